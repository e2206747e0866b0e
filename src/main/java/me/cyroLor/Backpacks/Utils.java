/*
 * Static helpers that read a fortune level from an item, pad every empty slot of an inventory with
 * blank-named gray glass panes, place nine upgrade-purchase items in slots 9 to 17, and put a
 * clicked item back into its slot after a delay. The upgrade items take their amounts and prices
 * from the plugin configuration each time they are built, so config edits show the next time the
 * items are rebuilt. Both the config reads and the delayed restore depend on the plugin reference
 * held in the shared static field.
 */
package me.cyroLor.Backpacks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Utils {

	/**
	 * Copied once, when the class is first initialized, from Backpack.plugin. If that field is
	 * still null at that moment, every config read and the scheduling below throw a
	 * NullPointerException, even if Backpack.plugin is set later.
	 */
	private static Backpack plugin = Backpack.plugin;
	
	/**
	 * Returns the fortune level of an item, 1 by default. Lore is checked before the enchantment.
	 * The first lore line that contains Fortune and whose second space-separated word is an
	 * integer wins, so 'Fortune 3' gives 3. A line like 'Mega Fortune 3' splits into Mega, Fortune
	 * and 3, fails to parse 'Fortune' and is skipped.
	 */
	public static int getFortuneLevel(ItemStack item) {
		int level = 1;

		// Null, air and meta-less items carry neither lore nor enchantments, so they get the
		// default 1 straight away.
		if (item == null)
			return level;
		if (item.getType() == Material.AIR)
			return level;
		if (!item.hasItemMeta())
			return level;

		// A "Fortune <level>" lore line takes precedence over the enchantment
		if (item.getItemMeta().hasLore()) {
			for (String str : item.getItemMeta().getLore()) {

				if (str.contains("Fortune")) {

					// A color code stuck to the front of the word stays in token 0, so '§bFortune
					// 3' still yields 3. A double space makes token 1 empty, so that line cannot
					// be parsed.
					String[] strarray = str.split(" ");
					try {
						// Zero or negative numbers are returned as they are. Only non-numeric
						// text, or a line with no second word, falls through to the catch.
						level = Integer.valueOf(strarray[1]);

						return level;
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						// no plain level after "Fortune": the other lines or the enchantment give it
					}
				}
			}
		}
		
		// Reached only when no lore line gave a level. The enchantment's level is returned
		// unchanged.
		if (item.getItemMeta().hasEnchant(Enchantment.LOOT_BONUS_BLOCKS)) {

			level = item.getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);

			return level;
		}

		// Neither a parsable lore line nor the enchantment was found, so the initial 1 is
		// returned.
		return level;

	}
	
	/**
	 * The loop ends because each pass fills the slot that firstEmpty just reported, until
	 * firstEmpty returns -1 for a full inventory. An inventory that is already full is left as it
	 * is.
	 */
	public static void addLayoutToInventory(Inventory inv, ItemStack item) {

		while (inv.firstEmpty() != -1) {
			int free = inv.firstEmpty();

			// A new stack is built on every pass, so each empty slot gets its own pane.
			ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);

			ItemMeta metafiller = filler.getItemMeta();
			// A display name of one space replaces the default item name, so hovering over a pane
			// shows an empty label.
			metafiller.setDisplayName(" ");
			filler.setItemMeta(metafiller);
			inv.setItem(free, filler);

		}
	}
	
	/**
	 * Builds nine CHEST_MINECART purchase items, one per config section UpgradeOne to UpgradeNine,
	 * differing only in their hex color and keys. It places them in slots 9 to 17, the second row
	 * of a nine-wide inventory, so the inventory needs at least 18 slots. setItem replaces
	 * whatever those slots held, layout panes included.
	 */
	public static void addToInventory(Inventory inv) {

		ItemStack upgradeOne = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta = upgradeOne.getItemMeta();
		// getInt returns 0 when the key is missing or not a number. A missing section therefore
		// shows 'Purchase 0' and a price of $0 instead of failing.
		meta.setDisplayName(HexColor.valueOf("#4FFFF0") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.AmountUpgraded"));
		// Seven lore lines: a heading, a description, a blank line, the amount, the price, another
		// blank line and the click hint. The § codes set gray, white, bold and italic text in the
		// client.
		List<String> lore = new ArrayList<String>();
		lore.add(HexColor.valueOf("#4FFFF0") + "Information: ");
		lore.add(HexColor.valueOf("#4FFFF0") + " | " + "§7Purchase upgrades for your backpack!");
		lore.add(" ");
		lore.add(HexColor.valueOf("#4FFFF0") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.AmountUpgraded"));
		lore.add(HexColor.valueOf("#4FFFF0") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.Price"));
		lore.add(" ");
		lore.add(HexColor.valueOf("#4FFFF0") + " | " + "§7§o(( Click to purchase ))");
		meta.setLore(lore);
		upgradeOne.setItemMeta(meta);

		// Same name and lore layout as the first item, built from the UpgradeTwo keys. The
		// remaining seven blocks repeat this pattern with their own color and section.
		ItemStack upgradeTwo = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta1 = upgradeTwo.getItemMeta();
		meta1.setDisplayName(HexColor.valueOf("#5BF7FD") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.AmountUpgraded"));
		List<String> lore1 = new ArrayList<String>();
		lore1.add(HexColor.valueOf("#5BF7FD") + "Information: ");
		lore1.add(HexColor.valueOf("#5BF7FD") + " | " + "§7Purchase upgrades for your backpack!");
		lore1.add(" ");
		lore1.add(HexColor.valueOf("#5BF7FD") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.AmountUpgraded"));
		lore1.add(HexColor.valueOf("#5BF7FD") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.Price"));
		lore1.add(" ");
		lore1.add(HexColor.valueOf("#5BF7FD") + " | " + "§7§o(( Click to purchase ))");
		meta1.setLore(lore1);
		upgradeTwo.setItemMeta(meta1);

		ItemStack upgradeThree = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta2 = upgradeThree.getItemMeta();
		meta2.setDisplayName(HexColor.valueOf("#31DAE1") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.AmountUpgraded"));
		List<String> lore2 = new ArrayList<String>();
		lore2.add(HexColor.valueOf("#31DAE1") + "Information: ");
		lore2.add(HexColor.valueOf("#31DAE1") + " | " + "§7Purchase upgrades for your backpack!");
		lore2.add(" ");
		lore2.add(HexColor.valueOf("#31DAE1") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.AmountUpgraded"));
		lore2.add(HexColor.valueOf("#31DAE1") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.Price"));
		lore2.add(" ");
		lore2.add(HexColor.valueOf("#31DAE1") + " | " + "§7§o(( Click to purchase ))");
		meta2.setLore(lore2);
		upgradeThree.setItemMeta(meta2);

		ItemStack upgradeFour = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta3 = upgradeFour.getItemMeta();
		meta3.setDisplayName(HexColor.valueOf("#18B8BE") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.AmountUpgraded"));
		List<String> lore3 = new ArrayList<String>();
		lore3.add(HexColor.valueOf("#18B8BE") + "Information: ");
		lore3.add(HexColor.valueOf("#18B8BE") + " | " + "§7Purchase upgrades for your backpack!");
		lore3.add(" ");
		lore3.add(HexColor.valueOf("#18B8BE") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.AmountUpgraded"));
		lore3.add(HexColor.valueOf("#18B8BE") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.Price"));
		lore3.add(" ");
		lore3.add(HexColor.valueOf("#18B8BE") + " | " + "§7§o(( Click to purchase ))");
		meta3.setLore(lore3);
		upgradeFour.setItemMeta(meta3);

		ItemStack upgradeFive = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta4 = upgradeFive.getItemMeta();
		meta4.setDisplayName(HexColor.valueOf("#00A9B0") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.AmountUpgraded"));
		List<String> lore4 = new ArrayList<String>();
		lore4.add(HexColor.valueOf("#00A9B0") + "Information: ");
		lore4.add(HexColor.valueOf("#00A9B0") + " | " + "§7Purchase upgrades for your backpack!");
		lore4.add(" ");
		lore4.add(HexColor.valueOf("#00A9B0") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.AmountUpgraded"));
		lore4.add(HexColor.valueOf("#00A9B0") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.Price"));
		lore4.add(" ");
		lore4.add(HexColor.valueOf("#00A9B0") + " | " + "§7§o(( Click to purchase ))");
		meta4.setLore(lore4);
		upgradeFive.setItemMeta(meta4);

		ItemStack upgradeSix = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta5 = upgradeSix.getItemMeta();
		meta5.setDisplayName(HexColor.valueOf("#038C92") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.AmountUpgraded"));
		List<String> lore5 = new ArrayList<String>();
		lore5.add(HexColor.valueOf("#038C92") + "Information: ");
		lore5.add(HexColor.valueOf("#038C92") + " | " + "§7Purchase upgrades for your backpack!");
		lore5.add(" ");
		lore5.add(HexColor.valueOf("#038C92") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.AmountUpgraded"));
		lore5.add(HexColor.valueOf("#038C92") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.Price"));
		lore5.add(" ");
		lore5.add(HexColor.valueOf("#038C92") + " | " + "§7§o(( Click to purchase ))");
		meta5.setLore(lore5);
		upgradeSix.setItemMeta(meta5);

		ItemStack upgradeSeven = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta6 = upgradeSeven.getItemMeta();
		meta6.setDisplayName(HexColor.valueOf("#036D71") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.AmountUpgraded"));
		List<String> lore6 = new ArrayList<String>();
		lore6.add(HexColor.valueOf("#036D71") + "Information: ");
		lore6.add(HexColor.valueOf("#036D71") + " | " + "§7Purchase upgrades for your backpack!");
		lore6.add(" ");
		lore6.add(HexColor.valueOf("#036D71") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.AmountUpgraded"));
		lore6.add(HexColor.valueOf("#036D71") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.Price"));
		lore6.add(" ");
		lore6.add(HexColor.valueOf("#036D71") + " | " + "§7§o(( Click to purchase ))");
		meta6.setLore(lore6);
		upgradeSeven.setItemMeta(meta6);

		ItemStack upgradeEight = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta7 = upgradeEight.getItemMeta();
		meta7.setDisplayName(HexColor.valueOf("#025054") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.AmountUpgraded"));
		List<String> lore7 = new ArrayList<String>();
		lore7.add(HexColor.valueOf("#025054") + "Information: ");
		lore7.add(HexColor.valueOf("#025054") + " | " + "§7Purchase upgrades for your backpack!");
		lore7.add(" ");
		lore7.add(HexColor.valueOf("#025054") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.AmountUpgraded"));
		lore7.add(HexColor.valueOf("#025054") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.Price"));
		lore7.add(" ");
		lore7.add(HexColor.valueOf("#025054") + " | " + "§7§o(( Click to purchase ))");
		meta7.setLore(lore7);
		upgradeEight.setItemMeta(meta7);

		ItemStack upgradeNine = new ItemStack(Material.CHEST_MINECART);

		ItemMeta meta8 = upgradeNine.getItemMeta();
		meta8.setDisplayName(HexColor.valueOf("#03405C") + "§lPurchase " + "§f§l"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.AmountUpgraded"));
		List<String> lore8 = new ArrayList<String>();
		lore8.add(HexColor.valueOf("#03405C") + "Information: ");
		lore8.add(HexColor.valueOf("#03405C") + " | " + "§7Purchase upgrades for your backpack!");
		lore8.add(" ");
		lore8.add(HexColor.valueOf("#03405C") + " | " + "§7Amount: " + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.AmountUpgraded"));
		lore8.add(HexColor.valueOf("#03405C") + " | " + "§7Price: $" + "§f"
				+ plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.Price"));
		lore8.add(" ");
		lore8.add(HexColor.valueOf("#03405C") + " | " + "§7§o(( Click to purchase ))");
		meta8.setLore(lore8);
		upgradeNine.setItemMeta(meta8);

		// Upgrade n goes to slot 8 + n, so Upgrade Five lands in slot 13.
		inv.setItem(9, upgradeOne);
		inv.setItem(10, upgradeTwo);
		inv.setItem(11, upgradeThree);
		inv.setItem(12, upgradeFour);
		inv.setItem(13, upgradeFive);
		inv.setItem(14, upgradeSix);
		inv.setItem(15, upgradeSeven);
		inv.setItem(16, upgradeEight);
		inv.setItem(17, upgradeNine);

	}
	/**
	 * Puts clickedItem back into clickedSlot 90 ticks later, which is 4.5 seconds at the normal 20
	 * ticks per second. Whatever occupies the slot by then is overwritten. The task runs on the
	 * server's main thread through the plugin's scheduler.
	 */
	public static void cannotEffordBarrier(Inventory inv, ItemStack clickedItem, int clickedSlot) {
		new BukkitRunnable() {

			@Override

			public void run() {

				// The ItemStack reference is the one captured when the task was scheduled, so any
				// change made to that same object before the task runs also appears in the
				// restored slot.
				inv.setItem(clickedSlot, clickedItem);

			}

		}.runTaskLater(plugin, 90);
	}
}
