/*
 * Feeds console lines to Game.play and checks the printed output for the chemical vat: filling it
 * with volatile compound, and what happens to a player standing in a full vat, by health and
 * unlock state.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J7 filling the vat, J8 the accident and its health threshold. */
class VatTest {
    @Test
    void compoundFillsTheVatOnce() {
        String out = Game.play("/setblock 2 64 0 lasticity:chemical_vat", "/give @s lasticity:volatile_compound 2",
                "use 2 64 0", "block 2 64 0", "state", "use 2 64 0", "state",
                "/setblock 3 64 0 lasticity:chemical_vat", "/give @s minecraft:stone", "use 3 64 0", "block 3 64 0", "state");
        assertEquals(1, Game.count(out, "[actionbar] The vat bubbles, full of chemicals."), out);
        assertTrue(out.contains("[block] 2, 64, 0: lasticity:chemical_vat[enabled=true]"), out);
        // Of the two compounds, the first use fills the vat and takes one, and the second use
        // finds it full and takes none, so both state dumps show one in hand.
        assertEquals(2, Game.count(out, "hand 1 lasticity:volatile_compound"), out);
        assertTrue(out.contains("[block] 3, 64, 0: lasticity:chemical_vat[enabled=false]"), out);
        assertTrue(out.contains("hand 1 minecraft:stone"), out);
    }

    @Test
    void woundedPlayerInAFullVatUnlocksAndEmptiesIt() {
        // Damage 11 leaves 9 of 20 health (45%), so the vat stays full; one more point gives 8 of
        // 20, exactly 40%, and one tick later the vat is empty.
        String out = Game.play("/setblock 2 64 0 lasticity:chemical_vat[enabled=true]", "/tp @s 2.5 64.3 0.5", "tick 81",
                "/damage @s 11", "tick 40", "block 2 64 0", "/damage @s 1", "tick", "block 2 64 0", "state");
        // Every 40 ticks at full health and at 9 of 20, above the 40% threshold.
        assertEquals(3, Game.count(out, "[actionbar] The mix needs a wound to soak into..."), out);
        assertTrue(out.contains("[block] 2, 64, 0: lasticity:chemical_vat[enabled=true]"), out);
        assertTrue(out.contains("[block] 2, 64, 0: lasticity:chemical_vat[enabled=false]"), out);
        assertTrue(out.contains("[chat] The chemicals soak into your wounds"), out);
        assertTrue(out.contains("\"unlocked\":true"), out);
    }

    @Test
    void unlockedPlayerLeavesAFullVatFull() {
        // At 5 of 20 health (25%), an already unlocked player neither empties the vat nor gets the
        // wound hint.
        String out = Game.play("/lasticity unlock", "/setblock 2 64 0 lasticity:chemical_vat[enabled=true]",
                "/tp @s 2.5 64.3 0.5", "/damage @s 15", "tick 40", "block 2 64 0");
        assertTrue(out.contains("[block] 2, 64, 0: lasticity:chemical_vat[enabled=true]"), out);
        assertFalse(out.contains("needs a wound"), out);
    }
}
