package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's Inventory: numbered slots holding copies of the stacks put in them. */
public class Inventory {
    private static final int MAX_STACK = 64;

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Removes every stack equal to the given one, amount included. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) {
                items[i] = null;
            }
        }
    }

    /** Tops up similar stacks to 64, then fills empty slots; what does not fit is left out. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (ItemStack held : items) {
                if (left > 0 && held != null && held.isSimilar(stack) && held.getAmount() < MAX_STACK) {
                    int moved = Math.min(left, MAX_STACK - held.getAmount());
                    held.setAmount(held.getAmount() + moved);
                    left -= moved;
                }
            }
            while (left > 0 && firstEmpty() != -1) {
                ItemStack part = stack.clone();
                part.setAmount(Math.min(left, MAX_STACK));
                items[firstEmpty()] = part;
                left -= part.getAmount();
            }
        }
    }
}
