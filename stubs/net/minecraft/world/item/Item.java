// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record Item(String name) {
    public Component m_41466_() { return Component.m_237113_(name); }
}
