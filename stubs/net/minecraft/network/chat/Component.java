// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString, ChatFormatting style) {
    public static Component m_237113_(String text) { return new Component(text, null); }
    /**
     * Gives a new component with just this style; Minecraft's adds the format to the component's
     * own style and returns that same component.
     */
    public Component m_130940_(ChatFormatting style) { return new Component(getString, style); }
}
