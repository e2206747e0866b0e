/*
 * Ticks pass only when runTicks is called, so scheduled tasks run when the caller asks rather than
 * on a clock as on a Bukkit server.
 */
package org.bukkit;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Stand-in for the Bukkit API's Server: the state of the stand-in server (players, commands,
 * permission defaults, the tick scheduler) and how it prints, as README.md ("Start it") lays out.
 */
public class Server {
    public static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private boolean stopping;

    private static class Task {
        final Runnable runnable;
        long due;
        final long period;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /**
     * The owner is ignored and the size is not checked, whereas Bukkit keeps the owner as the
     * inventory's holder and rejects a chest size that is not a multiple of 9 from 9 to 54.
     */
    public Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        for (Player p : players.values()) {
            if (p.getUniqueId().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        UUID uuid = offlineUuid(name);
        return new OfflinePlayer() {
            public UUID getUniqueId() {
                return uuid;
            }

            public String getName() {
                return name;
            }

            public boolean isOnline() {
                return false;
            }

            public Player getPlayer() {
                return null;
            }
        };
    }

    public void addPlayer(Player p) {
        players.put(p.getName().toLowerCase(), p);
    }

    public void removePlayer(Player p) {
        players.remove(p.getName().toLowerCase());
    }

    public void addCommand(String label, PluginCommand command) {
        commands.put(label.toLowerCase(), command);
    }

    public PluginCommand getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    public void setPermissionDefault(String permission, String value) {
        permissionDefaults.put(permission, value);
    }

    /** Whether plugin.yml gives the permission to a player who is not an operator and was not granted it. */
    public boolean hasDefaultPermission(String permission) {
        String value = permissionDefaults.getOrDefault(permission, "op");
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("not op");
    }

    public void schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, tick + delay, period));
    }

    /** Runs that many ticks at once; every task that falls due runs, in order. */
    public void runTicks(long count) {
        for (long i = 0; i < count; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > tick) {
                    continue;
                }
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only sets the flag that isStopping reads; unlike Bukkit's shutdown, nothing stops, so
     * players stay and tasks still run on later runTicks calls.
     */
    public void shutdown() {
        stopping = true;
    }

    public boolean isStopping() {
        return stopping;
    }

    /** A player's UUID as an offline-mode server makes it from their name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Removes colour codes: the section sign and the character after it, hex colours included. */
    private static String stripColours(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    /** Prints a message to someone, with its colour codes removed. */
    public static void print(String who, String message) {
        OUT.println("[" + who + "] " + stripColours(message));
    }

    /** Prints each slot that holds an item, with its display name, then its lore lines. */
    public static void printSlots(Inventory inv) {
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            String name = meta.hasDisplayName() ? " " + meta.getDisplayName() : "";
            OUT.println(stripColours("  " + slot + ": " + item.getType() + " x" + item.getAmount() + name).stripTrailing());
            if (meta.hasLore()) {
                for (String line : meta.getLore()) {
                    if (!line.isBlank()) {
                        OUT.println("    " + stripColours(line));
                    }
                }
            }
        }
    }
}
