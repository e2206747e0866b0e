package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API's BukkitRunnable: a task on the stand-in server's tick scheduler,
 * run on its one (main) thread. */
public abstract class BukkitRunnable implements Runnable {

    /**
     * Scheduling twice doesn't throw here, unlike Bukkit.
     */
    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().schedule(this, delay, period);
    }
}
