package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.regions.RegionContainer;

/** Stand-in for WorldGuard's WorldGuard: the one instance, whose platform holds the regions of every world. */
public final class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();
    private final Platform platform = new Platform();

    public static class Platform {
        private final RegionContainer container = new RegionContainer();

        public RegionContainer getRegionContainer() {
            return container;
        }
    }

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public Platform getPlatform() {
        return platform;
    }
}
