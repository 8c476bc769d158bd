// Stand-in for Minecraft's Mob and PathNavigation (no paths here).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public static class PathNavigation {
        public void m_26573_() {}
    }

    private final PathNavigation navigation = new PathNavigation();
    public boolean noAi;
    public MobSpawnType spawnType;

    public Mob(EntityType<?> type, Level level) { super(type, level); }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public PathNavigation m_21573_() { return navigation; }
    /**
     * Only records the spawn type and returns the data, unlike Minecraft, which also sets up
     * attributes such as handedness.
     */
    public Object m_6518_(ServerLevel level, Object difficulty, MobSpawnType type, Object data, CompoundTag tag) {
        spawnType = type;
        return data;
    }
}
