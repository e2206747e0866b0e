/*
 * Prices items from a YAML file in which each material has an "Items.<MATERIAL>.price" entry, and
 * totals the worth of inventories and backpack lists. Each Shop loads the file when it is built
 * and writes it back on add or save. Separate instances therefore don't see each other's in-memory
 * changes until they are saved and a new Shop is made. The worth methods also remove what they
 * price.
 */
package me.cyroLor.Backpacks.SellerHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import me.cyroLor.Backpacks.Backpack;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Shop {
	
	UUID uuid;
	File pData = new File("plugins/Backpacks/SellPrices.yml");
	/**
	 * YamlConfiguration.loadConfiguration returns an empty configuration when the file is absent,
	 * so every price then reads as 0.
	 */
	FileConfiguration pDataConfig = YamlConfiguration.loadConfiguration(pData);

	
	public FileConfiguration getPricesFile() {
		return this.pDataConfig;
	}

	public void savePricesFile() {
		try {
			getPricesFile().save(pData);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("[Backpacks] Failed to save SellPrices.yml");
		}
	}

	public void createPriceFile() {
		try {
			pData.createNewFile();
		} catch (IOException e) {
			System.out.println("[Backpacks] Creating SellPrices File");
		}
	}
	
	public void addItem(ItemStack item, double price) {
		if (item==null) {
			return;
			}
		
		// Material enum names are already upper case, so the key always matches the one
		// getItemPrice builds; an existing price is overwritten.
		getPricesFile().set("Items." + item.getType().name().toUpperCase() + ".price", price);
		try {
			getPricesFile().save(pData);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("[Backpacks] Failed to save SellPrices.yml");
		}
	}
	
	public double getItemPrice(ItemStack item) {
		// contains with false ignores defaults, so only entries actually in the file count; an
		// entry with no price key gives getDouble's default of 0.
		if (getPricesFile().contains("Items." + item.getType().name().toUpperCase(), false)) {
			return getPricesFile().getDouble("Items." + item.getType().name().toUpperCase() + ".price");
		} else return 0;
	}
	
	public double getInventoryWorth(Inventory inv) {
		double price = 0;
		if (inv == null) return 0;
		if (inv.getContents() == null) return 0;
		
		for (ItemStack item : inv.getContents()) {
			if (item != null) {
				// Only prices above zero count, so unpriced or zero-priced stacks stay in the
				// inventory and add nothing.
				if (getItemPrice(item) > 0) {
					// The stack total is the unit price times the count: a price of 3 and 10 items
					// add 30.
					double value = getItemPrice(item) * item.getAmount();
					price = price + value;
					inv.remove(item);
				}
			}
		}
		
		return price;
	}
	
	public double getBackpackWorth(Player p, List<ItemStack> items) {
		double price = 0;
		if (items == null) return 0;
		if (items.isEmpty()) return 0;
		
		for (ItemStack item : items) {
			if (item != null) {
				if (getItemPrice(item) > 0) {
					double value = getItemPrice(item) * item.getAmount();
					price = price + value;
					// Storage is reduced by each priced stack's amount; unpriced stacks reduce
					// nothing here.
					Backpack.removeAmountFromStorage(p, item.getAmount());
				}
			}
		}
		
		// Empties the caller's list in place, including any unpriced items still in it.
		items.clear();
		Backpack.removeAmountFromStorage(p, Integer.MAX_VALUE - 1);
		return price;
	}

}
