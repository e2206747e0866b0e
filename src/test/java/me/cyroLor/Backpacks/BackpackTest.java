/*
 * Drives the Backpacks plug-in through whole server runs. Each test hands StandIn a script of
 * console lines, then checks the printed transcript and sometimes a file written in the server
 * folder. A region line names a box by two corners and allows or denies breaking inside it.
 * "drops: no" marks a block that went into the backpack, whose stored items are listed from slot 9
 * on.
 */
package me.cyroLor.Backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Mining into the backpack, the backpack view and its buttons, and the upgrade shop, from the stand-in server's console. */
class BackpackTest {

    @Test
    void blocksMinedWhereWorldGuardAllowsGoIntoTheBackpackByFortuneLevel() throws Exception {
        // Steve's fortune 3 makes each stored block count three. STONE at 50 64 50 lies outside
        // both boxes, and DIRT at 5 64 5 lies inside both, where spawn's deny wins, so both of
        // these drop. Alex and Bob test a lore line against the enchantment level 2.
        String out = new StandIn().run("region mine 0 0 0 20 100 20 allow", "region spawn 5 0 5 6 100 6 deny",
                "join Steve", "give Steve DIAMOND_PICKAXE 1 fortune 3",
                "break Steve STONE 1 64 1", "break Steve COAL_ORE 2 64 2", "break Steve STONE 50 64 50",
                "break Steve DIRT 5 64 5", "chat Steve /backpack", "join Alex",
                "give Alex DIAMOND_PICKAXE 1 fortune 2 lore Fortune 5", "break Alex STONE 1 64 1", "chat Alex /backpack",
                "join Bob", "give Bob DIAMOND_PICKAXE 1 fortune 2 lore Fortune III", "break Bob STONE 1 64 1", "chat Bob /backpack");

        assertTrue(out.contains("[Steve] broke STONE at 1 64 1, drops: no"), out);
        assertTrue(out.contains("[Steve] broke COAL_ORE at 2 64 2, drops: no"), out);
        assertTrue(out.contains("[Steve] broke STONE at 50 64 50, drops: yes"), out);
        assertTrue(out.contains("[Steve] broke DIRT at 5 64 5, drops: yes"), out);
        // One stone and one coal ore at fortune 3 give 3 each, and their sum, 6, is the stored
        // count checked next.
        assertTrue(out.contains("  9: STONE x3\n  10: COAL_ORE x3\n"), out);
        assertTrue(out.contains("Max Storage: 6/100"), out);
        assertFalse(out.contains("DIRT x"), out);
        // Alex's count follows the lore number 5, not the enchantment level 2.
        assertTrue(out.contains("  9: STONE x5\n"), out);
        assertTrue(out.contains("[Bob] broke STONE at 1 64 1, drops: no"), out);
        // Bob's Roman numeral in the lore is not taken, so his count falls back to the enchantment
        // level 2.
        assertTrue(out.contains("  9: STONE x2\n"), out);
    }

    @Test
    void aSetCapacityIsSavedAndMiningStopsAtIt() throws Exception {
        StandIn server = new StandIn();
        // "many" is rejected with the usage. With capacity 8 and fortune 3 the count goes 3, 6,
        // then 8 with only two of three fitting, so three breaks store and the fourth drops.
        String out = server.run("region mine 0 0 0 20 100 20 allow", "join Admin op", "join Steve",
                "chat Admin /backpack set Steve many", "chat Admin /backpack set Steve 8",
                "give Steve IRON_PICKAXE 1 fortune 3", "break Steve STONE 1 1 1", "break Steve STONE 1 1 1",
                "break Steve STONE 1 1 1", "break Steve STONE 1 1 1", "chat Steve /backpack");

        // The capacity lands in the player's own file, named by the offline UUID of the name.
        assertEquals("Storage: 8\n", server.file("plugins/Backpacks/Storage/" + StandIn.uuid("Steve") + ".yml"));
        assertTrue(out.contains("[Admin] Usage: /backpack set <player> <amount>"), out);
        assertTrue(out.contains("[Steve] title: Your backpack is full!"), out);
        assertEquals(3, StandIn.count(out, "[Steve] broke STONE at 1 1 1, drops: no"), out);
        assertTrue(out.contains("[Steve] broke STONE at 1 1 1, drops: yes"), out);
        assertTrue(out.contains("  9: STONE x8\n"), out);
        assertTrue(out.contains("Max Storage: 8/8"), out);
    }

    @Test
    void clearingEmptiesTheBackpackForItsOwnerOrAnAdmin() throws Exception {
        // Steve clears his own backpack, and the admin clears it after a dirt block. Clearing
        // Alex, who never joined, gets the not-online answer.
        String out = new StandIn().run("region mine 0 0 0 20 100 20 allow", "join Admin op", "join Steve",
                "break Steve STONE 1 1 1", "chat Steve /backpack clear", "chat Steve /backpack",
                "break Steve DIRT 1 1 1", "chat Admin /backpack clear Steve", "chat Admin /backpack clear Alex",
                "chat Steve /backpack");

        assertTrue(out.contains("[Admin] Steve's Backpack has been cleared!"), out);
        assertTrue(out.contains("[Admin] User is not online!"), out);
        assertFalse(out.contains(": STONE x") || out.contains(": DIRT x"), out);
        // One block was stored before each clear, so never seeing 1/100 shows the count went back
        // to 0 both times.
        assertFalse(out.contains("Max Storage: 1/100"), out);
    }

    @Test
    void theViewsButtonsCloseClearAndOpenTheShopAndEveryClickIsCancelled() throws Exception {
        String out = new StandIn().run("region mine 0 0 0 20 100 20 allow", "join Steve", "give Steve STONE 5",
                "break Steve COAL_ORE 1 1 1", "chat Steve /backpack", "click Steve 45", "click Steve 9",
                "click Steve 6", "click Steve 2", "chat Steve /backpack", "click Steve 4", "click Steve 20",
                "click Steve 36", "inv Steve");

        // The clear button at slot 6 closes the view and opens it again, now empty.
        assertTrue(out.contains("  9: COAL_ORE x1\n[Steve] closed Backpack\n[Steve] opened Backpack\n"), out);
        assertTrue(out.contains("Max Storage: 0/100\n"), out);
        assertTrue(out.contains("[Steve] closed Backpack\n[Steve] opened Upgrade Shop\n"), out);
        // Shop slots 9 to 17 hold the nine upgrades, each named by the capacity it adds. The last
        // adds 2000 for $100000, as in the default config.
        assertTrue(out.contains("  9: CHEST_MINECART x1 Purchase 100\n"), out);
        assertTrue(out.contains("  17: CHEST_MINECART x1 Purchase 2000\n"), out);
        assertTrue(out.contains("     | Price: $100000\n"), out);
        // The shop's last slot is followed directly by the player's slot 0, still holding the five
        // stone, so no click moved an item.
        assertTrue(out.contains("  26: GRAY_STAINED_GLASS_PANE x1\n  0: STONE x5\n"), out);
        assertEquals(1, StandIn.count(out, "COAL_ORE x1"), out);
    }

    @Test
    void anUpgradeIsBoughtWithEnoughMoneyAndRefusedWithout() throws Exception {
        StandIn server = new StandIn();
        String out = server.run("join Steve", "money Steve 100000", "chat Steve /backpack", "click Steve 4",
                "click Steve 9", "click Steve 9", "click Steve 17", "view Steve", "wait 5", "view Steve", "money Steve",
                "close Steve", "chat Steve /backpack");

        assertEquals(2, StandIn.count(out, "[Steve] - $1000 (Backpack Upgrade)\n"), out);
        assertFalse(out.contains("- $100000"), out);
        // 100000 - 2 × 1000 = 98000 is below the last upgrade's price of 100000, so that purchase
        // is refused.
        assertTrue(out.contains("[Steve] balance: 98000.0"), out);
        // Two upgrades of 100 each raise the starting 100 to 300.
        assertEquals("Storage: 300\n", server.file("plugins/Backpacks/Storage/" + StandIn.uuid("Steve") + ".yml"));
        assertTrue(out.contains("Max Storage: 0/300"), out);
        // The barrier comes first, and the upgrade item returns after it in the listing printed
        // five seconds later.
        int refused = out.indexOf("  17: BARRIER x1 You cannot efford this purchase!\n");
        assertTrue(refused >= 0 && out.indexOf("  17: CHEST_MINECART x1 Purchase 2000\n", refused) >= 0, out);
    }

    @Test
    void aPlayerWhoQuitsLeavesTheirBackpacksContentsBehind() throws Exception {
        String out = new StandIn().run("region mine 0 0 0 20 100 20 allow", "join Steve", "break Steve STONE 1 1 1",
                "quit Steve", "join Steve", "chat Steve /backpack");

        // The rejoin finds an empty backpack, so stored items do not outlast a quit.
        assertFalse(out.contains(": STONE x"), out);
        assertTrue(out.contains("Max Storage: 0/100"), out);
    }
}
