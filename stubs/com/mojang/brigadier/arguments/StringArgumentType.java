// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
    public static StringArgumentType greedyString() { return new StringArgumentType(); }
    public static String getString(com.mojang.brigadier.CommandDispatcher.CommandContext<?> context, String name) {
        // A missing name gives null here, whereas Brigadier throws.
        return (String) context.arguments().get(name);
    }
}
