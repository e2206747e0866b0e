/*
 * Handles player join and inventory events for the backpack and its upgrade shop. A player's first
 * join creates and saves per-player Multiplier data. Clicking slot 4 in the top part of any view
 * whose title contains "Backpack" builds and opens a 27-slot shop. Clicks on shop slots 9 to 17
 * charge the player through the shared Vault economy and add capacity to their Storage file, or
 * show a barrier when funds are short. Separate handlers cancel every click while the shop is open
 * and play a sound when it closes, and all of them find the shop by the same underlined title
 * string, so that string must match everywhere.
 */
package me.cyroLor.Backpacks;

import me.cyroLor.Backpacks.SellerHandler.Multiplier;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EventsClass implements Listener {
	
	/**
	 * Both fields copy Backpack's static values once, when this class is initialized, so
	 * Backpack.economy and Backpack.plugin must already be set before the listener is first
	 * loaded; a later reassignment in Backpack is not seen here.
	 */
	private static Economy econ = Backpack.economy;
	private static Backpack plugin = Backpack.plugin;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// hasPlayedBefore is false only on the first join, so defaults are created and saved once
		// per player, and returning players are left untouched.
		if (!p.hasPlayedBefore()) {
			Multiplier multi = new Multiplier(p.getUniqueId());
			multi.createPlayerDefaults();
			multi.savePlayerConfig();
		}
	}
	
	@EventHandler
	public void backpackClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		// A raw slot below the top inventory's size means the click landed in the upper container,
		// not the player's own inventory, so slot 4 below refers to the backpack view.
		if(e.getRawSlot() < inv.getSize()) {
			if(e.getView().getTitle().contains("Backpack")) {
				if(e.getSlot() == 4) {
						// 27 slots is three rows of nine. The title, with its underline codes, is
						// the marker the other handlers search for, so changing it here means
						// changing it in each of them too.
						Inventory inventory = Bukkit.createInventory(p, 27, "\u00a7nUpg\u00a7nrade \u00a7nSh\u00a7nop");
						// A gray pane whose display name is a single space is handed to the layout
						// helper as the filler item.
						ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
						ItemMeta glassMeta = glass.getItemMeta();
						glassMeta.setDisplayName(" ");
						glass.setItemMeta(glassMeta);
						Utils.addLayoutToInventory(inventory, glass);
						Utils.addToInventory(inventory);
						// Closing first fires an InventoryCloseEvent for the backpack view;
						// backpackUpgradeClose ignores it because that title lacks the shop
						// marker.
						p.closeInventory();
						p.openInventory(inventory);
						p.playSound(p.getLocation(), Sound.ENTITY_ENDER_EYE_LAUNCH, 1.0f, 1.0f);
					}
				}
			}
		}
	
	@EventHandler
	public void backpackUpgradeClick(InventoryClickEvent e) {
		
		// The barrier shown on a failed purchase is rebuilt on every click event, including clicks
		// that have nothing to do with the shop.
		ItemStack cannotEfford = new ItemStack(Material.BARRIER);
		ItemMeta meta = cannotEfford.getItemMeta();
		meta.setDisplayName(HexColor.valueOf("#FF0000") + "You cannot efford this purchase!");
		cannotEfford.setItemMeta(meta);
		
		// Read before any slot is changed, so on a failed purchase cannotEffordBarrier receives
		// the item that was in the slot rather than the barrier.
		ItemStack clickedItem = e.getCurrentItem();
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();

		// Only clicks in the top shop inventory count; without this guard, a click on slot 9 of
		// the player's own inventory would also buy an upgrade.
		if(e.getRawSlot() < inv.getSize()) {
			
			if(e.getView().getTitle().contains("\u00a7nUpg\u00a7nrade \u00a7nSh\u00a7nop")) {
				// Slots 9 to 17 are the middle row of the 27-slot shop and map in order to
				// UpgradeOne through UpgradeNine, so slot 12 reads
				// Backpacks.UpgradeShop.UpgradeFour.Price and .AmountUpgraded. Every branch
				// repeats the same steps, and only the slot and key name differ.
				if(e.getSlot() == 9) {
					// The price is read as an int, and a missing key reads as 0, in which case the
					// check passes for any balance of zero or more and nothing is withdrawn.
					// Example: with a balance of 500 and a Price of 300, 300 is withdrawn and 200
					// remains; with a balance of 250 the else branch runs.
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						// A new Storage reloads the player's file from disk, adds the configured
						// amount and writes the file back. Example: Storage 27 plus AmountUpgraded
						// 9 saves 36. Without savePlayerConfig the added capacity would be lost.
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeOne.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						// The clicked slot shows the barrier, while the item that was there and
						// the slot number are passed to Utils.cannotEffordBarrier.
						inv.setItem(9, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 9);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 10){
					// Same steps as slot 9, using the UpgradeTwo keys.
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeTwo.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(10, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 10);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 11){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeThree.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(11, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 11);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 12){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFour.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(12, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 12);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 13){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeFive.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(13, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 13);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 14){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSix.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(14, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 14);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 15){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeSeven.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(15, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 15);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 16){
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeEight.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(16, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 16);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				} else if(e.getSlot() == 17){
					// This is the last priced slot; clicks on any other shop slot skip every
					// branch here but are still cancelled by backpackUpgradeCancel.
					if(econ.getBalance(p) >= plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.Price")) {
						econ.withdrawPlayer(p, plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.Price"));
						p.sendMessage(HexColor.valueOf("#FF0000") + "- $" + plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.Price") + " \u00a77(Backpack Upgrade)");
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						Storage bp = new Storage(p.getUniqueId());
						bp.addStorageCapacity(plugin.getConfig().getInt("Backpacks.UpgradeShop.UpgradeNine.AmountUpgraded"));
						bp.savePlayerConfig();
					}else {
						inv.setItem(17, cannotEfford);
						Utils.cannotEffordBarrier(inv, clickedItem, 17);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void backpackUpgradeClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		// Plays on every close of the shop view, whether the player closed it or the server did.
		if(e.getView().getTitle().contains("\u00a7nUpg\u00a7nrade \u00a7nSh\u00a7nop")) {
			p.playSound(p.getLocation(), Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.0f);
		}
	}
	
	@EventHandler
    public void backpackUpgradeCancel(InventoryClickEvent event) {

        // getClickedInventory is null when the click falls outside the window, and such clicks are
        // left uncancelled.
        Inventory open = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();

        if (open == null) return;
        
        // The test is on the view title, so clicks in the player's own inventory below the shop
        // are cancelled too, which keeps items from being moved into or out of the shop.
        if(event.getView().getTitle().contains("\u00a7nUpg\u00a7nrade \u00a7nSh\u00a7nop")) {
        	 event.setCancelled(true);
             if (item == null || !item.hasItemMeta()) {return;}
        }
	}
}
