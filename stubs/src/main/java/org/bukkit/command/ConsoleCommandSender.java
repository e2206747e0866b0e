package org.bukkit.command;

import org.bukkit.Server;

/** Stand-in for the Bukkit API's ConsoleCommandSender: the console, which holds every permission. */
public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        Server.print("console", message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
