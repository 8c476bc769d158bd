// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

/**
 * Gives null without a player, whereas Minecraft throws.
 */
public record CommandSourceStack(net.minecraft.server.level.ServerPlayer m_81375_) {}
