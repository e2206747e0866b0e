package org.bukkit.command;

/** Stand-in for the Bukkit API's Command: a command known by its name. */
public class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
