/*
 * Runs the lasticity admin commands through the console and checks their chat replies and the
 * state JSON. It covers unlocking once per player, setting a level through XP, resetting, and
 * refusal after the player loses operator status.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J3 unlock, J4 level, J5 reset, J6 the permission gate. */
class CommandTest {
    @Test
    void unlockOnceForYourselfAndForBob() {
        // A second unlock on Player still replies Gave, but only one chemicals message may appear.
        // So the unlock effects run only the first time.
        String out = Game.play("/lasticity unlock", "tick", "screenshot target/unlock.png", "/lasticity unlock", "join Bob",
                "/lasticity unlock Bob", "state");
        assertTrue(out.contains("[chat] The chemicals soak into your wounds"), out);
        assertTrue(out.contains("[sound] minecraft:block.honey_block.slide 1.00 0.50"), out);
        assertTrue(out.contains("[draw] text \"SPLOOSH!\""), out);
        assertEquals(2, Game.count(out, "[chat] Gave plastic powers to Player"), out);
        assertEquals(1, Game.count(out, "[chat] The chemicals"), out);
        assertTrue(out.contains("[chat to Bob] The chemicals soak into your wounds"), out);
        assertTrue(out.contains("[chat] Gave plastic powers to Bob"), out);
        assertEquals(2, Game.count(out, "\"unlocked\":true"), out);
    }

    @Test
    void levelAddsXpInFiftiesAndNeverLowers() {
        // Level 2 after level 3 does not lower anything and repeats the level-3 reply. 7 is
        // rejected by the argument's upper bound of 5 before any change is made.
        String out = Game.play("/lasticity level 3", "state", "/lasticity level 2", "/lasticity level 7", "join Bob",
                "/lasticity level 5 Bob", "state");
        assertTrue(out.contains("[chat] The chemicals soak"), out);
        // Counted twice: once for the first command and once for the ignored lower level.
        assertEquals(2, Game.count(out, "[chat] Player is now plasticity level 3"), out);
        assertTrue(out.contains("[chat] Integer must not be more than 5, found 7"), out);
        assertTrue(out.contains("[chat] Bob is now plasticity level 5"), out);
        // Level 3 starts at 600 XP and level 5 at 2800: the steps of 50 stop on the threshold.
        assertTrue(out.contains("\"xp\":600"), out);
        assertTrue(out.contains("\"xp\":2800"), out);
    }

    @Test
    void resetLocksAndHidesTheHud() {
        String out = Game.play("/lasticity level 5", "/damage @s 100", "tick 101", "/lasticity reset", "tick", "state",
                "screenshot target/reset.png");
        assertTrue(out.contains("[chat] Reset Player back to flesh and bone"), out);
        // Reset puts every field back to its default, including the discovery list and the reform
        // cooldown that the 100-point hit set.
        assertTrue(out.contains("{\"unlocked\":false,\"xp\":0,\"selected\":\"stretch_grab\",\"discovered\":[],\"reform_cooldown\":0}"), out);
        // After the last dump no HUD text is drawn, so a locked player has no HUD.
        assertFalse(out.substring(out.lastIndexOf("[state]")).contains("[text]"), out);
    }

    @Test
    void deoppedPlayerIsRefused() {
        String out = Game.play("/deop @s", "/lasticity unlock", "/lasticity level 3", "state");
        // Both lasticity commands fail as unknown for a player without operator status, and
        // nothing is unlocked.
        assertEquals(2, Game.count(out, "[chat] Unknown or incomplete command, see below for error"), out);
        assertFalse(out.contains("The chemicals"), out);
        assertTrue(out.contains("\"unlocked\":false"), out);
    }
}
