package org.bukkit.enchantments;

/** Stand-in for the Bukkit API's Enchantment: the enchantments the plug-in reads and adds. */
public enum Enchantment {
    DURABILITY, LOOT_BONUS_BLOCKS
}
