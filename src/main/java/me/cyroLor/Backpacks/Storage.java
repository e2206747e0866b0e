/*
 * Keeps one player's backpack capacity in a YAML file named by their UUID under
 * plugins/Backpacks/Storage. The constructor loads that file into memory. The getters and setters
 * change only the in-memory copy, and nothing reaches disk until savePlayerConfig.
 */
package me.cyroLor.Backpacks;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Storage {
	
	private static Backpack plugin = Backpack.plugin;
	
	UUID u;
	File pData;
	FileConfiguration pDataConfig;
	
	public Storage(UUID u) {
		this.u = u;
		// The path is relative to the server's working directory.
		pData = new File("plugins/Backpacks/Storage/" + u + ".yml");
		pDataConfig = YamlConfiguration.loadConfiguration(pData);
	}
	
	public void createPlayerConfig() {
    	try {
			pData.createNewFile();
		} catch (IOException e) {Bukkit.getConsoleSender().sendMessage("Creating backpack storage player defaults for " + u + ".");
    	}
    }
	
	public void createPlayerDefaults() {
		// A missing file has length 0, so both new and empty files get the starting capacity, set
		// only in memory.
		if(pData.length() <= 0) {
			pDataConfig.set("Storage", plugin.getConfig().getInt("Backpacks.StartingCapacity"));
		}
	}
	
	public FileConfiguration getPlayerConfig() {
    	return pDataConfig;
    }
    
	public void savePlayerConfig() {
    	try {
    		getPlayerConfig().save(pData);
    	} catch (IOException e) {e.printStackTrace();}
	}
	
	public int getStorageCapacity() {
		return pDataConfig.getInt("Storage");
	}
	
	public void setStorageCapacity(int amount) {
		pDataConfig.set("Storage", amount);
	}
	
	public void removeStorageCapacity(int amount) {
		// Reads the current value, which is 0 if unset, and writes back the difference; with
		// Storage 36 and amount 9 it stores 27.
		pDataConfig.set("Storage", getStorageCapacity() - amount);
	}
	
	public void addStorageCapacity(int amount) {
		pDataConfig.set("Storage", getStorageCapacity() + amount);
	}

}
