// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public float f_20902_, f_20900_;
    public boolean onClimbable;

    public LivingEntity(EntityType<?> type, net.minecraft.world.level.Level level) { super(type, level); }
    /**
     * Returns the settable field, unlike Minecraft, which checks the block at the entity's
     * position.
     */
    public boolean m_6147_() { return onClimbable; }
}
