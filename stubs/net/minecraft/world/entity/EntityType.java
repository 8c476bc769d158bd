// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String id, BiFunction<EntityType<T>, Level, T> factory) {
    public static Optional<EntityType<?>> m_20632_(String id) { return BuiltInRegistries.ENTITY_TYPE.m_6612_(ResourceLocation.m_135820_(id)); }
    public T m_20615_(Level level) { return factory.apply(this, level); }
}
