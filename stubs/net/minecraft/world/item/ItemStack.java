// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    public int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    /**
     * An emptied stack still matches its item, unlike Minecraft, where an empty stack reads as
     * air.
     */
    public boolean m_150930_(Item item) { return this.item == item; }
}
