// Stand-in for the game server's API (org.bukkit).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private Material type;
    /**
     * Final here, whereas Bukkit's stack has setAmount.
     */
    private final int amount;
    private short durability;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }
}
