package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Stand-in for WorldGuard's ApplicableRegionSet: the regions at one place. */
public class ApplicableRegionSet {
    private final List<ProtectedCuboidRegion> regions;

    public ApplicableRegionSet(List<ProtectedCuboidRegion> regions) {
        this.regions = regions;
    }

    /** True where a region here allows every flag and none denies one; false where none allows. */
    public boolean testState(LocalPlayer player, StateFlag... flags) {
        // Any deny wins here; WorldGuard lets region priority decide.
        for (StateFlag flag : flags) {
            boolean allowed = false;
            for (ProtectedCuboidRegion region : regions) {
                if (region.getFlag(flag) == StateFlag.State.DENY) {
                    return false;
                }
                allowed |= region.getFlag(flag) == StateFlag.State.ALLOW;
            }
            if (!allowed) {
                return false;
            }
        }
        return true;
    }
}
