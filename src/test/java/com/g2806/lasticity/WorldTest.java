/*
 * Feeds console lines to Game.play and checks two world pieces: a rubber block that bounces a
 * falling pig and later turns to air, and the chem lab feature, which places only at some depths
 * and lays out a vat, a stocked chest and furniture at fixed offsets.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J34 the Rubber Block, J40 the chem lab. */
class WorldTest {
    @Test
    void rubberBlockBouncesWithoutFallDamageAndBreaksAfter30Seconds() {
        // The block survives 13 + 586 = 599 ticks and is air after tick 600, which is 30 seconds
        // at 20 ticks per second.
        String out = Game.play("/setblock 5 64 5 lasticity:rubber_block", "/summon minecraft:pig 5.5 70 5.5", "tick 13",
                "state", "tick 586", "block 5 64 5", "tick", "block 5 64 5");
        // Falling at 0.844 per tick when it lands, the pig keeps all of it upward, less one tick of gravity.
        assertTrue(out.contains("vel (0.000, 0.749, 0.000) size 0.90x0.90 on-ground health 10.0"), out);
        assertTrue(out.contains("[block] 5, 64, 5: lasticity:rubber_block\n[block] 5, 64, 5: minecraft:air"), out);
    }

    @Test
    void chemLabIsCarvedOnlyInBuriedStone() {
        String out = Game.play("/place feature lasticity:chem_lab 0 100 0", "/place feature lasticity:chem_lab 0 60 0",
                "block 0 61 0", "/place feature lasticity:chem_lab 0 20 0", "block 0 21 0", "block -2 21 -2",
                "block 3 24 3", "block 2 21 2", "block -2 21 2", "block 2 21 -2", "block 0 23 0",
                "/place feature lasticity:chem_lab 20 20 0", "block 18 21 -2", "/place feature lasticity:chem_lab 40 20 0",
                "block 38 21 -2", "/place feature lasticity:chem_lab 60 20 0", "block 58 21 -2");
        assertTrue(out.contains("[chat] Failed to place feature\n[chat] Failed to place feature\n[block] 0, 61, 0: minecraft:stone"), out);
        assertTrue(out.contains("[chat] Placed feature \"lasticity:chem_lab\" at 0, 20, 0"), out);
        assertTrue(out.contains("[block] 0, 21, 0: lasticity:chemical_vat[enabled=true]"), out);
        assertTrue(out.contains("[block] -2, 21, -2: minecraft:chest") && out.contains("[block] slot 13: 1 lasticity:volatile_compound"), out);
        assertTrue(out.contains("[block] 3, 24, 3: minecraft:lantern[hanging=true]"), out);
        assertTrue(out.contains("[block] 2, 21, 2: minecraft:cauldron\n[block] -2, 21, 2: minecraft:brewing_stand\n[block] 2, 21, -2: minecraft:crafting_table"), out);
        assertTrue(out.contains("[block] 0, 23, 0: minecraft:air"), out);
        // No loot stack overwrites the guaranteed compound in any lab.
        assertEquals(4, out.split("slot 13: 1 lasticity:volatile_compound").length - 1, out);
    }
}
