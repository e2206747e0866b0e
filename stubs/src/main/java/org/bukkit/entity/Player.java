package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API's Player: a player on the stand-in server, who prints what they are shown. */
public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Set<String> permissions;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView view;

    public Player(String name, boolean op, Set<String> permissions, boolean playedBefore) {
        this.name = name;
        this.uuid = Server.offlineUuid(name);
        this.op = op;
        this.permissions = permissions;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uuid) == this;
    }

    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /**
     * An operator gets every permission here, whereas in Bukkit an operator who was not granted a
     * permission whose default is false does not have it.
     */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission) || Bukkit.getServer().hasDefaultPermission(permission);
    }

    public void sendMessage(String message) {
        Server.print(name, message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Server.print(name, "title: " + title + " | " + subtitle);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    /**
     * Always the same spot in the server's one world, unlike Bukkit, which gives where the player
     * stands.
     */
    public Location getLocation() {
        return new Location(Bukkit.getServer().getWorld(), 0, 64, 0);
    }

    /**
     * Does nothing here; Bukkit sends the sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playNote(Location location, Instrument instrument, Note note) {
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    /** Closes the view open before, then opens this one and prints it. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        view = new InventoryView(inv, this);
        Server.print(name, "opened " + inv.getTitle());
        Server.printSlots(inv);
        return view;
    }

    public void closeInventory() {
        if (view == null) {
            return;
        }
        InventoryView closing = view;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closing));
        view = null;
        Server.print(name, "closed " + closing.getTitle());
    }
}
