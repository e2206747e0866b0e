package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard's StateFlag: a flag a region sets to allow or deny. */
public class StateFlag {
    public enum State {
        ALLOW, DENY
    }

    private final String name;

    public StateFlag(String name) {
        this.name = name;
    }
}
