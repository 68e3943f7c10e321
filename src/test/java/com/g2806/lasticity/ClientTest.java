/*
 * Drives keys, mouse moves and screenshots through the console to check the power-cycling key, the
 * action key, the power wheel and the HUD text. It then checks that each network payload survives
 * a byte round trip through its codec. Assertions work on the output split at state markers or at
 * player draw calls, so that each piece holds one moment of the session.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g2806.lasticity.network.ComicSfxS2C;
import com.g2806.lasticity.network.PowerActionC2S;
import com.g2806.lasticity.network.SelectPowerC2S;
import com.g2806.lasticity.network.ShapeSyncS2C;
import com.g2806.lasticity.network.StretchArmS2C;
import com.g2806.lasticity.network.SyncStateS2C;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

/** J35 keys, J36 the power wheel, J37 the HUD. */
class ClientTest {
    /**
     * Pulls the selected power's id out of a state dump's JSON. When nothing matches, replaceAll
     * returns the whole input, so the assertion fails and shows the full text.
     */
    private static String selected(String state) {
        return state.replaceAll("(?s).*\"selected\":\"(\\w+)\".*", "$1");
    }

    @Test
    void vCyclesThroughTheOwnedPowersAndWraps() {
        // The taps trace stretch_grab, bounce, flatten, parachute, balloon and then back to
        // stretch_grab. So two taps from bounce land on parachute, and two more wrap round to the
        // start.
        String out = Game.play("key V tap", "tick 2", "state", "/lasticity level 2", "key V tap", "tick 2", "state",
                "key V tap", "key V tap", "tick 3", "state", "key V tap", "key V tap", "tick 3", "state");
        // Index 0 is the text before the first dump, so states[1] is the first dump.
        String[] states = out.split("\\[state\\]");
        assertEquals("stretch_grab", selected(states[1]), "a locked player's V sends nothing");
        assertEquals("bounce", selected(states[2]));
        assertEquals("parachute", selected(states[3]));
        assertEquals("stretch_grab", selected(states[4]), "balloon, then round to the first");
    }

    @Test
    void rSendsTheSelectedPowersAction() {
        // One V tap after the unlock selects Bounce, and R fires it. That first use is announced
        // and recorded as discovered.
        String out = Game.play("/lasticity unlock", "key V tap", "tick 2", "key R tap", "tick 2", "state");
        assertTrue(out.contains("[chat] New trick: Bounce!"), out);
        assertTrue(out.contains("\"discovered\":[\"bounce\"]"), out);
    }

    @Test
    void gOpensTheWheelOnlyWhenUnlockedAndNothingIsOpen() {
        String out = Game.play("key G tap", "tick", "screenshot target/locked.png", "/lasticity unlock", "tick",
                "key G hold", "tick", "screenshot target/wheel.png");
        // The slice before the unlock message covers the locked G press, which must draw no text
        // at all.
        String locked = out.substring(0, out.indexOf("[chat] The chemicals"));
        assertFalse(locked.contains("[text]"), locked);
        // After a plain unlock, the open wheel is expected to show fourteen '?' labels.
        assertEquals(14, Game.count(out, "[text] ?"), out);
    }

    @Test
    void wheelHoversByCursorDirectionAndCommitsOnRelease() {
        // In the second hold, Escape comes before the release, so the hover at 280, 60 is dropped
        // and the selection stays on balloon.
        String out = Game.play("/lasticity level 2", "tick", "key G hold", "tick", "mouse 213 200", "tick",
                "screenshot target/wheel-locked.png", "mouse 213 105", "tick", "screenshot target/wheel-deadzone.png",
                "mouse 330 120", "tick", "screenshot target/wheel-balloon.png", "key G release", "tick 2", "state",
                "key G hold", "tick", "mouse 280 60", "tick", "key ESCAPE tap", "tick", "key G release", "tick 2", "state");
        // Text drawn after the player in a screenshot lands in the piece that follows the split.
        // So shots[1] to shots[3] carry the wheel labels of the three wheel screenshots.
        String[] shots = out.split("\\[draw\\] player");
        // Straight down is slot 8 of 16, Rubber Wall (tier 3); 15 pixels from the centre is inside the dead zone.
        assertTrue(shots[1].contains("[text] Locked\n[text] Requires level 3"), shots[1]);
        // The same locked label inside the dead zone shows that a hover near the centre keeps the
        // slot that was already hovered.
        assertTrue(shots[2].contains("[text] Locked\n[text] Requires level 3"), shots[2]);
        // The hovered slot shows its name, its description, its cost and cooldown, and whether it
        // has been tried.
        assertTrue(shots[3].contains("[text] Balloon\n[text] Inflate and float") && shots[3].contains("[text] Cost 20, cooldown 3.0s")
                && shots[3].contains("[text] Still untried"), shots[3]);
        String[] states = out.split("\\[state\\]");
        assertEquals("balloon", selected(states[1]));
        assertEquals("balloon", selected(states[2]), "Escape closes the wheel without a change");
    }

    @Test
    void hudShowsElasticityLevelAndTheSelectedPower() throws Exception {
        String out = Game.play("/lasticity level 3", "key V tap", "tick", "screenshot target/hud.png", "key R tap", "tick 3",
                "screenshot target/hud-cooldown.png");
        String[] shots = out.split("\\[draw\\] player");
        // At full elasticity, a selected Bounce that has never been used shows untried where the
        // cooldown would be.
        assertTrue(shots[1].contains("[text] 100%\n[text] Level 3\n[text] Bounce\n[text] untried"), shots[1]);
        // Bounce costs 8 and cools down for 20 ticks.
        assertTrue(shots[2].contains("[text] 92%\n[text] Level 3\n[text] Bounce\n[text] 1.0s"), shots[2]);
        // The payloads behind it cross as bytes and come back field for field.
        roundTrip(SyncStateS2C.CODEC, new SyncStateS2C(true, 700, 3, 42.5f, 9, 2, "minecraft:zombie", 9L, 120, 25));
        roundTrip(ShapeSyncS2C.CODEC, new ShapeSyncS2C(7, 1, 3, "minecraft:anvil", 12, "morph"));
        roundTrip(ComicSfxS2C.CODEC, new ComicSfxS2C(1.5, 65.25, -3, "POW!", 0xFF2A8B4A));
        roundTrip(StretchArmS2C.CODEC, new StretchArmS2C(7, 1.5, 65.25, -3, 12, -2803142));
        roundTrip(PowerActionC2S.CODEC, new PowerActionC2S(7, PowerActionC2S.ACTION_STOP));
        roundTrip(SelectPowerC2S.CODEC, new SelectPowerC2S(15));
    }

    /**
     * Encodes into a fresh buffer and copies its bytes into a second buffer to decode from. The
     * check therefore fails if any field is lost or read back out of order. assertEquals compares
     * using the payload's own equals.
     */
    private static <T> void roundTrip(class_9139<class_9129, T> codec, T payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(new class_9129(buf.toByteArray())));
    }
}
