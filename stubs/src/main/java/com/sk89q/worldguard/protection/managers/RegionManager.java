package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Stand-in for WorldGuard's RegionManager: the regions of one world, by id. */
public class RegionManager {
    private final Map<String, ProtectedCuboidRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedCuboidRegion region) {
        regions.put(region.getId(), region);
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        List<ProtectedCuboidRegion> applicable = new ArrayList<>();
        for (ProtectedCuboidRegion region : regions.values()) {
            if (region.contains(position)) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
