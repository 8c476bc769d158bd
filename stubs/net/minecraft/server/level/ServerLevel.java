// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<ParticleOptions, Integer> particles = new HashMap<>();
    public String difficulty = "normal";

    /**
     * Only tallies count by particle type and returns count here; Minecraft sends to players in
     * range and returns how many were sent it.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type, count, Integer::sum);
        return count;
    }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public String m_6436_(BlockPos pos) { return difficulty; }
}
