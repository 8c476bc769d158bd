// Stand-in for Minecraft's Level (a plain Level is the client's).
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Blocks.Block;
import net.minecraft.world.phys.AABB;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, Block> blocks = new HashMap<>();

    public boolean m_5776_() { return !(this instanceof net.minecraft.server.level.ServerLevel); }
    public Block m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR); }

    // Powder snow does not collide.
    public boolean m_45756_(Entity entity, AABB box) {
        // Every other stored block counts as a full cube, and entities and the world border are
        // ignored, unlike Minecraft.
        return blocks.entrySet().stream().noneMatch(e -> e.getValue() != Blocks.f_152499_ && new AABB(e.getKey()).intersects(box));
    }

    public boolean m_45527_(BlockPos pos) {
        // Any stored block higher in the same column hides the sky, where Minecraft checks sky
        // light.
        return blocks.keySet().stream().noneMatch(p -> p.x() == pos.x() && p.z() == pos.z() && p.y() > pos.y());
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_() && e.m_20191_().intersects(box)).toList();
    }
}
