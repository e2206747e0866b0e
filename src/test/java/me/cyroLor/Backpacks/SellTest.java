/*
 * Checks selling through whole server runs. An admin prices the held item, and players sell their
 * hand, inventory or backpack, with payouts going into the economy balance that the "money" line
 * prints. Each payout is price × amount × the player's multiplier.
 */
package me.cyroLor.Backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Prices, selling, autosell and multipliers, with the money going through the economy, from the stand-in server's console. */
class SellTest {
    /**
     * An opped admin prices one held stone at 2.5, the setup most tests start from.
     */
    private static final String[] PRICE_STONE = {"join Admin op", "give Admin STONE 1", "chat Admin /sellall additem 2.5"};

    /**
     * Joins two scripts into one. copyOf keeps the first lines and pads with nulls, which
     * arraycopy then overwrites with the rest.
     */
    private static String[] with(String[] first, String... then) {
        String[] lines = Arrays.copyOf(first, first.length + then.length);
        System.arraycopy(then, 0, lines, first.length, then.length);
        return lines;
    }

    @Test
    void adminsPriceTheHeldItemInTheSellPricesFile() throws Exception {
        StandIn server = new StandIn();
        // The commands are tried first with no price, then with a non-number, then with a valid
        // add and a set. setitem replaces the 2.5 with 4, which the file stores as 4.0.
        String out = server.run("join Admin op", "give Admin STONE 1", "chat Admin /sellall additem",
                "chat Admin /sellall additem lots", "chat Admin /sellall additem 2.5", "chat Admin /sellall setitem 4");

        assertTrue(out.contains("[Admin] Correct Usage: /sellall <add:set> <price>"), out);
        assertTrue(out.contains("[Admin] [Backpacks] You must enter a correct amount of money!"), out);
        assertTrue(out.contains("[Admin] [Backpacks] You added STONE to the shop for the price of 2.5"), out);
        assertEquals("Items:\n  STONE:\n    price: 4.0\n", server.file("plugins/Backpacks/SellPrices.yml"));

        // A second run in the same folder keeps the saved price, so the first remove succeeds and
        // the second finds nothing. The emptied section is written as an empty map.
        out = server.run("join Admin op", "give Admin STONE 1", "chat Admin /sellall removeitem", "chat Admin /sellall removeitem");
        assertTrue(out.contains("[Admin] [Backpacks] You removed STONE\n[Admin] [Backpacks] STONE does not exist!"), out);
        assertEquals("Items: {}\n", server.file("plugins/Backpacks/SellPrices.yml"));
    }

    @Test
    void sellingTheHandPaysAPricedStackAndKeepsAnUnpricedOne() throws Exception {
        // Alex's 10 stone at 2.5 with multiplier 2 pay 10 × 2.5 × 2 = 50.0, while Steve's dirt has
        // no price.
        String out = new StandIn().run(with(PRICE_STONE, "join Steve", "give Steve DIRT 2", "chat Steve /sellall sellhand",
                "inv Steve", "join Alex", "give Alex STONE 10", "multiplier set Alex 2", "chat Alex /sellall sellhand",
                "inv Alex", "money Alex"));

        assertTrue(out.contains("[Steve]  * This item is not worth any money!"), out);
        assertTrue(out.contains("  0: DIRT x2\n"), out);
        assertTrue(out.contains("[Alex]  * You sold your hand for: $50.0"), out);
        assertFalse(out.contains("STONE x10"), out);
        assertTrue(out.contains("[Alex] balance: 50.0"), out);
    }

    @Test
    void sellingTheInventoryTheBackpackOrBothPaysPricedItemsTimesTheMultiplier() throws Exception {
        // 40 stone × 2.5 × 2 = 200.0, and one mined stone pays 2.5 × 2 = 5.0 from the backpack.
        // Two held stones plus one mined stone then pay 3 × 2.5 × 2 = 15.0, for a total of 200 + 5
        // + 15 = 220.
        String out = new StandIn().run(with(PRICE_STONE, "join Steve", "give Steve STONE 40", "give Steve DIRT 5",
                "multiplier set Steve 2", "chat Steve /sellall sellinv", "inv Steve", "money Steve",
                "region mine 0 0 0 20 100 20 allow", "break Steve STONE 1 1 1", "break Steve DIRT 1 1 1",
                "chat Steve /sellall sellbackpack", "chat Steve /backpack", "close Steve",
                "give Steve STONE 2", "break Steve STONE 1 1 1", "chat Steve /sellall sellall", "money Steve"));

        assertTrue(out.contains("[Steve]  * Inventory Sold: $200.0"), out);
        // The unpriced dirt stays in inventory slot 1.
        assertTrue(out.contains("  1: DIRT x5\n[Steve] balance: 200.0"), out);
        assertTrue(out.contains("[Steve]  * Backpack Sold: $5.0"), out);
        // Selling the backpack empties it, even of the unpriced dirt.
        assertTrue(out.contains("Max Storage: 0/100"), out);
        assertFalse(out.contains("  9: DIRT"), out);
        assertTrue(out.contains("[Steve]  * Backpack and Inventory Sold: $15.0"), out);
        assertTrue(out.contains("[Steve] balance: 220.0"), out);
    }

    @Test
    void autosellSellsInventoryAndBackpackEveryMinuteWhileEnabled() throws Exception {
        // Two mined and four held stone at 2.5 with the starting multiplier 1 give 6 × 2.5 = 15
        // after the first minute. The stone mined after autosell is switched off is never sold.
        String out = new StandIn().run(with(PRICE_STONE, "join Steve", "region mine 0 0 0 20 100 20 allow",
                "break Steve STONE 1 1 1", "break Steve STONE 1 1 1", "give Steve STONE 4", "chat Steve /sellall autosell",
                "wait 60", "money Steve", "chat Steve /sellall autosell", "break Steve STONE 1 1 1", "wait 60", "money Steve"));

        assertTrue(out.contains("[Steve]  * Autosell: Enabled"), out);
        assertTrue(out.contains("[Steve]  * Autosell Receipt:\n[Steve]  * Total Amount: $15\n"), out);
        assertTrue(out.contains("[Steve]  * Autosell: Disabled"), out);
        assertEquals(1, StandIn.count(out, "Autosell Receipt"), out);
        // The balance reads 15.0 both before and after the second minute, so no sale happened
        // while disabled.
        assertEquals(2, StandIn.count(out, "[Steve] balance: 15.0\n"), out);
    }

    @Test
    void usagesFollowPermissionsAndDebugListsTheBackpack() throws Exception {
        // Steve, not opped, gets the player usages and is refused the two admin subcommands. The
        // console cannot sell.
        String out = new StandIn().run("join Steve", "chat Steve /sellall", "chat Steve /sellall additem 3",
                "chat Steve /sellall removeitem", "region mine 0 0 0 20 100 20 allow", "break Steve STONE 1 1 1",
                "chat Steve /sellall debug", "join Admin op", "chat Admin /sellall what", "sellall sellinv");

        assertTrue(out.contains("[Steve]  * Correct Usages:\n[Steve]  * /sellall sellall\n[Steve]  * /sellall sellhand\n"
                + "[Steve]  * /sellall sellbackpack\n[Steve]  * /sellall sellinv\n[Steve]  * /sellall autosell\n[Steve] ___"), out);
        assertEquals(2, StandIn.count(out, "[Steve] You do not have permission to execute this command!"), out);
        assertTrue(out.contains("[Steve] [ItemStack{STONE x 1}]"), out);
        // An opped sender with an unknown subcommand also gets the three admin usages.
        assertTrue(out.contains("[Admin]  * /sellall removeitem\n[Admin]  * /sellall additem <price>\n[Admin]  * /sellall setitem <price>"), out);
        assertTrue(out.contains("[console] You need to be a player to execute this command!"), out);
    }

    @Test
    void multipliersAreShownAndChangedAndATimedOneExpires() throws Exception {
        StandIn server = new StandIn();
        // A set of 2 plus the admin's 1.5 gives 3.5. Removing 10 leaves 0.0, not a negative value.
        // A third number makes the add last that many seconds, so after the first 10 s only the
        // 20-second 1 is left, and after 20 s nothing is.
        String out = server.run("join Steve", "join Admin op", "chat Steve /multiplier", "multi set Steve 2",
                "chat Admin /multi add Steve 1.5", "chat Steve /multi set Steve 9", "multi remove Steve 10",
                "multi set Steve abc", "multi add Steve 2 10", "chat Steve /multi", "wait 10", "chat Steve /multi",
                "multi add Steve 2 10", "multi add Steve 1 20", "multi set Alex 5", "wait 10", "chat Steve /multi",
                "wait 10", "chat Steve /multi");

        assertTrue(out.contains("[Steve] Your Multi:\n[Steve]  • 1.0\n"), out);
        assertTrue(out.contains("[Steve] Your Multi:\n[Steve]  • 3.5\n"), out);
        assertTrue(out.contains("[console] You have removed 10 from Steve's multi"), out);
        assertTrue(out.contains("[console] Please enter a correct player and number"), out);
        assertTrue(out.contains("[Steve]  • 2.0\n[Steve] ___"), out);
        assertTrue(out.contains("[Steve] Your Multi Has Expired!\n"), out);
        // Only the text after the expiry notice is searched, so this 0.0 is the value once the
        // timed 2 ran out.
        assertTrue(out.substring(out.indexOf("Has Expired")).contains("[Steve]  • 0.0\n"), out);
        // 1.0 shows twice: at the first join and when only the 20-second 1 remains.
        assertEquals(2, StandIn.count(out, "[Steve]  • 1.0\n"), out);
        String file = server.file("plugins/Backpacks/Multipliers.yml");
        // Alex never joined, yet the console's set is saved under his offline UUID.
        assertTrue(file.contains(StandIn.uuid("Steve") + ": 0.0\n") && file.contains(StandIn.uuid("Alex") + ": 5.0\n"), file);
    }
}
