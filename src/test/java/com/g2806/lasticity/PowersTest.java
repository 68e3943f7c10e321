/*
 * Tests each power at level 5 by tapping V a set number of times from the first power and firing
 * with R. It reads entity velocity, health, size and effects from the state dumps. The helper with
 * builds these scripts and is also used by ShapesTest. vel and health pull numbers for one entity
 * id from the last matching state line. The player is #1 in these checks, and the mobs summoned in
 * each script appear as #3 and #4.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Powers I: J9 Stretch Grab, J10-J13 and J16, J21 mobility, J14, J15, J17, J22-J24 constructs, J25 refusals. */
class PowersTest {
    /** Level 5, then V pressed until the power with this ordinal is selected, then the lines. */
    static String[] with(int power, String... lines) {
        List<String> script = new ArrayList<>(List.of("/lasticity level 5"));
        // At level 5 each V tap steps one power forward, so power taps from the start select the
        // power with that ordinal. The following tick 2 lets the selection take effect before the
        // given lines run.
        for (int i = 0; i < power; i++) script.add("key V tap");
        script.add("tick 2");
        script.addAll(List.of(lines));
        return script.toArray(String[]::new);
    }

    /** The number in a state line's field (vel: 0 x, 1 y, 2 z) for the entity with this id. */
    static double vel(String out, int id, int axis) {
        // The pattern skips as many leading numbers as the axis, each followed by a comma and a
        // space, and captures the next one. For axis 2 that is the z velocity. Game.last keeps the
        // final match, so the latest dump wins.
        return Game.last(out, "#" + id + " \\S+ pos \\S+ \\S+ \\S+ vel \\(" + "[-\\d.]+, ".repeat(axis) + "([-\\d.]+)");
    }

    static double health(String out, int id) {
        // The match stays on one line, and the greedy .* takes the last health on that entity's
        // line.
        return Game.last(out, "#" + id + " .* health ([\\d.]+)");
    }

    @Test
    void stretchGrabPullsLightMobsAndPullsYouToHeavyOnesAndBlocks() {
        // The pig stands 6 blocks ahead on z. A pull shows as negative z velocity on #3, moving it
        // back toward the player.
        String pig = Game.play(with(0, "/summon minecraft:pig 0.5 64 6", "look 0 10", "key R tap", "tick 2", "state",
                "screenshot target/grab.png"));
        assertTrue(vel(pig, 3, 2) < -0.9 && pig.contains("minecraft:slowness 2"), pig);
        assertTrue(pig.contains("[draw] text \"GOTCHA!\"") && pig.contains("[draw] lines 140 vertices"), pig);
        String golem = Game.play(with(0, "/summon minecraft:iron_golem 0.5 64 10", "look 0 10", "key R tap", "tick 2", "state"));
        // Against the heavier golem the roles swap: the player moves forward on z and the golem
        // stays at zero.
        assertTrue(vel(golem, 1, 2) > 1.0 && vel(golem, 3, 2) == 0, golem);
        String wall = Game.play(with(0, "/setblock 0 65 8 minecraft:stone", "look 0 0", "key R tap", "tick 2", "state",
                "screenshot target/thwip.png"));
        // With stone at z 8 in the line of sight, the grab catches the block and pulls the player
        // toward it.
        assertTrue(vel(wall, 1, 2) > 0.9 && wall.contains("[draw] text \"THWIP!\""), wall);
    }

    @Test
    void stretchGrabWhiffCostsNothing() {
        // Looking straight up hits nothing. Two whiffs leave elasticity full and the discovery
        // list empty, so a miss is neither charged nor counted as a use.
        String out = Game.play(with(0, "look 0 -90", "key R tap", "tick 2", "key R tap", "tick 2", "screenshot target/whiff.png", "state"));
        assertEquals(2, Game.count(out, "[draw] text \"...whiff\""), out);
        assertTrue(out.contains("[text] 100%") && out.contains("\"discovered\":[]"), out);
    }

    @Test
    void heavierTargetRuleComparesWidthTimesHeight() {
        // Flattened (1.4 x 0.5 = 0.7), the player still pulls a taller zombie (0.6 x 1.95 = 1.17, under 0.7 x 1.8).
        List<String> lines = new ArrayList<>(List.of("key R tap", "tick 2"));
        // The first R tap turns Flatten on. With 16 powers, fourteen taps from ordinal 2 wrap
        // round to 0, Stretch Grab, while the player stays flat.
        for (int i = 2; i < 16; i++) lines.add("key V tap");
        lines.addAll(List.of("tick 2", "/summon minecraft:zombie 0.5 64 6", "look 0 0", "key R tap", "tick 2", "state"));
        String out = Game.play(with(2, lines.toArray(String[]::new)));
        // The 1.40x0.50 size confirms the flat shape. The zombie comes toward the player while the
        // player barely moves.
        assertTrue(out.contains("size 1.40x0.50") && vel(out, 3, 2) < -0.9 && vel(out, 1, 2) < 0.1, out);
    }

    @Test
    void bounceLaunchesHigherAfterAFall() {
        String out = Game.play(with(1, "key R tap", "tick 2", "state", "tick 40", "/tp @s 0.5 80 0.5", "tick 9",
                "key R tap", "tick 2", "state", "screenshot target/bounce.png"));
        // The text before the teleport holds only the first bounce, launched from the ground at
        // 0.55 upward.
        assertEquals(0.55, vel(out.substring(0, out.indexOf("Teleported")), 1, 1), 0.001);
        // The second bounce, fired 9 ticks into the drop from y 80, must exceed 1.2.
        assertTrue(vel(out, 1, 1) > 1.2 && out.contains("[draw] text \"SPROING!\""), out);
    }

    @Test
    void flattenTogglesAFlatHitboxThatFallsSlowlyAndRolls() {
        String out = Game.play(with(2, "sprint on", "tick 20", "state", "key R tap", "tick 20", "state", "sprint off",
                "/tp @s 0.5 80 0.5", "tick 40", "state", "key R tap", "tick 2", "state"));
        String[] states = out.split("\\[state\\]");
        // states[1] is before the flatten and states[2] is after 20 sprinting ticks while flat. A
        // higher z velocity in the second shows that the roll is faster.
        assertTrue(states[2].contains("size 1.40x0.50") && vel(states[2], 1, 2) > vel(states[1], 1, 2), out);
        // Unflattened, 40 ticks of falling would drop more than 30 blocks.
        assertTrue(Game.last(states[3], "pos \\([-\\d.]+, ([\\d.]+)") > 76 && vel(states[3], 1, 1) > -0.18, states[3]);
        // The second tap turns Flatten off and restores the standing 0.60x1.80 size.
        assertTrue(states[4].contains("size 0.60x1.80"), states[4]);
    }

    @Test
    void parachuteCapsTheFallWhileHeldAndSteers() {
        String out = Game.play(with(3, "/tp @s 0.5 90 0.5", "look 0 0", "key R hold", "tick 20", "state", "key R release",
                "tick 10", "state"));
        String[] states = out.split("\\[state\\]");
        // While R is held, the fall speed stays between -0.16 and 0, and the forward look pushes
        // the player along z at over 0.3. Ten ticks after the release the fall is faster than
        // -0.5.
        assertTrue(vel(states[1], 1, 1) >= -0.16 && vel(states[1], 1, 1) < 0, states[1]);
        assertTrue(vel(states[1], 1, 2) > 0.3, states[1]);
        assertTrue(vel(states[2], 1, 1) < -0.5, states[2]);
    }

    @Test
    void balloonFloatsUpDrainsAndPops() {
        String out = Game.play(with(4, "look 0 0", "key R tap", "tick 40", "state", "screenshot target/balloon.png",
                "key R tap", "tick 2", "state", "screenshot target/pop.png"));
        String[] states = out.split("\\[state\\]");
        // After 40 ticks of Balloon the player is above y 70 and has the inflated 1.25x1.50 size.
        assertTrue(Game.last(states[1], "pos \\([-\\d.]+, ([\\d.]+)") > 70 && states[1].contains("size 1.25x1.50"), states[1]);
        // 20 to inflate, then 0.30 a tick, as last synced.
        assertTrue(states[1].contains("[text] 69%"), states[1]);
        // The second tap pops the balloon and flings the player forward at over 0.7 on z.
        assertTrue(vel(states[2], 1, 2) > 0.7 && states[2].contains("[draw] text \"PFFFT!\""), states[2]);
    }

    @Test
    void giantFistHitsMobsInFrontOrWhooshes() {
        String out = Game.play(with(5, "look 0 0", "key R tap", "tick 2", "screenshot target/whoosh.png", "tick 40",
                "/summon minecraft:iron_golem 0.5 64 4", "key R tap", "tick 2", "state", "screenshot target/pow.png"));
        // The first punch hits nothing and whooshes. The one 40 ticks later hits the golem 4
        // blocks ahead.
        assertTrue(out.contains("[draw] text \"WHOOSH!\"") && out.contains("[draw] text \"POW!\""), out);
        // A 9-point hit takes the golem from 100 to 91.
        assertEquals(91, health(out, 3), 0);
        assertTrue(vel(out, 3, 2) > 1.5, out);
    }

    @Test
    void comicHammerDamageFallsOffWithDistance() {
        String out = Game.play(with(6, "/summon minecraft:iron_golem 2.5 64 0.5", "/summon minecraft:iron_golem -3.5 64 0.5",
                "key R tap", "tick 2", "state"));
        // The golems stand 2 and 4 blocks to each side, and damage is 14 less 1.8 per block. That
        // is 10.4 and 6.8, leaving 89.6 and 93.2.
        assertEquals(100 - (14 - 2 * 1.8), health(out, 3), 0.01);
        assertEquals(100 - (14 - 4 * 1.8), health(out, 4), 0.01);
        // Knockback pushes each golem away from the player on x and also lifts #3.
        assertTrue(vel(out, 3, 0) > 0.3 && vel(out, 4, 0) < -0.3 && vel(out, 3, 1) > 0.9, out);
    }

    @Test
    void coilSpringLaunchesByChargeAndIgnoresATap() {
        // A tap builds no charge, so the player stays on the ground with nothing discovered. A
        // 45-tick hold launches the player at over 2.2 upward.
        String out = Game.play(with(7, "key R tap", "tick 3", "state", "key R hold", "tick 45", "key R release", "tick 2",
                "state"));
        String[] states = out.split("\\[state\\]");
        assertTrue(states[1].contains("on-ground") && states[1].contains("\"discovered\":[]"), states[1]);
        assertTrue(vel(states[2], 1, 1) > 2.2 && states[2].contains("\"discovered\":[\"coil_spring\"]"), states[2]);
    }

    @Test
    void slingshotLaunchesAlongTheLook() {
        // A 45-tick hold with the look along z launches the player forward faster than 3.0.
        String out = Game.play(with(12, "look 0 0", "key R hold", "tick 45", "key R release", "tick 2", "state"));
        assertTrue(vel(out, 1, 2) > 3.0, out);
    }

    @Test
    void rubberWallFillsOnlyAirAndCostsNothingWhenBlocked() {
        // Stone is placed at 0 65 2 in the wall's path. The wall fills the air beside it with
        // rubber blocks, leaves the stone in place and leaves 0 67 2 as air.
        String out = Game.play(with(8, "look 0 0", "/setblock 0 65 2 minecraft:stone", "key R tap", "tick 2",
                "block -1 64 2", "block 0 65 2", "block 1 66 2", "block 0 67 2"));
        assertTrue(out.contains("[block] -1, 64, 2: lasticity:rubber_block\n[block] 0, 65, 2: minecraft:stone\n"
                + "[block] 1, 66, 2: lasticity:rubber_block\n[block] 0, 67, 2: minecraft:air"), out);
        // A second wall is cast 110 ticks after the first, at the same spot. Exactly one
        // slime-block break sound may follow across the whole run.
        String blocked = Game.play(with(8, "look 0 0", "key R tap", "tick 110", "key R tap", "tick 2", "screenshot target/wall.png"));
        assertEquals(1, Game.count(blocked, "[sound] minecraft:block.slime_block.break"), blocked);
    }

    @Test
    void wreckingBallRollsFasterAndSmashesMobs() {
        String out = Game.play(with(13, "look 0 0", "/summon minecraft:iron_golem 0.5 64 8", "key R tap", "tick 2", "state",
                "sprint on", "tick 30", "state", "screenshot target/ball.png"));
        // The ball shape measures 1.30x1.30.
        assertTrue(out.contains("size 1.30x1.30"), out);
        // Rolling for 30 sprint ticks into the golem 8 blocks ahead hurts it and shows KABLAM.
        assertTrue(health(out, 3) < 100 && out.contains("KABLAM!"), out);
    }

    @Test
    void anvilDropFallsOnTheMobNearTheAim() {
        String out = Game.play(with(14, "look 0 0", "/summon minecraft:iron_golem 0.5 64 12", "key R tap", "tick 2",
                "state", "tick 40", "state", "block 0 64 12"));
        // The anvil comes down as a falling_block entity carrying an anvil.
        assertTrue(out.contains("minecraft:falling_block") && out.contains("block minecraft:anvil"), out);
        // Nine blocks of fall: 3 for each past the first.
        assertEquals(76, health(out, 3), 0);
        // After 40 ticks it rests as a block on the golem's column at 0 64 12.
        assertTrue(out.contains("[block] 0, 64, 12: minecraft:anvil"), out);
    }

    @Test
    void plasticSplatSlowsAndStopsMobsWithinSeven() {
        String out = Game.play(with(15, "/summon minecraft:pig 4.5 64 0.5", "/summon minecraft:pig 9.5 64 0.5",
                "key R tap", "tick 2", "state"));
        // Pig #3, 4 blocks away, gets slowness 4 and weakness 2.
        assertTrue(out.contains("#3 minecraft:pig") && out.matches("(?s).*#3 [^\n]*minecraft:slowness 4 [^\n]*minecraft:weakness 2.*"), out);
        // Pig #4, 9 blocks away, is beyond seven blocks, so it stays at x 9.5 with no slowness.
        assertTrue(out.contains("#4 minecraft:pig pos (9.500") && !out.matches("(?s).*#4 [^\n]*slowness.*"), out);
    }

    @Test
    void refusalsSpendNothing() {
        // A locked player's R tap is refused with a message.
        String locked = Game.play("key R tap", "tick 2");
        assertTrue(locked.contains("[actionbar] You are not plastic."), locked);
        String cooling = Game.play(with(1, "key R tap", "tick 2", "key R tap", "tick 2", "state"));
        // Bounce cools down for 20 ticks, so a second tap 2 ticks later is refused with 18 ticks,
        // 0.9 s, left.
        assertTrue(cooling.contains("[actionbar] Cooling down: 0.9 s left"), cooling);
        String stiff = Game.play(with(1, "/damage @s 100", "tick", "key R tap", "tick 2", "state"));
        // After the 100-point hit the tap is refused as too stiff, and Bounce stays undiscovered.
        assertTrue(stiff.contains("[actionbar] Too stiff! Let your elasticity refill.") && stiff.contains("\"discovered\":[]"), stiff);
    }
}
