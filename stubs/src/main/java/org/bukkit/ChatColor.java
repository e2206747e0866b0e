package org.bukkit;

/** Stand-in for the Bukkit API's ChatColor: the colour codes the plug-in sends. */
public enum ChatColor {
    AQUA('b'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
