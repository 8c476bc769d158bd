// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

public class FriendlyByteBuf {
    private final java.util.ArrayDeque<Byte> bytes = new java.util.ArrayDeque<>();

    public void writeBoolean(boolean value) { bytes.add((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return bytes.remove() != 0; }
}
