package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API's InventoryCloseEvent: a player closes their open view. */
public class InventoryCloseEvent extends Event {
    private final InventoryView view;

    public InventoryCloseEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }

    /**
     * Bukkit's getPlayer returns HumanEntity; this stub returns Player.
     */
    public Player getPlayer() {
        return view.getPlayer();
    }
}
