// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

// 36 main slots (0-8 the hotbar), then 4 armour slots (feet to head), then the offhand.
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    public ItemStack getItem(int slot) { return compartment(slot).get(index(slot)); }

    public void setItem(int slot, ItemStack stack) { compartment(slot).set(index(slot), stack); }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * The whole stack takes the first empty main slot; Minecraft first tops up matching stacks and
     * can split a stack across several slots.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack);
                return true;
            }
        }
        return false;
    }

    // Each stack's inventoryTick, as the game does every tick.
    public void tick() {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, player.level(), player, index(i), i == selected);
        }
    }

    private List<ItemStack> compartment(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int index(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }
}
