// Stand-in for Minecraft's Player, Inventory and InventoryMenu.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static class Inventory extends ArrayList<ItemStack> {
        public int m_18947_(Item item) { return stream().filter(s -> s.m_150930_(item)).mapToInt(s -> s.count).sum(); }
        // The crafting grid is always empty here.
        public int m_36022_(Predicate<ItemStack> filter, int max, Object craftSlots) {
            int removed = 0;
            for (ItemStack stack : this) {
                // Removes up to max matching items and returns how many; a max of 0 gives
                // min(count, 0) = 0, so it removes nothing and returns 0, where Minecraft counts
                // the matching items instead.
                int taken = filter.test(stack) ? Math.min(stack.count, max - removed) : 0;
                stack.count -= taken;
                removed += taken;
            }
            return removed;
        }
    }

    public static class InventoryMenu {
        private final Object craftSlots = new Object();

        public Object m_39730_() { return craftSlots; }
    }

    private final String name;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    public Component m_7755_() { return Component.m_237113_(name); }
    /**
     * Keeps messages in the list instead of sending them to a client.
     */
    public void m_213846_(Component message) { messages.add(message); }
    public Inventory m_150109_() { return inventory; }
}
