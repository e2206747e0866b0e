package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's JavaPlugin: a plug-in named by its plugin.yml, whose config is
 * plugins/&lt;name&gt;/config.yml over the defaults of its own config.yml.
 */
public class JavaPlugin implements Plugin, CommandExecutor {
    private final String name = (String) YamlConfiguration.loadConfiguration(resource("plugin.yml")).get("name");
    private FileConfiguration config;

    private Reader resource(String file) {
        return new InputStreamReader(getClass().getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8);
    }

    private File configFile() {
        return new File("plugins/" + name + "/config.yml");
    }

    public String getName() {
        return name;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(configFile());
            config.setDefaults(YamlConfiguration.loadConfiguration(resource("config.yml")));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns any command registered on the server, whoever owns it, whereas Bukkit's
     * JavaPlugin.getCommand gives null for a command of another plug-in.
     */
    public PluginCommand getCommand(String name) {
        return getServer().getCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
