/*
 * Movement powers that work by rewriting the player's velocity. Three one-shot launches build a
 * boost vector and pass it to PowerManager.push. Two toggles store a shape flag in PlasticData and
 * refresh the player with method_18382. tickShapes, meant to run each tick, reads the flattened,
 * ballooning and parachuting flags and adjusts velocity and fall distance. Each of its blocks
 * starts from the same velocity snapshot, so when several flags are on, the last block that sets
 * velocity wins.
 */
package com.g2806.lasticity.power.impl;

import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.power.PowerType;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/** Launch abilities and the continuous shape effects (flatten, balloon, parachute). */
public final class MobilityPowers {

    private MobilityPowers() {}

    // --- launches -------------------------------------------------------------------------

    /** Bounce: upward launch scaled by fall speed, with a bigger cue after a hard fall. */
    public static boolean bounce(class_3222 player, PlasticData data) {
        // Counts downward speed only, so a rising player has a fall of 0.
        double fall = Math.max(0, -player.method_18798().field_1351);
        // Lift is 0.55 + min(1.7, 1.15 × fall). A fall of 0.8 gives 0.55 + 0.92 = 1.47, and any
        // fall from about 1.48 up reaches the cap of 2.25.
        double lift = 0.55 + Math.min(1.7, fall * 1.15);
        class_243 look = player.method_5828(1f);
        // Horizontal push follows the look direction at 0.45 times its length.
        class_243 boost = new class_243(look.field_1352 * 0.45, lift, look.field_1350 * 0.45);
        PowerManager.push(player, boost);
        data.playAnimation("squash", 8);
        // Only falls faster than 0.6 switch to the low-pitch SPROING cue.
        boolean stomp = fall > 0.6;
        PowerManager.playSound(player, class_3417.field_14919, 1f, stomp ? 0.7f : 1.3f);
        PowerManager.sfx(player, stomp ? "SPROING!" : "BOING!", PowerType.BOUNCE.getColor());
        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                12, 0.4, 0.1, 0.4, 0.05);
        return true;
    }

    /** Stored charge launch straight up, scaled by the charge. */
    public static boolean coilSpring(class_3222 player, PlasticData data, float charge) {
        // Lift is 0.8 + 1.7 × charge, so a charge of 0.5 gives 1.65. No clamp is applied here.
        double lift = 0.8 + charge * 1.7;
        class_243 cur = player.method_18798();
        // Keeps 40 percent of the current horizontal motion instead of using the look direction.
        PowerManager.push(player, new class_243(cur.field_1352 * 0.4, lift, cur.field_1350 * 0.4));
        data.playAnimation("stretch", 10);
        PowerManager.playSound(player, class_3417.field_14624.comp_349(), 1f, 2f);
        PowerManager.sfx(player, "SPROOOING!", PowerType.COIL_SPRING.getColor());
        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(),
                15, 0.3, 0.05, 0.3, 0.05);
        return true;
    }

    /** Charge-shot launch in the facing direction. Bigger charge = faster. */
    public static boolean slingshot(class_3222 player, PlasticData data, float charge) {
        class_243 look = player.method_5828(1f);
        // Speed is 1.2 + 2.3 × charge, so a charge of 1 gives 3.5. The extra 0.25 upward is added
        // after scaling.
        double speed = 1.2 + charge * 2.3;
        PowerManager.push(player, look.method_1021(speed).method_1031(0, 0.25, 0));
        data.playAnimation("stretch", 14);
        PowerManager.playSound(player, class_3417.field_15187, 1f, 0.6f);
        PowerManager.sfx(player, "TWAAANG!", PowerType.SLINGSHOT.getColor());
        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
                25, 0.3, 0.3, 0.3, 0.3);
        return true;
    }

    // --- toggle shapes --------------------------------------------------------------------

    /** Flatten: slow falls and sprinting speed bursts on ground. */
    public static boolean setFlattened(class_3222 player, PlasticData data, boolean on) {
        data.setFlattened(on);
        player.method_18382();
        if (on) {
            data.playAnimation("flatten", 6);
            PowerManager.playSound(player, class_3417.field_15095, 1f, 1.4f);
            PowerManager.sfx(player, "SPLAT!", PowerType.FLATTEN.getColor());
        } else {
            PowerManager.playSound(player, class_3417.field_15095, 0.8f, 0.8f);
            PowerManager.sfx(player, "POP!", PowerType.FLATTEN.getColor());
        }
        return true;
    }

    /** Balloon: drift gently upward while on. Turning it off launches a little. */
    public static boolean setBalloon(class_3222 player, PlasticData data, boolean on) {
        data.setBallooning(on);
        player.method_18382();
        if (on) {
            data.playAnimation("inflate", 10);
            PowerManager.playSound(player, class_3417.field_47192, 1f, 1.2f);
            PowerManager.sfx(player, "FWOOOSH!", PowerType.BALLOON.getColor());
        } else {
            // Turning off pushes 0.9 along the look vector plus 0.2 upward.
            class_243 look = player.method_5828(1f);
            PowerManager.push(player, look.method_1021(0.9).method_1031(0, 0.2, 0));
            PowerManager.playSound(player, class_3417.field_15095, 1f, 2f);
            PowerManager.sfx(player, "PFFFT!", PowerType.BALLOON.getColor());
        }
        return true;
    }

    // --- continuous effects (called every tick) -------------------------------------------

    public static void tickShapes(class_3222 player, PlasticData data) {
        class_243 vel = player.method_18798();
        class_3218 world = player.method_51469();
        if (data.isFlattened()) {
            // This applies only when airborne and moving down.
            if (!player.method_24828() && vel.field_1351 < 0) {
                // Slowed, capped fall while flattened.
                player.method_18800(vel.field_1352, Math.max(vel.field_1351 * 0.6, -0.18), vel.field_1350);
                player.field_6037 = true;
                // Zeroing fall distance every tick keeps accumulated fall from building up.
                player.field_6017 = 0f;
            } else if (player.method_24828() && player.method_5624()) {
                // Rolling speed boost.
                player.method_18800(vel.field_1352 * 1.14, vel.field_1351, vel.field_1350 * 1.14);
                player.field_6037 = true;
                if (player.field_6012 % 3 == 0) {
                    world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.05, player.method_23321(),
                            2, 0.3, 0.02, 0.3, 0.01);
                }
            }
        }
        if (data.isBallooning()) {
            // Hover upward, capped, fall protection always on.
            double lift = vel.field_1351 < 0.32 ? 0.062 : 0.0;
            player.method_18800(vel.field_1352 * 0.92, vel.field_1351 + lift, vel.field_1350 * 0.92);
            player.field_6037 = true;
            player.field_6017 = 0f;
            if (player.field_6012 % 8 == 0) {
                world.method_14199(class_2398.field_11241, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        3, 0.5, 0.5, 0.5, 0.01);
            }
        }
        // Parachuting acts only while airborne and descending, so it never slows a rise.
        if (data.isParachuting() && !player.method_24828() && vel.field_1351 < 0) {
            // Glider: cap the fall speed and let the player steer with look direction.
            class_243 steer = player.method_5828(1f);
            // Adds 0.045 of the look vector's horizontal parts each tick and holds the fall at
            // -0.16 or slower. Horizontal speed has no cap here.
            player.method_18800(vel.field_1352 + steer.field_1352 * 0.045, Math.max(vel.field_1351, -0.16), vel.field_1350 + steer.field_1350 * 0.045);
            player.field_6037 = true;
            player.field_6017 = 0f;
            if (player.field_6012 % 6 == 0) {
                world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 1.6, player.method_23321(),
                        2, 0.6, 0.1, 0.6, 0.0);
            }
        }
    }

    public static final float FLAT_HEIGHT = 0.5f;
    public static final float FLAT_WIDTH = 1.4f;
}
