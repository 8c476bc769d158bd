// Stand-in for Minecraft's client, Options and KeyMapping.
package net.minecraft.client;

public class Minecraft {
    public static class KeyMapping {
        public boolean down;

        public boolean m_90857_() { return down; }
    }

    public static class Options {
        public final KeyMapping f_92089_ = new KeyMapping(), f_92091_ = new KeyMapping();
    }

    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Typed as Player here, so a ServerPlayer can be stored in it, whereas Minecraft's field holds
     * a LocalPlayer.
     */
    public net.minecraft.world.entity.player.Player f_91074_;
    public final Options f_91066_ = new Options();

    public static Minecraft m_91087_() { return INSTANCE; }
}
