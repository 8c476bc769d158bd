// Stand-in for Minecraft's Blocks and Block (its own state here).
package net.minecraft.world.level.block;

public class Blocks {
    public static class Block {
        public boolean m_60713_(Block block) { return this == block; }
    }

    public static final Block AIR = new Block(), STONE = new Block(), f_152499_ = new Block();
}
