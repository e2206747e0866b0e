/*
 * Handles the /multi command, which shows or changes the multipliers kept by Multiplier. Players
 * without the backpacks.modifymulti permission, and permitted players who give no arguments, only
 * see their own value. Permitted players and the console can set, add or remove a value for any
 * named player, and add can take an optional duration in seconds. Every change builds a fresh
 * Multiplier for the target, which rereads the file, edits it and saves it straight away. The
 * console branch repeats the player branch with plain aqua text in place of hex colours.
 */
package me.cyroLor.Backpacks.SellerHandler;

import me.cyroLor.Backpacks.HexColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MultiplierCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players go through the permission check; the console skips it and always gets the
        // editing subcommands.
        if (sender instanceof Player) {
            // Without the permission any arguments are ignored, and the sender just sees their own
            // multi.
            if (!sender.hasPermission("backpacks.modifymulti")) {
                Player p = (Player) sender;
                Multiplier multi = new Multiplier(p.getUniqueId());
                sender.sendMessage(HexColor.yellowPanelling("ld"));
                sender.sendMessage(" ");
                sender.sendMessage(HexColor.valueOf("#FCFF00") + "Your Multi:");
                sender.sendMessage(HexColor.valueOf("#FCFF00") + " • " + HexColor.valueOf("#E5E6BD") + multi.getMulti());
                sender.sendMessage(HexColor.yellowPanelling("dl"));
                return true;
            } else if (args.length == 0) {
                Player p = (Player) sender;
                Multiplier multi = new Multiplier(p.getUniqueId());
                sender.sendMessage(HexColor.yellowPanelling("ld"));
                sender.sendMessage(" ");
                sender.sendMessage(HexColor.valueOf("#FCFF00") + "Your Multi:");
                sender.sendMessage(HexColor.valueOf("#FCFF00") + " • " + HexColor.valueOf("#E5E6BD") + multi.getMulti());
                sender.sendMessage(HexColor.yellowPanelling("dl"));
                return true;
            } else {
                // One or two arguments are too few for any subcommand, so only the usage is shown.
                if (args.length < 3) {
                    sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <set:remove> <player> <amount>");
                    sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <add> <player> <duration in seconds> (duration optional)");
                    return true;
                } else if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("set")) {
                        try {
                            // The target is looked up by name, so they need not be online; the
                            // change goes to whatever UUID Bukkit returns for that name.
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            // A non-numeric amount throws NumberFormatException here, before
                            // anything is written, and the catch below answers with the error
                            // text.
                            Double amount = Double.valueOf(args[2]);
                            Multiplier multi = new Multiplier(player.getUniqueId());
                            multi.setMulti(amount);
                            // Without this save the new value would stay only in this instance's
                            // memory and be dropped with it.
                            multi.savePlayerConfig();
                            sender.sendMessage(HexColor.valueOf("#FCFF00") + "Players multi has been set to: " + args[2]);
                            return true;
                        } catch (Exception e) {
                            // Any exception in the try ends in this one message. The command still
                            // returns true, so Bukkit prints no usage.
                            sender.sendMessage(HexColor.valueOf("#FF0523") + "Please enter a correct player and number");
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("add")) {
                        try {
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            Double amount = Double.valueOf(args[2]);
                            Multiplier multi = new Multiplier(player.getUniqueId());
                            // With no duration the added amount is permanent; only the
                            // four-argument form schedules its removal.
                            multi.addMulti(amount);
                            multi.savePlayerConfig();
                            sender.sendMessage(HexColor.valueOf("#FCFF00") + "You have added " + args[2] + " to " + player.getName() + "'s multi");
                            return true;
                        } catch (Exception e) {
                            sender.sendMessage(HexColor.valueOf("#FF0523") + "Please enter a correct player and number");
                            return true;
                        }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        try {
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            Double amount = Double.valueOf(args[2]);
                            Multiplier multi = new Multiplier(player.getUniqueId());
                            // Removing more than the player has floors the value at zero. A multi
                            // of 1.5 minus 2 is stored as 0, and the message still reports the
                            // full 2 as removed.
                            if (multi.getMulti() < amount) {
                                multi.setMulti(0);
                                multi.savePlayerConfig();
                                sender.sendMessage(HexColor.valueOf("#FCFF00") + "You have removed " + args[2] + " from " + player.getName() + "'s multi");
                                return true;
                            } else {
                                // Otherwise this is plain subtraction, so 3 minus 1 leaves 2.
                                multi.removeMulti(amount);
                                multi.savePlayerConfig();
                                sender.sendMessage(HexColor.valueOf("#FCFF00") + "You have removed " + args[2] + " from " + player.getName() + "'s multi");
                                return true;
                            }
                        } catch (Exception e) {
                            sender.sendMessage(HexColor.valueOf("#FF0523") + "Please enter a correct player and number");
                            return true;
                        }
                    } else {
                        // In the player branch, three arguments with a word other than set, add or
                        // remove show the usage.
                        sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <set:remove> <player> <amount>");
                        sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <add> <player> <duration in seconds> (duration optional)");
                        return true;
                    }
                } else if (args.length == 4){
                    if (args[0].equalsIgnoreCase("add")) {
                        try {
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            Double amount = Double.valueOf(args[2]);
                            Multiplier multi = new Multiplier(player.getUniqueId());
                            // The duration is parsed before addMulti is called, so a bad duration
                            // leaves the stored value untouched and schedules nothing.
                            int seconds = Integer.valueOf(args[3]);
                            // Raises the value now and schedules the same amount to be taken off
                            // after the given seconds. The save on the next line stores the raise,
                            // and the scheduled task saves the later drop itself.
                            multi.addMulti(amount, seconds);
                            multi.savePlayerConfig();
                            // The reply echoes the raw argument text, so 2.50 is shown as typed
                            // rather than as the parsed 2.5.
                            sender.sendMessage(HexColor.valueOf("#FCFF00") + "You have added " + args[2] + " to " + player.getName() + "'s multi for " + seconds + " seconds.");
                            return true;
                        } catch (Exception e) {
                            sender.sendMessage(HexColor.valueOf("#FF0523") + "Please enter a correct player, number and duration in seconds.");
                            return true;
                        }
                    } else {
                        sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <set:remove> <player> <amount>");
                        sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <add> <player> <duration in seconds> (duration optional)");
                        return true;
                    }
                } else {
                    // Five or more arguments are rejected with the usage text.
                    sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <set:remove> <player> <amount>");
                    sender.sendMessage(HexColor.valueOf("#FCFF00") + "/multi <add> <player> <duration in seconds> (duration optional)");
                    return true;
                }
            }

        } else {
            // Console path: the argument rules match a permitted player's, but there is no
            // read-only view, so fewer than three arguments only print the usage.
            if (args.length < 3) {
                sender.sendMessage(ChatColor.AQUA + "/multi <set:remove> <player> <amount>");
                sender.sendMessage(ChatColor.AQUA + "/multi <add> <player> <duration in seconds> (duration optional)");
                return true;
            } else if (args.length == 3) {
                if (args[0].equalsIgnoreCase("set")) {
                    try {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                        Double amount = Double.valueOf(args[2]);
                        Multiplier multi = new Multiplier(player.getUniqueId());
                        multi.setMulti(amount);
                        multi.savePlayerConfig();
                        sender.sendMessage(ChatColor.AQUA + "Players multi has been set to: " + args[2]);
                        return true;
                    } catch (Exception e) {
                        sender.sendMessage(ChatColor.AQUA + "Please enter a correct player and number");
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("add")) {
                    try {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                        Double amount = Double.valueOf(args[2]);
                        Multiplier multi = new Multiplier(player.getUniqueId());
                        multi.addMulti(amount);
                        multi.savePlayerConfig();
                        sender.sendMessage(ChatColor.AQUA + "You have added " + args[2] + " to " + player.getName() + "'s multi");
                        return true;
                    } catch (Exception e) {
                        sender.sendMessage(ChatColor.AQUA + "Please enter a correct player and number");
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("remove")) {
                    try {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                        Double amount = Double.valueOf(args[2]);
                        Multiplier multi = new Multiplier(player.getUniqueId());
                        // This is the same zero floor as the player branch: removing 5 from 2
                        // stores 0.
                        if (multi.getMulti() < amount) {
                            multi.setMulti(0);
                            multi.savePlayerConfig();
                            sender.sendMessage(ChatColor.AQUA + "You have removed " + args[2] + " from " + player.getName() + "'s multi");
                            return true;
                        } else {
                            multi.removeMulti(amount);
                            multi.savePlayerConfig();
                            sender.sendMessage(ChatColor.AQUA + "You have removed " + args[2] + " from " + player.getName() + "'s multi");
                            return true;
                        }
                    } catch (Exception e) {
                        sender.sendMessage(ChatColor.AQUA + "Please enter a correct player and number");
                        return true;
                    }
                }
            } else if (args.length == 4){
                if (args[0].equalsIgnoreCase("add")) {
                    try {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                        Double amount = Double.valueOf(args[2]);
                        Multiplier multi = new Multiplier(player.getUniqueId());
                        // As in the player branch, a non-integer duration throws before addMulti,
                        // so nothing changes.
                        int seconds = Integer.valueOf(args[3]);
                        multi.addMulti(amount, seconds);
                        multi.savePlayerConfig();
                        sender.sendMessage(ChatColor.AQUA + "You have added " + args[2] + " to " + player.getName() + "'s multi for " + seconds + " seconds.");
                        return true;
                    } catch (Exception e) {
                        sender.sendMessage(ChatColor.AQUA + "Please enter a correct player, number and duration in seconds.");
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.AQUA + "/multi <set:remove> <player> <amount>");
                    sender.sendMessage(ChatColor.AQUA + "/multi <add> <player> <duration in seconds> (duration optional)");
                    return true;
                }
            } else {
                // More than four arguments end here.
                sender.sendMessage(ChatColor.AQUA + "/multi <set:remove> <player> <amount>");
                sender.sendMessage(ChatColor.AQUA + "/multi <add> <player> <duration in seconds> (duration optional)");
                return true;
            }
        }
        // Reached only from the console with three arguments and an unknown subcommand; returning
        // false tells Bukkit the command was not used correctly.
        return false;
    }
}
