package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's PlayerInventory: a player's 36 slots, the first of them their main hand. */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
