package org.bukkit;

/** Stand-in for the Bukkit API's World: a world known by its name. */
public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
