package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's InventoryView: an inventory a player has open above their own. */
public class InventoryView {
    private final Inventory top;
    private final Player player;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    /**
     * Bukkit's getPlayer returns HumanEntity; this stub returns Player.
     */
    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
