// Stand-in for Minecraft's TagParser: a flat {key:value,...} compound.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        if (!text.matches("\\{(\\s*\\w+\\s*:[^,:{}]+(,\\s*\\w+\\s*:[^,:{}]+)*)?}")) throw new CommandSyntaxException("Invalid compound: " + text);
        CompoundTag tag = new CompoundTag();
        for (String pair : text.substring(1, text.length() - 1).split(",")) {
            String[] kv = pair.split(":");
            String key = kv[0].trim(), value = kv.length < 2 ? "" : kv[1].trim().replace("\"", "");
            try {
                // Numbers all become doubles here, 1b giving 1.0, whereas Minecraft keeps byte,
                // short and long tags.
                tag.m_128347_(key, Double.parseDouble(value.replaceAll("[bBsSlL]$", "")));
            } catch (NumberFormatException e) {
                tag.m_128359_(key, value);
            }
        }
        return tag;
    }
}
