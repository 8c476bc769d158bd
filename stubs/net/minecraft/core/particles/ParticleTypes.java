// Stand-in for Minecraft's ParticleTypes and SimpleParticleType.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}

    public static final SimpleParticleType f_123744_ = new SimpleParticleType(), f_123755_ = new SimpleParticleType(),
            f_123795_ = new SimpleParticleType(), f_123750_ = new SimpleParticleType(), f_123760_ = new SimpleParticleType();
    public static final ParticleType<?> DUST = new ParticleType<>();
}
