/*
 * Keeps a per-player sell multiplier in the shared Multipliers.yml file under the key
 * Multi.<uuid>. Each instance loads the whole file when it is constructed, and every setter edits
 * only that in-memory copy, so callers must call savePlayerConfig afterwards or the change is
 * lost. A timed add also schedules a task that runs after the given number of seconds. That task
 * reloads the file, takes the boost back off, tells the player if they are online and saves.
 */
package me.cyroLor.Backpacks.SellerHandler;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.cyroLor.Backpacks.Backpack;
import me.cyroLor.Backpacks.HexColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Multiplier {
    private static Backpack plugin = Backpack.plugin;
    UUID uuid;
    File pData;
    FileConfiguration pDataConfig;
    String pluginName = "Backpacks";
    double amountOnJoin = 1;

    public Multiplier(UUID uuid) {

        this.uuid = uuid;

        // The path is relative to the server's working directory, and the file is read once here.
        // An instance built before another one saves will not see that save.
        pData = new File("plugins/" + pluginName+ "/Multipliers.yml");
        pDataConfig = YamlConfiguration.loadConfiguration(pData);
    }

    public void createFile() {
        try {
            pData.createNewFile();
        } catch (IOException e) {
            System.out.println("[" + pluginName.toUpperCase() + "] [Multipliers] Modifying Plugin Folder");
            System.out.println("[" + pluginName.toUpperCase() + "] [Multipliers] Creating Multiplier YML");
        }
    }

    public void createPlayerDefaults() {
        getPlayerConfig().set("Multi." + uuid, amountOnJoin);
    }

    public void setMulti(double amount) { getPlayerConfig().set("Multi." + uuid, amount); }

    public void addMulti(double amount) { getPlayerConfig().set("Multi." + uuid, getMulti() + amount); }

    public void addMulti(double amount, int seconds) {
        durationRunnable(amount, seconds);
        getPlayerConfig().set("Multi." + uuid, getMulti() + amount);
    }

    public void removeMulti(double amount) {
        getPlayerConfig().set("Multi." + uuid, getMulti() - amount);
    }

    /**
     * Returns 0 when the player has no entry, as getDouble does for a missing path.
     */
    public double getMulti() {
        return getPlayerConfig().getDouble("Multi." + uuid);
    }

    public FileConfiguration getPlayerConfig() {
        return pDataConfig;
    }

    public void savePlayerConfig() {
        try {
            getPlayerConfig().save(pData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay is in ticks at 20 per second, so 60 seconds waits 1200 ticks.
     */
    private void durationRunnable(double amount, int seconds) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // the file may have changed since this boost was given: take the boost off what it holds now
                pDataConfig = YamlConfiguration.loadConfiguration(pData);
                // Clamped at zero: a multi of 1.5 losing an expired boost of 2 becomes 0, not
                // -0.5.
                setMulti(Math.max(getMulti() - amount, 0));
                Player p = Bukkit.getPlayer(uuid);
                // the player may have logged off before the multi expired
                if (p != null) {
                    p.sendMessage(HexColor.valueOf("#9F00FF") + "Your Multi Has Expired!");
                }
                savePlayerConfig();
            }
        }.runTaskLater(plugin, seconds*20);
    }
}
