/*
 * Checks the disguises, XP rewards, combos, level-up messages, the drain and regen of held shapes,
 * saved selection, mob targeting and in-world drawing. It reuses PowersTest.with to reach a power
 * by ordinal at level 5. The checks read screenshot draw calls, HUD percentages, action-bar XP
 * lines and state dumps.
 */
package com.g2806.lasticity;

import static com.g2806.lasticity.PowersTest.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Powers II: J18-J20 disguises, J26 XP, J27 elasticity, J30 saved selection, J33 mobs, J38 shapes in the world. */
class ShapesTest {
    @Test
    void objectMorphBecomesTheHeldBlockAndPops() {
        // While holding TNT, Object Morph draws the player as that block and gives fire
        // resistance. The tap 60 ticks later ends the morph with a POP in the last screenshot.
        String out = Game.play(with(9, "/give @s minecraft:tnt", "key R tap", "tick 2", "state", "screenshot target/morph.png",
                "tick 60", "key R tap", "tick 2", "screenshot target/unmorph.png"));
        assertTrue(out.contains("[draw] block minecraft:tnt") && out.contains("minecraft:fire_resistance 1"), out);
        String after = out.substring(out.lastIndexOf("[draw] player"));
        assertTrue(after.contains("[draw] text \"POP!\""), after);
    }

    @Test
    void mobDisguiseCopiesTheNearestMobOrFindsNothing() {
        // The first tap comes before any mob is summoned, so it finds nothing. 80 ticks later the
        // zombie 3 blocks away is nearer than the pig 8 blocks away, so the zombie is copied.
        String out = Game.play(with(10, "key R tap", "tick 2", "/summon minecraft:pig 8.5 64 0.5", "/summon minecraft:zombie 3.5 64 0.5",
                "tick 80", "key R tap", "tick 2", "screenshot target/mob.png"));
        assertTrue(out.contains("[actionbar] Nothing to copy nearby."), out);
        assertTrue(out.contains("[draw] entity minecraft:zombie"), out);
    }

    @Test
    void blockDisguiseTakesTheBlockUnderfootAndSprintingBustsIt() {
        String out = Game.play(with(11, "/setblock 0 63 0 minecraft:crafting_table", "key R tap", "tick 2", "screenshot target/hide.png",
                "sprint on", "tick 2", "screenshot target/busted.png", "sprint off", "tick 40", "/tp @s 0.5 90 0.5",
                "key R tap", "tick 2", "screenshot target/hide-air.png"));
        String[] shots = out.split("\\[draw\\] player");
        // shots[0] holds everything before the first player draw, where the disguise block is
        // drawn.
        assertTrue(shots[0].contains("[draw] block minecraft:crafting_table"), shots[0]);
        assertTrue(shots[1].contains("[draw] text \"BUSTED!\""), shots[1]);
        // After the teleport to y 90 the hide draws stone instead of the crafting table.
        assertTrue(out.substring(out.lastIndexOf("Teleported")).contains("[draw] block minecraft:stone"), out);
    }

    @Test
    void xpPaysFirstFreshNormalAndStaleUses() {
        // The first Bounce pays 20. The one 30 ticks later pays 1, a quarter of 4 raised to the
        // minimum. The one 400 ticks after that, still inside a minute, pays 4. The one 1200 ticks
        // later pays 12.
        String out = Game.play(with(1, "key R tap", "tick 30", "key R tap", "tick 400", "key R tap", "tick 1200", "key R tap",
                "tick 2", "state"));
        assertTrue(out.contains("[chat] New trick: Bounce!"), out);
        // Base 4: first 5x, within 20 s 0.25x (at least 1), within a minute 1x, later 3x.
        assertTrue(out.contains("[actionbar] +1 XP\n") && out.contains("[actionbar] +4 XP\n") && out.contains("[actionbar] +12 XP\n"), out);
        // 2800 for level 5 plus 20 + 1 + 4 + 12 = 37 from the four uses.
        assertTrue(out.contains("\"xp\":" + (2800 + 20 + 1 + 4 + 12)), out);
    }

    @Test
    void threeDifferentPowersWithinTenSecondsAreACombo() {
        // Each round fires Bounce, turns Flatten on and off, and fires and pops Balloon. A final V
        // tap then wraps back to Stretch Grab, so the second round makes the same picks.
        String[] round = {"key V tap", "tick 2", "key R tap", "tick 2", "key V tap", "tick 2", "key R tap", "tick 2", "key R tap",
                "key V tap", "key V tap", "tick 2", "key R tap", "tick 2", "key R tap", "key V tap", "tick 2"};
        String[] script = new String[round.length * 2 + 2];
        script[0] = "/lasticity level 2";
        System.arraycopy(round, 0, script, 1, round.length);
        // 400 ticks, 20 s, is longer than the ten-second combo window, so the two rounds do not
        // form one chain.
        script[round.length + 1] = "tick 400";
        System.arraycopy(round, 0, script, round.length + 2, round.length);
        // Balloon's use in the second round pays the 1x rate. 7 x 1.5 = 10.5 shows as 11.
        String out = Game.play(script);
        // Bounce, Flatten, then Balloon: base 7 at 1x, with the combo's 1.5x.
        assertTrue(out.contains("[chat] New trick: Balloon!") && out.contains("[actionbar] Creative combo x3! +11 XP"), out);
    }

    @Test
    void levelUpsAnnounceTheNewTiersPowers() {
        StringBuilder script = new StringBuilder("/lasticity unlock\n/setblock 0 65 8 minecraft:stone\nlook 0 0");
        // Each loop fires Stretch Grab at the stone and then Bounce. Before level 2 only those two
        // are owned, so the closing V tap returns to Stretch Grab. The 1200 ticks push the next
        // loop past a minute.
        for (int i = 0; i < 6; i++) script.append("\nkey R tap\ntick 30\nkey V tap\ntick 2\nkey R tap\ntick 2\nkey V tap\ntick 1200");
        String out = Game.play(script.toString().split("\n"));
        // 30 + 20 for the first uses, then 18 + 12 a minute later each time: 200 on the sixth Bounce.
        assertEquals(1, Game.count(out, "[chat] Plasticity level 2!"), out);
        // The level-2 message must appear exactly once and list the three powers the new tier
        // adds.
        assertTrue(out.contains("[chat]   + Flatten - Go flat") && out.contains("[chat]   + Parachute - ")
                && out.contains("[chat]   + Balloon - "), out);
    }

    @Test
    void heldShapesDrainAddedUpThenCollapseAndRegenerate() {
        // Flatten is held for 100 ticks, then Balloon is used. Five V taps from Balloon then reach
        // ordinal 9, Object Morph, which stacks a disguise on the balloon. 80 more ticks empty
        // elasticity and the shapes collapse.
        String out = Game.play(with(2, "key R tap", "tick 100", "screenshot target/flat.png", "key R tap", "tick 2",
                "key V tap", "key V tap", "tick 2", "key R tap", "tick 50", "screenshot target/balloon.png",
                "key V tap", "key V tap", "key V tap", "key V tap", "key V tap", "tick 2", "key R tap", "tick 3",
                "screenshot target/both.png", "tick 50", "screenshot target/both-drain.png", "tick 80", "state",
                "screenshot target/flop.png", "tick 100", "screenshot target/regen.png", "tick 50", "screenshot target/regen2.png"));
        java.util.List<String> percents = new java.util.ArrayList<>();
        // Every HUD percentage is collected in output order, so the first four come from the four
        // drain screenshots.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[text\\] (\\d+)%").matcher(out);
        while (m.find()) percents.add(m.group(1));
        // Flatten 0.04 a tick with no regen; balloon 0.30 a tick after its 20; a disguise (20) adds 0.06.
        assertEquals(java.util.List.of("96", "64", "42", "24"), percents.subList(0, 4), out);
        // 96 is 100 - 100 x 0.04. Falling from 42 to 24 over 50 ticks is 0.36 a tick, the
        // balloon's 0.30 plus the disguise's 0.06.
        assertTrue(out.contains("[draw] text \"FLOP...\"") && out.contains("size 0.60x1.80"), out);
        // Regen after the collapse: slower while falling from the balloon's height, then 0.55 a tick on the ground.
        int ground = Integer.parseInt(percents.get(6)) - Integer.parseInt(percents.get(5));
        // 50 ground ticks at 0.55 give 27.5, so the gap between the last two readings must be 27
        // or 28. The earlier gap, which includes the fall, must be under twice that.
        assertTrue(ground >= 27 && ground <= 28 && Integer.parseInt(percents.get(5)) - Integer.parseInt(percents.get(4)) < 2 * ground, "" + percents);
    }

    @Test
    void selectionAndDiscoveriesAreSaved() throws Exception {
        Path run = Files.createTempDirectory("lasticity");
        // quit ends the first session. The second play call on the same folder reads back the
        // saved XP, selection and discovery.
        Game.play(run, "/lasticity level 3", "key V tap", "tick 2", "key R tap", "tick 2", "quit");
        String out = Game.play(run, "tick 2", "state", "screenshot target/saved.png");
        // 620 is level 3's 600 plus 20 for the first Bounce.
        assertTrue(out.contains("{\"unlocked\":true,\"xp\":620,\"selected\":\"bounce\",\"discovered\":[\"bounce\"]"), out);
        assertTrue(out.contains("[text] Level 3\n[text] Bounce\n"), out);
        // Bounce was used before the save, so the HUD no longer reads untried.
        assertFalse(out.contains("untried"), out);
    }

    @Test
    void zombiesLoseAndCannotRetakeADisguisedPlayer() {
        String out = Game.play(with(10, "/summon minecraft:zombie 3.5 64 3.5", "tick 3", "state", "key R tap", "tick 25",
                "state", "tick 60", "state"));
        String[] states = out.split("\\[state\\]");
        // Before the disguise, the zombie targets the player.
        assertTrue(states[2].contains("target Player"), states[2]);
        // The later dumps, taken 25 and 85 ticks after the disguise, show no target at all.
        assertFalse(states[4].contains("target") || states[6].contains("target"), out);
    }

    @Test
    void worldDrawsShapesDisguisesWordsAndArms() {
        // The grab at the stone draws the stretched player with arm cords. Two V taps then turn
        // Flatten on. After the teleport, one more V tap selects Parachute, which is held for six
        // ticks of the fall.
        String out = Game.play(with(0, "/setblock 0 65 8 minecraft:stone", "look 0 0", "key R tap", "tick 2",
                "screenshot target/arm.png", "key V tap", "key V tap", "tick 30", "key R tap", "tick 10", "/tp @s 0.5 80 0.5",
                "key V tap", "tick 2", "key R hold", "tick 6", "screenshot target/flat-chute.png"));
        String[] shots = out.split("\\[draw\\] player");
        // The grab's stretch animation at full strength (1.75 tall, 0.72 wide), its word and arm cords.
        assertTrue(shots[1].startsWith(" Player scale 0.72 1.75 0.72") && shots[1].contains("[draw] text \"THWIP!\"")
                && shots[1].contains("[draw] lines 140 vertices"), shots[1]);
        // Flattened and parachuting: flattened wins.
        assertTrue(shots[2].startsWith(" Player scale 1.55 0.28 1.55") && shots[2].contains("[draw] text \"FWOOMP!\""), shots[2]);
    }
}
