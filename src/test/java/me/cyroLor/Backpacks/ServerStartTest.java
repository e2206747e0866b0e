/*
 * Checks startup and first join in full StandIn runs. It covers the config the plug-in writes,
 * what its commands answer the console, the files a first join creates, and the run when no
 * economy is present.
 */
package me.cyroLor.Backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Backpacks loaded by its plugin.yml on the stand-in server: enabling, a first join, and a server without an economy. */
class ServerStartTest {

    @Test
    void enablingWritesTheDefaultConfigAndRegistersTheCommands() throws Exception {
        StandIn server = new StandIn();
        // The bare backpack, sellall and multi lines run each command from the console, which has
        // no backpack and is not a player.
        String out = server.run("backpack", "sellall", "multi", "join Steve", "chat Steve /backpack", "stop");

        String config = server.file("plugins/Backpacks/config.yml");
        assertTrue(config.contains("enableonjoin: false"), config);
        assertTrue(config.contains("StartingCapacity: 100"), config);
        assertTrue(config.contains("UpgradeNine:\n      Price: 100000\n      AmountUpgraded: 2000"), config);
        assertTrue(out.contains("[console] The console cannot have a backpack."), out);
        assertTrue(out.contains("[console] You need to be a player to execute this command!"), out);
        assertTrue(out.contains("[console] /multi <set:remove> <player> <amount>"), out);
        assertTrue(out.contains("[Steve] opened Backpack\n"), out);
        assertTrue(out.contains("  2: ARROW x1 Close Backpack\n"), out);
        // The chest's lore shows the stored count over the capacity: 0 of the starting 100.
        assertTrue(out.contains("  4: CHEST x1 Steve's Backpack\n     * Max Storage: 0/100\n"), out);
        assertTrue(out.contains("  6: NETHER_STAR x1 Clear Backpack\n"), out);
    }

    @Test
    void aFirstJoinGetsTheStartingCapacityAndAMultiplierOfOneThatARejoinKeeps() throws Exception {
        StandIn server = new StandIn();
        String uuid = StandIn.uuid("Steve").toString();
        server.run("join Steve", "stop");

        assertEquals("Storage: 100\n", server.file("plugins/Backpacks/Storage/" + uuid + ".yml"));
        assertEquals("Multi:\n  " + uuid + ": 1.0\n", server.file("plugins/Backpacks/Multipliers.yml"));

        // The multiplier is set to 3 before Steve joins again, and the rejoin keeps it instead of
        // writing 1.0 anew.
        String out = server.run("multiplier set Steve 3", "join Steve", "chat Steve /multi");
        assertTrue(out.contains("[Steve]  • 3.0"), out);
    }

    @Test
    void withoutAnEconomyThePluginAsksForVaultAndTheServerStops() throws Exception {
        String out = new StandIn().runWithoutEconomy("join Steve", "chat Steve /backpack");

        // The whole transcript is exactly these two lines, so the join and the chat print nothing.
        assertEquals("[console] To use: BACKPACKS\n[console] You need the plugin: VAULT\n", out);
    }
}
