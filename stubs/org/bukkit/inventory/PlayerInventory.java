// Stand-in for the game server's API (org.bukkit).
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;

    /** null for an empty slot. */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
