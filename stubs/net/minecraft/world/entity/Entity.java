// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    public enum RemovalReason { DISCARDED }

    public final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private Vec3 motion = new Vec3(0, 0, 0);
    public boolean onGround, inWater, inLava, invulnerable, customNameVisible;
    private RemovalReason removed;
    private Component customName;
    private Entity vehicle;
    public CompoundTag loaded;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public boolean m_6084_() { return removed == null; }
    public boolean m_213877_() { return removed != null; }
    public void m_142687_(RemovalReason reason) { removed = reason; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public Entity m_20202_() { return vehicle; }
    /**
     * Always succeeds and ignores force here; Minecraft's can refuse and also adds the passenger
     * to the vehicle.
     */
    public boolean m_7998_(Entity vehicle, boolean force) { this.vehicle = vehicle; return true; }
    public void m_8127_() { vehicle = null; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yaw; }
    public float m_146909_() { return pitch; }
    public void m_146922_(float yaw) { this.yaw = yaw; }
    public void m_146926_(float pitch) { this.pitch = pitch; }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    /**
     * Moves by the whole delta without collision here, whereas Minecraft stops at blocks.
     */
    public void m_6478_(MoverType type, Vec3 d) { x += d.f_82479_; y += d.f_82480_; z += d.f_82481_; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20069_() { return inWater; }
    public boolean m_20077_() { return inLava; }
    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * Keeps the tag instead of reading it into the entity, as Minecraft does.
     */
    public void m_20258_(CompoundTag tag) { loaded = tag; }
    public CompoundTag getPersistentData() { return persistentData; }
}
