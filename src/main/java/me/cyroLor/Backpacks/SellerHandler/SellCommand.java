/*
 * Lets players sell what they carry for money, switch autosell on or off, and edit the sell price
 * list. Each sale creates a fresh Shop, which loads the price file, and a Multiplier for the
 * player. It scales the Shop's worth by that multiplier, pays it through the Vault Economy, plays
 * a note and sends a colored panel. Commands are picked first by argument count, then by a
 * case-insensitive match on the first argument, and each branch needs its own backpacks.*
 * permission. Shop removes sold inventory and backpack items while it counts them; the held item
 * is cleared here.
 */
package me.cyroLor.Backpacks.SellerHandler;

import java.util.ArrayList;

import me.cyroLor.Backpacks.Backpack;
import me.cyroLor.Backpacks.HexColor;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SellCommand implements CommandExecutor {
	
	/**
	 * Read once, when the class is initialized, so Backpack.economy must already be set by then;
	 * later changes to that field are not seen here.
	 */
	private static Economy econ = Backpack.economy;
	
	/**
	 * Returns true on every path, so Bukkit never shows the command's own usage text; bad input
	 * gets usageMessage or an error line instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			if (args.length < 1) {
				usageMessage(sender);
				return true;
			}
			if (args.length == 1) {									
				if (args[0].equalsIgnoreCase("sellhand")) {
					if (sender.hasPermission("backpacks.sellhand")) {
						Shop shop = new Shop();
						Player p = (Player) sender;
						Multiplier multi = new Multiplier(p.getUniqueId());
						double amount = shop.getItemPrice(p.getInventory().getItemInMainHand());
						// Worth is the unit price times the stack size, then times the multiplier:
						// a price of 2.5 with 16 items and a multiplier of 1.5 gives 2.5 × 16 ×
						// 1.5 = 60.0.
						double worth = amount * p.getInventory().getItemInMainHand().getAmount();
						worth = worth * multi.getMulti();
						// The deposit happens before the worth check, so an unpriced item deposits
						// 0 and then takes the else branch.
						econ.depositPlayer(p, worth);
						
						if (worth > 0) {
							// The held stack is taken away only when the sale paid something, so
							// items with no price stay in the hand.
							p.setItemInHand(null);
							p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
							
							p.sendMessage(HexColor.greenPannelling("dl"));
							p.sendMessage(" ");
							p.sendMessage(HexColor.valueOf("#01D504") + " * §fYou sold your hand for: " + HexColor.valueOf("#01D504") + "$" + worth);
							p.sendMessage(HexColor.greenPannelling("ld"));
							return true;
						} else {
							p.playNote(p.getLocation(), Instrument.BASS_GUITAR, Note.flat(1, Note.Tone.A));
							
							p.sendMessage(HexColor.redPannelling("dl"));
							p.sendMessage(" ");
							p.sendMessage(HexColor.valueOf("#FF1B00") + " * §fThis item is not worth any money!");
							p.sendMessage(HexColor.redPannelling("ld"));
							return true;
						}
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("sellinv")) {
					if (sender.hasPermission("backpacks.sellinv")) {
						Shop shop = new Shop();
						Player p = (Player) sender;
						Multiplier multi = new Multiplier(p.getUniqueId());
						
						Inventory inv = p.getInventory();
						// getInventoryWorth removes each priced stack from the live inventory as
						// it sums it, so the deposit below matches items that are already gone.
						double worth = shop.getInventoryWorth(inv);
						worth = worth * multi.getMulti();
						econ.depositPlayer(p, worth);
						
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						
						p.sendMessage(HexColor.greenPannelling("dl"));
						p.sendMessage(" ");
						p.sendMessage(HexColor.valueOf("#01D504") + " * §fInventory Sold: " + HexColor.valueOf("#01D504") + "$" + worth);
						p.sendMessage(HexColor.greenPannelling("ld"));
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("sellbackpack")) {
					if (sender.hasPermission("backpacks.sellbackpack")) {
						Shop shop = new Shop();
						Player p = (Player) sender;
						Multiplier multi = new Multiplier(p.getUniqueId());
						
						// getBackpackWorth prices the backpack contents list and also takes
						// amounts out of the player's backpack storage.
						double worth = shop.getBackpackWorth(p, Backpack.getBackpackContents(p));
						worth = worth * multi.getMulti();
						econ.depositPlayer(p, worth);
						
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						
						p.sendMessage(HexColor.greenPannelling("dl"));
						p.sendMessage(" ");
						p.sendMessage(HexColor.valueOf("#01D504") + " * §fBackpack Sold: " + HexColor.valueOf("#01D504") + "$" + worth);
						p.sendMessage(HexColor.greenPannelling("ld"));
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("autosell")) {
					if (sender.hasPermission("backpacks.autosell")) {
						Player p = (Player) sender;
						// Toggles by reading the stored status, inverting it and writing it back;
						// the message below reads it again, so it shows what was stored.
						boolean status = !Backpack.getAutosellStatus(p);
						Backpack.setAutosellStatus(p, status);
						String message = "";
						if (Backpack.getAutosellStatus(p)) message = "Enabled";
						else message = "Disabled";
						
						p.sendMessage(HexColor.bluePannelling("dl"));
						p.sendMessage(" ");
						p.sendMessage(HexColor.valueOf("#17D3F7") + " * §fAutosell: " + HexColor.valueOf("#17D3F7") +  message);
						p.sendMessage(HexColor.bluePannelling("ld"));
						
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("sellall")) {
					if (sender.hasPermission("backpacks.sellall")) {
						Player p = (Player) sender;
						Multiplier multi = new Multiplier(p.getUniqueId());
						Shop shop = new Shop();
						
						Inventory inv = p.getInventory();
						// Inventory and backpack are each scaled by the same multiplier and
						// deposited separately: inventory 40 and backpack 60 with multiplier 2 pay
						// 80 then 120, and 200 is reported.
						double invworth = shop.getInventoryWorth(inv);
						invworth = invworth * multi.getMulti();
						econ.depositPlayer(p, invworth);
						
						double bpworth = shop.getBackpackWorth(p, Backpack.getBackpackContents(p));
						bpworth = bpworth * multi.getMulti();
						econ.depositPlayer(p, bpworth);
						
						double totalAmount = invworth + bpworth;
						
						p.sendMessage(HexColor.greenPannelling("dl"));
						p.sendMessage(" ");
						p.sendMessage(HexColor.valueOf("#01D504") + " * §fBackpack and Inventory Sold: " + HexColor.valueOf("#01D504") + "$" + totalAmount);
						p.sendMessage(HexColor.greenPannelling("ld"));
						
						p.playNote(p.getLocation(), Instrument.PIANO, Note.flat(1, Note.Tone.A));
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("removeitem")) {
					if (sender.hasPermission("backpacks.removeitem")) {
						try {
							Player p = (Player) sender;
							if (p.getInventory().getItemInMainHand() == null) {
								return true;
							} else {
								Shop shop = new Shop();
								// Prices live under "Items.<MATERIAL>"; setting that section to
								// null deletes the item together with its price, and the save
								// writes the change to disk.
								if (shop.getPricesFile().contains("Items." + p.getInventory().getItemInMainHand().getType().name().toUpperCase(), false)) {
									shop.getPricesFile().set("Items." + p.getInventory().getItemInMainHand().getType().name().toUpperCase(), null);
									shop.savePricesFile();
									sender.sendMessage("§b[§fBackpacks§b] §fYou removed " + p.getInventory().getItemInMainHand().getType().name().toUpperCase());
									return true;
								} else {
									sender.sendMessage("§b[§fBackpacks§b] §c" + p.getInventory().getItemInMainHand().getType().name().toUpperCase() + " does not exist!");
									return true;
								}
							}
						} catch (Exception e) {
							sender.sendMessage("§b[§fBackpacks§b] §cYou must enter a correct amount of money!");
							return true;
						}
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				if (args[0].equalsIgnoreCase("additem")) {
					if (sender.hasPermission("backpacks.additem")) {
						// With only one argument there is no price, so additem and setitem just
						// print their usage here; the real work is in the two-argument branch.
						sender.sendMessage(HexColor.valueOf("#FF0523") + "Correct Usage:" + HexColor.valueOf("#FFF7CA") + " /sellall <add:set> <price>");
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				if (args[0].equalsIgnoreCase("setitem")) {
					if (sender.hasPermission("backpacks.setitem")) {
						sender.sendMessage(HexColor.valueOf("#FF0523") + "Correct Usage:" + HexColor.valueOf("#FFF7CA") + " /sellall <add:set> <price>");
						return true;
					} else {
						noPerm(sender);
						return true;
					}
				}
				
				// DEBUG
				if (args[0].equalsIgnoreCase("debug")) {
					// Sends the player's backpack contents in their toString form; this branch
					// checks no permission.
					sender.sendMessage(Backpack.getBackpackContents((Player) sender).toString());
					return true;
				}				
				
				usageMessage(sender);
				return true;					
			} else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("additem")) {
					if (sender.hasPermission("backpacks.additem")) {
						try {
							Player p = (Player) sender;
							if (p.getInventory().getItemInMainHand() == null) {
								return true;
							} else {
								// The price is parsed before anything is written, so a non-numeric
								// value such as "abc" throws and reaches the catch without
								// touching the price file.
								double price = Double.parseDouble(args[1]);
								Shop shop = new Shop();
								// Shop.addItem overwrites any existing price, so additem and
								// setitem store the same thing and differ only in their message.
								shop.addItem(p.getInventory().getItemInMainHand(), price);
								sender.sendMessage("§b[§fBackpacks§b] §fYou added §3" + p.getInventory().getItemInMainHand().getType().name() + "§f to the shop for the price of §3" + price);
								return true;
							}
						} catch (Exception e) {
							sender.sendMessage("§b[§fBackpacks§b] §cYou must enter a correct amount of money!");
							return true;
						}
					} else {
						noPerm(sender);
						return true;
					}
				}
				// The additem branch above returns on every path, so this else catches every
				// two-argument command other than additem and setitem.
				if (args[0].equalsIgnoreCase("setitem")) {
					if (sender.hasPermission("backpacks.setitem")) {
						try {
							Player p = (Player) sender;
							if (p.getInventory().getItemInMainHand() == null) {
								return true;
							} else {
								double price = Double.parseDouble(args[1]);
								Shop shop = new Shop();
								shop.addItem(p.getInventory().getItemInMainHand(), price);
								sender.sendMessage("§b[§fBackpacks§b] §fYou set §3" + p.getInventory().getItemInMainHand().getType().name() + "§f to the price of §3" + price);
								return true;
							}	
						} catch (Exception e) {
							sender.sendMessage("§b[§fBackpacks§b] §cYou must enter a correct amount of money!");
							return true;
						}
					} else {
						noPerm(sender);
						return true;
					}
				} else {
					usageMessage(sender);
					return true;
				}
			} else {
				usageMessage(sender);
				return true;
			}
		} else {
			sender.sendMessage("You need to be a player to execute this command!");
			return true;
		}
	}
	
	/**
	 * Lists only the subcommands the sender has permission for; if the sender holds none of the
	 * eight permissions, a no-permission line is sent instead of an empty panel.
	 */
	public void usageMessage(CommandSender sender) {
		ArrayList<String> messages = new ArrayList<String>();
		String comName = "/sellall";
		messages.add(HexColor.yellowPanelling("dl"));
		messages.add(" ");
		messages.add(HexColor.valueOf("#FFE000") + " * Correct Usages:");
		if (sender.hasPermission("backpacks.sellall")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " sellall");
		if (sender.hasPermission("backpacks.sellhand")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " sellhand");
		if (sender.hasPermission("backpacks.sellbackpack")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " sellbackpack");
		if (sender.hasPermission("backpacks.sellinv")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " sellinv");
		if (sender.hasPermission("backpacks.autosell")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " autosell");
		if (sender.hasPermission("backpacks.removeitem")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " removeitem");
		if (sender.hasPermission("backpacks.additem")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " additem <price>");
		if (sender.hasPermission("backpacks.setitem")) messages.add(HexColor.valueOf("#FFE000") + " * §f" + comName + " setitem <price>");
		messages.add(HexColor.yellowPanelling("ld"));
		

		// The same eight permissions as the lines above; a new subcommand must be added to both
		// places.
		if (sender.hasPermission("backpacks.sellall") || sender.hasPermission("backpacks.sellhand") ||
				sender.hasPermission("backpacks.sellbackpack") || sender.hasPermission("backpacks.sellinv") ||
				sender.hasPermission("backpacks.autosell") || sender.hasPermission("backpacks.removeitem") ||
				sender.hasPermission("backpacks.additem") || sender.hasPermission("backpacks.setitem")) {
			for (String str : messages) {
				sender.sendMessage(str);
			}
		} else {
			sender.sendMessage(HexColor.valueOf("#FF0523") + "You do not have permission to execute this command!");
		}
	}
	
	public void noPerm(CommandSender sender) {
		sender.sendMessage(HexColor.valueOf("#FF0523") + "You do not have permission to execute this command!");
	}
}
