/*
 * Collects mined blocks into an in-memory backpack for each player instead of dropping them, shows
 * it in a 45-slot chest view where every click is cancelled, and periodically autosells it through
 * a Vault economy. Block breaks that WorldGuard allows go through addItem, which keeps a running
 * used count in storage and checks it against the capacity from a Storage object for the player's
 * UUID, while items holds the stacks themselves. The /backpack command and the click handlers
 * open, clear or resize the backpack. A repeating task started in onEnable pays players the Shop
 * worth of their inventory and backpack times their multiplier. The three static maps are keyed by
 * the Player object and shared by every handler and static helper.
 */
package me.cyroLor.Backpacks;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.cyroLor.Backpacks.SellerHandler.Multiplier;
import me.cyroLor.Backpacks.SellerHandler.MultiplierCommand;
import me.cyroLor.Backpacks.SellerHandler.SellCommand;
import me.cyroLor.Backpacks.SellerHandler.Shop;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Acts as both the plugin entry point and its own event listener; onEnable registers this instance
 * for the handlers below.
 */
public class Backpack extends JavaPlugin implements Listener {
    /**
     * Filled by setupEconomy during onEnable; stays null if no Vault Economy provider is
     * registered.
     */
    public static Economy economy; //Vault Economy Variable
    /**
     * Set at the start of onEnable so static methods such as getAutosellStatus can reach the
     * plugin config.
     */
    public static Backpack plugin;

    /**
     * Entries are created on join, on first break and by commands, and removed on quit; each
     * stack's amount counts toward the total kept in storage.
     */
    private static HashMap<Player, ArrayList<ItemStack>> items = new HashMap<Player, ArrayList<ItemStack>>(); //Map keeping track of each players backpack [ArrayList<ItemStack>]

    /**
     * Running sum of stored stack amounts; addItem compares it with the Storage capacity, and
     * every clear path resets it to 0.
     */
    private static HashMap<Player, Integer> storage = new HashMap<Player, Integer>(); //Map keeping track of each player's backpack storage

    /**
     * Missing entries are filled lazily from the config key autosell.enableonjoin by
     * getAutosellStatus or the autosell task.
     */
    private static HashMap<Player, Boolean> autosell = new HashMap<Player, Boolean>(); //Map keeping track of each player's autosell status

    //** CUSTOM ITEMS HERE **\\
    private static ItemStack closeinv = new ItemStack(Material.ARROW);
    {
        // This instance initializer runs when the plugin object is constructed and styles the
        // shared static arrow; the hidden enchantment only adds a glow, and backpackClick reacts
        // to slot 2, not to this item.
        ItemMeta meta = closeinv.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        List < String > lore = new ArrayList<>();

        meta.setDisplayName("§cClose Backpack");
        lore.add("§c * §7Click here to close your backpack!");
        meta.setLore(lore);

        closeinv.setItemMeta(meta);
        closeinv.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
    }

    private static ItemStack clear = new ItemStack(Material.NETHER_STAR);
    {
        // Styles the clear button shown in slot 6; clicks there reset both the open view and the
        // stored contents.
        ItemMeta meta = clear.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        List < String > lore = new ArrayList<>();

        meta.setDisplayName("§bClear Backpack");
        lore.add("§b * §7Click here to clear your backpack!");
        meta.setLore(lore);

        clear.setItemMeta(meta);
        clear.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
    }

    /**
     * Builds the info item for slot 4, reading the capacity from a fresh Storage on each call,
     * e.g. lore 40/100 with 40 used and a capacity of 100.
     */
    private static ItemStack chestItem(Player p){
        ItemStack backpackitem = new ItemStack(Material.CHEST);
        Storage bp = new Storage(p.getUniqueId());
        ItemMeta meta = backpackitem.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        List < String > lore = new ArrayList<>();

        meta.setDisplayName("§a" + p.getName() + "'s Backpack");
        lore.add("§a * §7Max Storage:§a " + storage.getOrDefault(p, 0) + "§7/§a" + bp.getStorageCapacity());
        lore.add(" ");
        lore.add("§a * §7Click to purchase storage upgrades!");
        meta.setLore(lore);

        backpackitem.setItemMeta(meta);
        backpackitem.addUnsafeEnchantment(Enchantment.DURABILITY, 1);

        return backpackitem;
    }

    //Returns instance of a backpack inventory
    public static Inventory getBackpack(Player p) {
        // The title must contain Backpack because the click and close handlers recognise the view
        // only by that title; 45 slots give a reserved top row of nine and 36 slots for stored
        // stacks.
        Inventory inv = Bukkit.getServer().createInventory(p, 45, "Backpack");
        ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = glass.getItemMeta();
        meta.setDisplayName(" ");
        glass.setItemMeta(meta);
        // Top row layout: glass in 0, 1, 3, 5, 7 and 8, close arrow in 2, info chest in 4, clear
        // star in 6; backpackClick relies on slots 2 and 6.
        inv.setItem(0, glass);
        inv.setItem(1, glass);
        inv.setItem(2, closeinv);
        inv.setItem(3, glass);
        inv.setItem(4, chestItem(p));
        inv.setItem(5, glass);
        inv.setItem(6, clear);
        inv.setItem(7, glass);
        inv.setItem(8, glass);

        return inv;
    }

    //Clears the backpack inventory
    public static void clearBackpack(Player p, Inventory inv) {
        ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        // Clearing the whole inventory and redrawing the top row keeps the open view usable;
        // items.get(p) must already hold a list, and the used count returns to 0 so new breaks can
        // be stored.
        inv.clear();
        inv.setItem(0, glass);
        inv.setItem(1, glass);
        inv.setItem(2, closeinv);
        inv.setItem(3, glass);
        inv.setItem(4, chestItem(p));
        inv.setItem(5, glass);
        inv.setItem(6, clear);
        inv.setItem(7, glass);
        inv.setItem(8, glass);
        items.get(p).clear();
        storage.put(p, 0);
        return;
    }

    //Block break event:
    //Where WorldGuard allows breaking, put the broken block into the backpack instead of dropping it
    @EventHandler
    public void blockBreakEvent(BlockBreakEvent e){
        Player p = e.getPlayer();
        Block b = e.getBlock();

        // Region set for the block's location; testState below uses it with the player wrapped for
        // WorldGuard to decide whether BLOCK_BREAK is allowed there.
        ApplicableRegionSet set = getApplicableRegions(b.getLocation());

        LocalPlayer localplayer = WorldGuardPlugin.inst().wrapPlayer(p);
        if(set.testState(localplayer, Flags.BLOCK_BREAK)) {
            ItemStack mainhand = p.getInventory().getItemInMainHand();
            // The stack size comes from the fortune level of the main-hand item, and the block's
            // legacy data value is kept on the new stack.
            int fortlevel = Utils.getFortuneLevel(mainhand);
            ItemStack item = new ItemStack(e.getBlock().getType(), fortlevel, e.getBlock().getData());
            if(!hasBackpack(p)){
                items.put(e.getPlayer(), new ArrayList<ItemStack>());
            }
            // Comparing the used count before and after addItem shows whether anything was stored;
            // with a full backpack addItem returns early, the count is unchanged and the block
            // drops as usual.
            int used = storage.getOrDefault(p, 0);
            addItem(p, item); //Add the destroyed blocks to the backpack
            if(storage.getOrDefault(p, 0) > used) {
                e.setDropItems(false); //Do not drop blocks on ground; with the backpack full they drop
            }
        }
    }

    //Add item to player's storage
    public static void addItem(Player p, ItemStack item) {
        // A new Storage is read on each call, and its capacity is compared with the running used
        // count for the player.
        Storage capacity = new Storage(p.getUniqueId());
        if(item == null)
            return;
        if(item.getType() == Material.AIR)
            return;
        int used;
        if(storage.containsKey(p)) {
            used = storage.get(p);
        }
        else {
            used = 0;
        }

        // Full backpack: only a title is shown and nothing is stored.
        if (used >= capacity.getStorageCapacity()) {
            p.sendTitle("§bYour backpack is full!", " ", 20, 40, 20);
            return;
        }
        // A single stack larger than the whole capacity also triggers the title, but the method
        // goes on and stores as much as fits.
        if (item.getAmount() > capacity.getStorageCapacity()) {
            p.sendTitle("§bYour backpack is full!", " ", 20, 40, 20);
        }

        // Trims the stack to the remaining space, e.g. capacity 100, used 90 and amount 15 give
        // space 10, so the stack is set to 10 and used becomes 100; the passed ItemStack itself is
        // changed and stored.
        int space = capacity.getStorageCapacity() - used;
        if (used + item.getAmount() > capacity.getStorageCapacity()) {
            item.setAmount(space);
        }

        // Both branches store the same way; the else branch first creates the list for a player
        // who has none.
        if (hasBackpack(p)) {
            items.get(p).add(item);
            int amount = item.getAmount();
            storage.put(p, used + amount);
        } else {
            items.put(p, new ArrayList<ItemStack>());
            items.get(p).add(item);
            int amount = item.getAmount();
            storage.put(p, used + amount);
        }

        return;
    }

    //Get backpack contents
    public static List<ItemStack> getBackpackContents(Player p){
        // Returns null when the player has no entry, e.g. after quitting, so callers must check
        // before using the list.
        if(!items.containsKey(p)){
            return null;
        }
        return items.get(p);
    }

    //Remove an amount from the player's used storage
    public static void removeAmountFromStorage(Player p, int amount){
        // Keeps the count from going negative: used 30 minus 50 gives 0, and used 30 minus 10
        // gives 20; an entry must exist for the player.
        if(storage.get(p) > 0){
            if(amount > storage.get(p)) {
                storage.put(p, 0);
            }
            else {
                storage.put(p, storage.get(p) - amount);
            }
        }
    }

    //Check if player has backpack
    public static boolean hasBackpack(Player p){
        // Checks only that a list exists, not whether it holds anything.
        if(items.containsKey(p))
            return true;
        return false;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Each join replaces any list with an empty one, so stored stacks do not carry over
        // between sessions; first-time players also get a Storage config created with defaults and
        // saved.
        items.put(e.getPlayer(), new ArrayList<>());

        if(!player.hasPlayedBefore()){
            Storage bp = new Storage(player.getUniqueId());
            bp.createPlayerConfig();
            bp.createPlayerDefaults();
            bp.savePlayerConfig();
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        // Only the items entry is dropped; the storage and autosell entries for this Player object
        // stay in their maps.
        items.remove(e.getPlayer());
    }

    public void onEnable() {
        plugin = this;
        // Copies default config values into the file on disk, such as autosell.enableonjoin, which
        // the autosell code reads.
        getConfig().options().copyDefaults(true);
        saveConfig();
        // Without a Vault economy the server is shut down, though the remaining setup lines still
        // run in this call.
        if(!setupEconomy()){
            getServer().getConsoleSender().sendMessage("§6To use: §eBACKPACKS");
            getServer().getConsoleSender().sendMessage("§6You need the plugin:§e VAULT");
            Bukkit.shutdown();
        }
        // Registers this class for the block, join, quit and inventory handlers; EventsClass is
        // registered separately, and /backpack gets no executor here, so it reaches onCommand.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getServer().getPluginManager().registerEvents(new EventsClass(), this);
        this.getCommand("sellall").setExecutor(new SellCommand());
        this.getCommand("multiplier").setExecutor(new MultiplierCommand());

        runnable();
    }

    public void onDisable() {
        // Empties the in-memory backpacks; nothing is written out, so their contents are lost on
        // disable.
        items.clear();
    }

    public void runnable() {
        // Runs on the main thread at once and then every 1200 ticks, one minute at the normal 20
        // ticks per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player p : Bukkit.getOnlinePlayers()) {
                    // Only players with backpacks.autosell are considered, and their status
                    // defaults to the config value the first time.
                    if(p.hasPermission("backpacks.autosell")) {
                        if(!autosell.containsKey(p)) {
                            autosell.put(p, getConfig().getBoolean("autosell.enableonjoin"));
                        }
                        if(autosell.get(p)) {
                            Shop shop = new Shop();
                            Multiplier multi = new Multiplier(p.getUniqueId());
                            try {
                                // Selling happens only when the backpack list is not empty; a
                                // player without a list makes this call throw, and the empty catch
                                // below skips that player.
                                if(!getBackpackContents(p).isEmpty()) {
                                    Inventory inv = p.getInventory();
                                    // Shop values the inventory and the backpack, each is scaled
                                    // by the player's multiplier and deposited separately, e.g.
                                    // worths 200 and 300 with multiplier 1.5 pay 300 and 450,
                                    // total 750.
                                    double invworth = shop.getInventoryWorth(inv);
                                    invworth *= multi.getMulti();
                                    economy.depositPlayer(p, invworth);

                                    double bpworth = shop.getBackpackWorth(p, getBackpackContents(p));
                                    bpworth *= multi.getMulti();
                                    economy.depositPlayer(p, bpworth);

                                    double totalAmount = invworth + bpworth;
                                    // Rounds the total to a whole number for the receipt, e.g.
                                    // 749.6 becomes 750 under the default half-even rounding.
                                    DecimalFormat df = new DecimalFormat("#");
                                    df.setMaximumFractionDigits(0);
                                    p.sendMessage(HexColor.bluePannelling("dl"));
                                    p.sendMessage(" ");
                                    p.sendMessage(HexColor.valueOf("#17D3F7") + " * §fAutosell Receipt:");
                                    p.sendMessage(HexColor.valueOf("#17D3F7") + " * §fTotal Amount: " + HexColor.valueOf("#17D3F7") + "$" + df.format(totalAmount));
                                    p.sendMessage(HexColor.bluePannelling("ld"));
                                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                                }
                            }catch(Exception e){}
                        }
                    }
                }
            }
        }.runTaskTimer(this, 0L, 1200L);
    }

    //Sets player's autosell status
    public static void setAutosellStatus(Player p, boolean status){
        // Overrides the config default for this player until the entry is removed.
        autosell.put(p, status);
    }

    //Gets player's autosell status
    public static boolean getAutosellStatus(Player p){
        // Applies the same lazy default as the autosell task, so the first lookup caches the
        // config value.
        if(!autosell.containsKey(p)) {
            autosell.put(p, plugin.getConfig().getBoolean("autosell.enableonjoin"));
        }
        return autosell.get(p);
    }

    private boolean setupEconomy() {
        // Looks up the registered Vault Economy provider; the method returns false when none has
        // been found.
        RegisteredServiceProvider < Economy > economyProvider = getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Console senders get a message, and the command still counts as handled.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "The console cannot have a backpack.");
            return true;
        }
        Player p = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("backpack")) {
            // Admins get the open, clear, clear <player> and set <player> <amount> forms, and
            // everyone else only open and clear.
            if (p.hasPermission("backpacks.admin")) {
                if (args.length == 0) {
                    if (!hasBackpack(p)) {
                        items.put(p, new ArrayList<>());
                    }
                    // The view is rebuilt from the list each time with clones, so it shows copies;
                    // inventory addItem fills slots from 9 onward, may merge equal stacks, and
                    // does not show stacks that do not fit.
                    Inventory inv = getBackpack(p);
                    for (ItemStack item: items.get(p)) {
                        ItemStack newitem = item.clone();
                        inv.addItem(newitem);
                    }
                    p.openInventory(inv);
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                    return true;
                } else if (args.length == 1) {
                    // Clearing an existing backpack empties the list and resets the used count,
                    // while a missing one is created empty.
                    if (args[0].equalsIgnoreCase("clear")) {
                        if (!hasBackpack(p)) {
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                            p.sendMessage(ChatColor.AQUA + "Backpack cleared!");
                            items.put(p, new ArrayList<>());
                        } else {
                            items.get(p).clear();
                            storage.put(p, 0);
                            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
                        }
                    }
                } else if (args.length == 2) {
                    try {
                        if (args[0].equalsIgnoreCase("clear")) {
                            // Only online targets are cleared, since the maps are keyed by the
                            // online Player object.
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            if (player.isOnline()) {
                                if (hasBackpack(player.getPlayer())) {
                                    p.sendMessage(ChatColor.AQUA + args[1] + ChatColor.WHITE + "'s Backpack has been cleared!");
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 2.0f);
                                    items.get(player.getPlayer()).clear();
                                    storage.put(player.getPlayer(), 0);
                                } else {
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 2.0f);
                                    p.sendMessage(ChatColor.AQUA + "Player does not have a backpack, so we created one for them!");
                                    items.put(player.getPlayer(), new ArrayList<>());
                                    storage.put(player.getPlayer(), 0);
                                }
                            } else {
                                p.sendMessage(ChatColor.RED + "User is not online!");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in this branch ends with the usage message.
                        p.sendMessage(ChatColor.RED + "Usage: /backpack clear <player>");
                    }
                } else if (args.length == 3) {
                    try {
                        if (args[0].equalsIgnoreCase("set")) {
                            OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                            // A non-numeric amount throws NumberFormatException and falls through
                            // to the usage message; a valid one is written to the target's Storage
                            // config by UUID and saved, so the target need not be online.
                            int amount = Integer.parseInt(args[2]);
                            Storage capacity = new Storage(player.getUniqueId());
                            capacity.setStorageCapacity(amount);
                            capacity.savePlayerConfig();
                            p.sendMessage(ChatColor.AQUA + args[1] + ChatColor.WHITE + "'s Backpack has been cleared!");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 2.0f);
                        }
                    } catch (Exception e) {
                        p.sendMessage(ChatColor.RED + "Usage: /backpack set <player> <amount>");
                    }
                }
            } else {
                // The non-admin branch mirrors the admin open and clear forms without the forms
                // that target another player.
                if (args.length == 0) {
                    if (!hasBackpack(p)) {
                        items.put(p, new ArrayList<>());
                    }
                    Inventory inv = getBackpack(p);
                    for (ItemStack item: items.get(p)) {
                        ItemStack newitem = item.clone();
                        inv.addItem(newitem);
                    }
                    p.openInventory(inv);
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                    return true;
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("clear")) {
                        if (!hasBackpack(p)) {
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                            p.sendMessage(ChatColor.AQUA + "You do not have a backpack, so we created one for you!");
                            items.put(p, new ArrayList<>());
                        } else {
                            items.get(p).clear();
                            storage.put(p, 0);
                            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
                        }
                    }
                }
            }
        }
        // Unmatched argument counts and other commands fall through and still return true, so
        // Bukkit shows no usage text.
        return true;
    }

    //Events...

    //Cancel every click while a backpack is open
    @EventHandler
    public void backpackCancel(InventoryClickEvent event) {
        Inventory open = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();

        // Clicks outside any inventory have no clicked inventory and are ignored.
        if (open == null) {
            return;
        }

        // Cancels every click in a view whose title contains Backpack, in the top rows and the
        // player's own inventory alike, so nothing moves in or out; backpackClick still runs for
        // the button actions.
        if (event.getView().getTitle().contains("Backpack")) {
            event.setCancelled(true);
            if (item == null || !item.hasItemMeta()) {
                return;
            }
        }
    }

    @EventHandler
    public void backpackClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        Inventory inv = e.getInventory();

        // Raw slots at or beyond the top inventory's size belong to the player's inventory, so
        // only top slots reach the button checks.
        if (e.getRawSlot() >= inv.getSize()) {
            return;
        }
        if (!e.getView().getTitle().contains("Backpack")) {
            return;
        }
        // Slot positions match the layout from getBackpack: 2 closes the view, and 6 clears both
        // the open view and the stored contents.
        if (e.getSlot() == 2) {
            p.closeInventory();
        }
        if (e.getSlot() == 6) {
            clearBackpack(p, inv);
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
        }
    }

    @EventHandler
    public void backpackClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();

        // Only backpack views play the close sound.
        if (!e.getView().getTitle().contains("Backpack")) {
            return;
        }
        p.playSound(p.getLocation(), Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.0f);
    }

    //Return the WorldGuard plugin
    public WorldGuardPlugin getWorldGuard() {
        // Returns null when WorldGuard is absent or the plugin under that name is not a
        // WorldGuardPlugin.
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }

        return (WorldGuardPlugin) plugin;
    }

    //Returns an object for Applicable Regions (WorldGuard)
    private ApplicableRegionSet getApplicableRegions(Location loc){
        // Resolves the region manager for the location's world and returns null without a
        // container or manager; blockBreakEvent calls testState on the result.
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager manager;
        if (container != null && ((manager = container.get(BukkitAdapter.adapt(loc.getWorld()))) != null)) {
            return manager.getApplicableRegions(BukkitAdapter.asBlockVector(loc));
        }
        return null;
    }

}
