/*
 * Reads console lines one at a time and hands each to runLine, which turns it into a player
 * action, a fired event or a command; a line that fails prints its stack trace and the loop goes
 * on.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: plays a Spigot server with Vault (an economy behind it, unless started with
 * --no-economy) and WorldGuard. It loads the plug-in by its plugin.yml, enables it, runs console lines from
 * standard input until "stop" or their end, and disables it. Its lines and output: README.md, "Start it".
 */
public final class StandInServer {
    private final Server server = new Server();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        new StandInServer().run(Arrays.asList(args).contains("--no-economy"));
        System.exit(0);
    }

    @SuppressWarnings("unchecked")
    private void run(boolean noEconomy) throws Exception {
        Bukkit.setServer(server);
        server.getPluginManager().addPlugin("WorldGuard", WorldGuardPlugin.inst());
        if (!noEconomy) {
            server.getServicesManager().register(Economy.class, new Economy());
        }
        FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        server.getPluginManager().addPlugin(plugin.getName(), plugin);
        for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"), plugin);
            server.addCommand(entry.getKey(), command);
            Object aliases = entry.getValue().get("aliases");
            // An aliases entry may be a list, a single value or absent, and every alias maps to
            // the same command object.
            for (Object alias : aliases instanceof List ? (List<Object>) aliases : aliases == null ? List.of() : List.of(aliases)) {
                server.addCommand(alias.toString(), command);
            }
        }
        for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet()) {
            server.setPermissionDefault(entry.getKey(), String.valueOf(entry.getValue().get("default")));
        }

        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopping() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                runLine(line.split("\\s+"));
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private Player player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private void runLine(String[] w) throws IOException {
        switch (w[0].toLowerCase()) {
            case "join": {
                boolean op = w.length > 2 && w[2].equals("op");
                Set<String> permissions = new HashSet<>(Arrays.asList(w).subList(op ? 3 : 2, w.length));
                // The marker file is created only after the join event, so a name's first join
                // builds the player with false and later joins from the same working directory
                // with true.
                File played = new File("playerdata/" + Server.offlineUuid(w[1]));
                Player p = new Player(w[1], op, permissions, played.exists());
                server.addPlayer(p);
                server.getPluginManager().callEvent(new PlayerJoinEvent(p));
                played.getParentFile().mkdirs();
                played.createNewFile();
                break;
            }
            case "quit": {
                Player p = player(w[1]);
                p.closeInventory();
                server.getPluginManager().callEvent(new PlayerQuitEvent(p));
                server.removePlayer(p);
                break;
            }
            case "give": {
                ItemStack stack = new ItemStack(Material.valueOf(w[2].toUpperCase()));
                List<String> rest = Arrays.asList(w).subList(3, w.length);
                int lore = rest.indexOf("lore");
                if (lore >= 0) {
                    ItemMeta meta = stack.getItemMeta();
                    meta.setLore(List.of(String.join(" ", rest.subList(lore + 1, rest.size()))));
                    stack.setItemMeta(meta);
                    rest = rest.subList(0, lore);
                }
                int fortune = rest.indexOf("fortune");
                // Example: "give Steve diamond_pickaxe fortune 3 lore Big tool" sets the lore to
                // "Big tool", keeps the amount at 1 because fortune is the first word left, and
                // adds level 3.
                if (!rest.isEmpty() && fortune != 0) {
                    stack.setAmount(Integer.parseInt(rest.get(0)));
                }
                if (fortune >= 0) {
                    stack.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, Integer.parseInt(rest.get(fortune + 1)));
                }
                player(w[1]).getInventory().addItem(stack);
                break;
            }
            case "money": {
                Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
                OfflinePlayer account = Bukkit.getOfflinePlayer(w[1]);
                if (w.length > 2) {
                    economy.depositPlayer(account, Double.parseDouble(w[2]));
                }
                Server.print(w[1], "balance: " + economy.getBalance(account));
                break;
            }
            case "region": {
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(w[1], vector(w, 2), vector(w, 5));
                region.setFlag(Flags.BLOCK_BREAK, w[8].equalsIgnoreCase("allow") ? StateFlag.State.ALLOW : StateFlag.State.DENY);
                WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(server.getWorld())).addRegion(region);
                break;
            }
            case "break": {
                Player p = player(w[1]);
                BlockVector3 at = vector(w, 3);
                Block block = new Block(Material.valueOf(w[2].toUpperCase()), new Location(server.getWorld(), at.getX(), at.getY(), at.getZ()));
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                server.getPluginManager().callEvent(event);
                Server.print(p.getName(), "broke " + block.getType() + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
                        + ", drops: " + (event.isDropItems() ? "yes" : "no"));
                break;
            }
            case "chat":
                dispatch(player(w[1]), w[2].substring(1), Arrays.copyOfRange(w, 3, w.length));
                break;
            case "click": {
                InventoryView view = player(w[1]).getOpenInventory();
                if (view == null) {
                    break;
                }
                InventoryClickEvent event = new InventoryClickEvent(view, Integer.parseInt(w[2]));
                server.getPluginManager().callEvent(event);
                Inventory clicked = event.getClickedInventory();
                if (!event.isCancelled() && clicked != null) {
                    // This only empties the slot, whereas a real click keeps the stack on the
                    // cursor to put down later.
                    clicked.setItem(event.getSlot(), null); // picked up onto the cursor
                }
                break;
            }
            case "close":
                player(w[1]).closeInventory();
                break;
            case "inv":
                Server.printSlots(player(w[1]).getInventory());
                break;
            case "view": {
                InventoryView view = player(w[1]).getOpenInventory();
                if (view != null) {
                    Server.printSlots(view.getTopInventory());
                }
                break;
            }
            case "wait":
                // Seconds become ticks at 20 per second, so "wait 1.5" runs 30 ticks.
                server.runTicks(Math.round(Double.parseDouble(w[1]) * 20));
                break;
            case "stop":
                server.shutdown();
                break;
            default:
                dispatch(server.getConsoleSender(), w[0], Arrays.copyOfRange(w, 1, w.length));
        }
    }

    private static BlockVector3 vector(String[] w, int from) {
        return BlockVector3.at(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = server.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        try {
            command.execute(sender, label, args);
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }
}
