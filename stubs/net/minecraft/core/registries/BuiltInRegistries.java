// Stand-in for Minecraft's BuiltInRegistries and Registry.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class BuiltInRegistries {
    public static class Registry<T> extends HashMap<ResourceLocation, T> {
        public Registry<T> add(String id, T value) { put(ResourceLocation.m_135820_(id), value); return this; }
        /**
         * An unknown id gives null here, whereas Minecraft's item and entity type registries
         * return their default entry.
         */
        public T m_7745_(ResourceLocation id) { return get(id); }
        public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    }

    public static final Registry<Item> f_257033_ = new Registry<Item>().add("air", Items.f_41852_).add("gold_ingot", Items.GOLD_INGOT);
    public static final Registry<ParticleType<?>> f_257034_ = new Registry<ParticleType<?>>().add("flame", ParticleTypes.f_123744_)
            .add("smoke", ParticleTypes.f_123755_).add("bubble", ParticleTypes.f_123795_).add("heart", ParticleTypes.f_123750_)
            .add("portal", ParticleTypes.f_123760_).add("dust", ParticleTypes.DUST);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<EntityType<?>>()
            .add("horse", new EntityType<>("minecraft:horse", Mob::new))
            .add("armor_stand", new EntityType<>("minecraft:armor_stand", LivingEntity::new))
            .add("boat", new EntityType<>("minecraft:boat", Entity::new));
}
