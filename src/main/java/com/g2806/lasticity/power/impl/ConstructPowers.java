/*
 * Server-side handlers for area-impact powers. Each takes the acting player and their PlasticData,
 * gathers entities inside a box built around the player or around a point ahead of the player's
 * eyes, and damages, launches or slows them. Each then plays an animation, a sound and a floating
 * text cue. giantFist, comicHammer and plasticSplat always return true, while rubberWall and
 * anvilDrop return false when they cannot place anything. setWreckingBall stores a flag in
 * PlasticData, and tickWreckingBall reads that flag on each call, so the rolling boost and contact
 * damage run only while it is set.
 */
package com.g2806.lasticity.power.impl;

import com.g2806.lasticity.block.ModBlocks;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.network.ModNetworking;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.power.PowerType;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/** Large-scale impact abilities. */
public final class ConstructPowers {

    /**
     * Static holder with no instances.
     */
    private ConstructPowers() {}

    /**
     * Hits a 5.2-block cube centred 3.5 blocks along the look vector from the eye position, and
     * returns true even when nothing is hit.
     */
    public static boolean giantFist(class_3222 player, PlasticData data) {
        class_243 look = player.method_5828(1f);
        class_243 center = player.method_33571().method_1019(look.method_1021(3.5));
        class_3218 world = player.method_51469();
        class_238 box = new class_238(center, center).method_1014(2.6);
        // The player is excluded by the first argument, and only entities passing method_5805 are
        // collected.
        List<class_1297> hit = world.method_8333(player, box, class_1297::method_5805);
        for (class_1297 e : hit) {
            class_243 away = e.method_19538().method_1020(player.method_19538()).method_1029();
            // This is the dot product of the unit direction to the target with the look vector.
            // Below 0.25, which is an angle above about 75.5 degrees for a unit look vector, the
            // target is skipped, so entities beside or behind the player inside the box are not
            // hit.
            if (away.method_1026(look) < 0.25) continue;
            e.method_5643(player.method_48923().method_48802(player), 9.0f);
            // The new motion replaces the old one. Horizontal motion is the look direction times
            // 2.2 and vertical motion is a fixed 0.75, whatever the distance to the target.
            e.method_18800(look.field_1352 * 2.2, 0.75, look.field_1350 * 2.2);
            // Flags the velocity as changed so the new motion reaches clients.
            e.field_6037 = true;
        }
        data.playAnimation("fist", 12);
        PowerManager.playSound(player, class_3417.field_14999, 1f, 0.6f);
        ModNetworking.sfx(world, center, hit.isEmpty() ? "WHOOSH!" : "POW!", PowerType.GIANT_FIST.getColor());
        world.method_14199(class_2398.field_11246, center.field_1352, center.field_1351, center.field_1350, 30, 0.7, 0.7, 0.7, 0.08);
        return true;
    }

    /**
     * The slam box spans 5 blocks each way horizontally and 3 vertically, giving 10 by 6 by 10
     * around the player's feet.
     */
    public static boolean comicHammer(class_3222 player, PlasticData data) {
        class_3218 world = player.method_51469();
        class_243 pos = player.method_19538();
        class_238 box = new class_238(pos, pos).method_1009(5, 3, 5);
        List<class_1297> hit = world.method_8333(player, box, class_1297::method_5805);
        for (class_1297 e : hit) {
            double d = e.method_19538().method_1022(pos);
            // Damage drops by 1.8 per block of distance from 14, with a floor of 4. At 2 blocks it
            // is 14 - 3.6 = 10.4, and at 6 blocks 14 - 10.8 = 3.2 is raised to 4.
            float dmg = (float) Math.max(4.0, 14.0 - d * 1.8);
            e.method_5643(player.method_48923().method_48802(player), dmg);
            // Targets are pushed outward at 0.9 horizontally and 1.05 upward. A target standing
            // exactly on the player's position has a zero direction, so it is only lifted.
            class_243 out = e.method_19538().method_1020(pos).method_1029().method_1021(0.9);
            e.method_18800(out.field_1352, 1.05, out.field_1350);
            e.field_6037 = true;
        }
        data.playAnimation("hammer", 16);
        PowerManager.playSound(player, class_3417.field_21076, 1.2f, 0.5f);
        PowerManager.playSound(player, class_3417.field_15152.comp_349(), 0.7f, 1.6f);
        PowerManager.sfx(player, "WHAM!", PowerType.COMIC_HAMMER.getColor());
        world.method_14199(class_2398.field_11236, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 6, 2.0, 0.2, 2.0, 0.0);
        world.method_14199(class_2398.field_11246, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 50, 2.5, 0.2, 2.5, 0.1);
        return true;
    }

    /**
     * The wall is 3 wide and 3 tall, centred two blocks ahead along the horizontal facing.
     * method_10170 gives the sideways axis used for the -1..1 offsets.
     */
    public static boolean rubberWall(class_3222 player, PlasticData data) {
        class_3218 world = player.method_51469();
        class_2350 face = player.method_5735();
        class_2338 base = player.method_24515().method_10079(face, 2);
        class_2350 side = face.method_10170();
        int placed = 0;
        for (int s = -1; s <= 1; s++) {
            for (int h = 0; h < 3; h++) {
                class_2338 at = base.method_10079(side, s).method_10086(h);
                // Only replaceable cells receive a rubber block, so existing blocks stay and the
                // wall can have gaps.
                if (world.method_8320(at).method_45474()) {
                    world.method_8501(at, ModBlocks.RUBBER_BLOCK.method_9564());
                    placed++;
                }
            }
        }
        // If all nine cells were occupied, the method fails without animation, sound or text.
        if (placed == 0) return false;
        data.playAnimation("stretch", 10);
        PowerManager.playSound(player, class_3417.field_14788, 1f, 0.8f);
        PowerManager.sfx(player, "BLOMP!", PowerType.RUBBER_WALL.getColor());
        return true;
    }

    /**
     * Aims 12 blocks along the look vector. It drops onto the first living entity within 4 blocks
     * of that point, or onto the point itself, from 9 blocks above.
     */
    public static boolean anvilDrop(class_3222 player, PlasticData data) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1f);
        class_243 pos = player.method_33571().method_1019(look.method_1021(12.0));
        class_238 box = new class_238(pos, pos).method_1014(4.0);
        List<class_1297> near = world.method_8333(player, box, e -> e instanceof class_1309);
        // getFirst takes whichever entity the query listed first, not the nearest one.
        class_243 under = near.isEmpty() ? pos : near.getFirst().method_19538();
        class_2338 drop = class_2338.method_49637(under.field_1352, under.field_1351 + 9.0, under.field_1350);
        // Fails before changing the world when the cell 9 blocks up is not replaceable.
        if (!world.method_8320(drop).method_45474()) return false;
        // The block is set in the drop cell before method_40005 is called with that same cell and
        // state.
        world.method_8501(drop, class_2246.field_10535.method_9564());
        class_1540 fallingBlock = class_1540.method_40005(world, drop, class_2246.field_10535.method_9564());
        // Configures the falling block's hurt behaviour with 3.0 and 40.
        fallingBlock.method_6965(3.0f, 40);
        PowerManager.playSound(player, class_3417.field_14727, 0.8f, 1.4f);
        // The warning text floats 2.5 blocks above the chosen target point.
        ModNetworking.sfx(world, under.method_1031(0, 2.5, 0), "LOOK UP!", PowerType.ANVIL_DROP.getColor());
        return true;
    }

    public static boolean plasticSplat(class_3222 player, PlasticData data) {
        class_3218 world = player.method_51469();
        class_243 pos = player.method_19538();
        // The box reaches 7 blocks each way horizontally and 3 vertically. Only living entities
        // are collected.
        class_238 box = new class_238(pos, pos).method_1009(7, 3, 7);
        List<class_1297> hit = world.method_8333(player, box, e -> e instanceof class_1309);
        for (class_1297 e : hit) {
            if (e instanceof class_1309 living) {
                // Both effects last 160 ticks. Amplifiers 3 and 1 mean levels IV and II.
                living.method_6092(new class_1293(class_1294.field_5909, 160, 3));
                living.method_6092(new class_1293(class_1294.field_5911, 160, 1));
                // Stops each target dead, and the flag below syncs the zero velocity.
                living.method_18799(class_243.field_1353);
                living.field_6037 = true;
            }
        }
        data.playAnimation("flatten", 20);
        PowerManager.playSound(player, class_3417.field_15095, 1.4f, 0.5f);
        PowerManager.sfx(player, "SPLOOSH!", PowerType.PLASTIC_SPLAT.getColor());
        world.method_14199(class_2398.field_11246, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 120, 3.5, 0.3, 3.5, 0.12);
        return true;
    }

    /**
     * Stores the mode, then calls method_18382 straight after the flag change, as the shape
     * toggles in MobilityPowers also do. Always returns true.
     */
    public static boolean setWreckingBall(class_3222 player, PlasticData data, boolean on) {
        data.setWreckingBall(on);
        player.method_18382();
        if (on) {
            data.playAnimation("ball", 10);
            PowerManager.playSound(player, class_3417.field_15095, 1.2f, 0.4f);
            PowerManager.sfx(player, "ROLL OUT!", PowerType.WRECKING_BALL.getColor());
        } else {
            PowerManager.playSound(player, class_3417.field_15095, 1f, 1f);
        }
        return true;
    }

    /**
     * Intended for every tick, and returns at once unless the wrecking-ball flag is set.
     */
    public static void tickWreckingBall(class_3222 player, PlasticData data) {
        if (!data.isWreckingBall()) return;
        class_3218 world = player.method_51469();
        class_243 vel = player.method_18798();
        double speed = vel.method_37267();
        // Above 0.08 horizontal speed, each call multiplies horizontal velocity by 1.09. The boost
        // compounds, so 10 boosted calls give about 2.37 times the speed.
        if (speed > 0.08) {
            player.method_18800(vel.field_1352 * 1.09, vel.field_1351, vel.field_1350 * 1.09);
            player.field_6037 = true;
        }
        if (player.field_6012 % 2 == 0)
            world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.4, player.method_23321(),
                    3, 0.5, 0.4, 0.5, 0.02);
        // speed was measured before the boost. Below 0.25 the player gets only the boost and
        // particles, with no contact damage.
        if (speed < 0.25) return;
        class_238 box = player.method_5829().method_1014(0.9);
        List<class_1297> hit = world.method_8333(player, box, class_1297::method_5805);
        for (class_1297 e : hit) {
            // Damage is 5 + 12 × speed, capped at 16. A speed of 0.5 gives 11, and about 0.92 or
            // more gives 16.
            float dmg = (float) Math.min(16.0, 5.0 + speed * 12.0);
            // Knockback and the KABLAM cue follow only when the damage call reports success.
            if (e.method_5643(player.method_48923().method_48802(player), dmg)) {
                class_243 out = e.method_19538().method_1020(player.method_19538()).method_1029();
                e.method_18800(out.field_1352 * 1.4, 0.55, out.field_1350 * 1.4);
                e.field_6037 = true;
                // The text is placed at the top of the target, using its height.
                ModNetworking.sfx(world, e.method_19538().method_1031(0, e.method_17682(), 0), "KABLAM!",
                        PowerType.WRECKING_BALL.getColor());
            }
        }
    }
}
