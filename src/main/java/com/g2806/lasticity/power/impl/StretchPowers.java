/*
 * Resolves a stretch-grab for a server player. A ray runs 26 blocks from the eyes along the look
 * direction and finds the first block, then the nearest entity before that point. An entity hit
 * wins: either the entity is yanked toward the player or, if it is heavy or not living, the player
 * is pulled to it. Otherwise a block hit flings the player toward the hit point, and a miss only
 * plays a whiff. Every outcome sends an arm packet so clients draw the stretched arm.
 */
package com.g2806.lasticity.power.impl;

import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.network.ModNetworking;
import com.g2806.lasticity.network.StretchArmS2C;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.power.PowerType;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class StretchPowers {

    /**
     * Length of the ray in blocks; it also bounds the entity search box.
     */
    private static final double REACH = 26.0;

    private StretchPowers() {}

    /**
     * Returns true when something was grabbed and false on a clean miss.
     */
    public static boolean stretchGrab(class_3222 player, PlasticData data) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        class_243 end = eye.method_1019(look.method_1021(REACH));
        class_3218 world = player.method_51469();
        class_3965 blockHit = world.method_17742(new class_3959(
                eye, end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
        ));
        // Cutting the segment short at the block hit point keeps entities behind a wall from being
        // grabbed.
        class_243 limit = blockHit.method_17783() == class_239.class_240.field_1333 ? end : blockHit.method_17784();
        class_1297 target = findEntity(player, eye, limit);
        // Entities are checked before terrain, so an entity standing in front of the wall takes
        // priority over the wall itself.
        if (target != null) {
            return grabEntity(player, data, target);
        }
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            return grabTerrain(player, data, blockHit.method_17784());
        }
        ModNetworking.sfx(world, end, "...whiff", 0xFF9A9A9A);
        sendArm(player, end, 8);
        PowerManager.playSound(player, class_3417.field_15095, 0.6F, 1.8F);
        return false;
    }

    private static class_1297 findEntity(class_3222 player, class_243 eye, class_243 limit) {
        // Broad phase: the segment's bounding box padded by one block, filtered to entities that
        // are alive, hittable and not spectators, with the player excluded.
        class_238 box = new class_238(eye, limit).method_1014(1.0);
        List<class_1297> candidates = player.method_51469().method_8333(
                player,
                box,
                entity -> entity.method_5805() && entity.method_5863() && !entity.method_7325()
        );
        class_1297 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1297 entity : candidates) {
            // Narrow phase: each candidate box is grown by the entity's own margin plus 0.25 so
            // thin targets are easier to hit, then clipped against the segment.
            class_238 entityBox = entity.method_5829().method_1014(entity.method_5871() + 0.25);
            Optional<class_243> hit = entityBox.method_992(eye, limit);
            if (hit.isEmpty()) continue;
            // Squared distance is enough for ordering; on a tie the earlier candidate stays, and
            // null comes back when no box is clipped.
            double distance = eye.method_1025(hit.get());
            if (distance < best) {
                best = distance;
                closest = entity;
            }
        }
        return closest;
    }

    private static boolean grabEntity(class_3222 player, PlasticData data, class_1297 target) {
        sendArm(player, target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0), 12);
        data.playAnimation("stretch", 12);

        // Weight is just width times height. For example, a 0.6 by 1.8 player gives 1.08, so the
        // target must exceed 1.944 to count as heavier.
        double targetWeight = target.method_17681() * target.method_17682();
        double playerWeight = player.method_17681() * player.method_17682();
        // Non-living entities always count as heavier, so the player is pulled to them instead of
        // moving them.
        boolean heavier = targetWeight > playerWeight * 1.8 || !(target instanceof class_1309);
        if (heavier) {
            class_243 pull = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(1.35);
            // The player moves toward the target at 1.35, with a 0.35 upward lift so the pull
            // clears the ground.
            PowerManager.push(player, pull.method_1031(0.0, 0.35, 0.0));
            PowerManager.sfx(player, "YOINK!", PowerType.STRETCH_GRAB.getColor());
        } else {
            class_243 pull = player.method_19538().method_1020(target.method_19538()).method_1029().method_1021(1.15);
            // The target's velocity aims at the player at 1.15, plus a 0.42 hop.
            target.method_18800(pull.field_1352, pull.field_1351 + 0.42, pull.field_1350);
            // Flags the velocity change so it is sent to clients; without it the launch may not
            // show on their side.
            target.field_6037 = true;
            if (target instanceof class_1309 living) {
                // Living targets also get a 40-tick status effect at amplifier 1.
                living.method_6092(new class_1293(class_1294.field_5909, 40, 1));
            }
            ModNetworking.sfx(player.method_51469(), target.method_19538().method_1031(0.0, target.method_17682() + 0.4, 0.0), "GOTCHA!", PowerType.STRETCH_GRAB.getColor());
        }
        PowerManager.playSound(player, class_3417.field_15093, 1.0F, 0.6F);
        player.method_51469().method_14199(class_2398.field_11246, target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(), 14, 0.3, 0.3, 0.3, 0.05);
        return true;
    }

    private static boolean grabTerrain(class_3222 player, PlasticData data, class_243 anchor) {
        sendArm(player, anchor, 14);
        data.playAnimation("stretch", 14);
        class_243 toAnchor = anchor.method_1020(player.method_19538());
        double distance = toAnchor.method_1033();
        // The pull grows with distance and caps at 1.75: at 10 blocks it is 0.75 + 0.5 = 1.25, and
        // from 20 blocks on the cap applies.
        double strength = Math.min(1.75, 0.75 + distance * 0.05);
        class_243 pull = toAnchor.method_1029().method_1021(strength);
        PowerManager.push(player, pull.method_1031(0.0, 0.32, 0.0));
        PowerManager.playSound(player, class_3417.field_21074, 1.0F, 1.4F);
        PowerManager.sfx(player, "THWIP!", PowerType.STRETCH_GRAB.getColor());
        player.method_51469().method_14199(class_2398.field_11246, anchor.field_1352, anchor.field_1351, anchor.field_1350, 10, 0.2, 0.2, 0.2, 0.02);
        return true;
    }

    private static void sendArm(class_3222 player, class_243 target, int duration) {
        // The packet carries the player's entity id, the arm's end point, how many ticks the arm
        // lasts and the grab colour.
        StretchArmS2C payload = new StretchArmS2C(player.method_5628(), target.field_1352, target.field_1351, target.field_1350, duration, PowerType.STRETCH_GRAB.getColor());
        for (class_3222 viewer : PlayerLookup.tracking(player)) {
            ServerPlayNetworking.send(viewer, payload);
        }
        // The packet also goes to the grabbing player, not only to those tracking them, so the
        // grabber's own client draws the arm too.
        ServerPlayNetworking.send(player, payload);
    }
}
