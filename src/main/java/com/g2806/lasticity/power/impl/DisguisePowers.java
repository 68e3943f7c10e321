/*
 * Disguise powers that record a kind (OBJECT, MOB, BLOCK or NONE) and a registry id string in
 * PlasticData, with helpers that turn stored id strings back into blocks or entity types.
 * objectMorph and mobDisguise act as toggles: calling one while that kind is active ends it
 * through dropDisguise, while a different active kind is simply overwritten. tickDisguise, meant
 * for each tick, breaks the disguise when the player sprints and every 20 ticks clears mob targets
 * pointing at the player. dropDisguise is the shared exit that resets the kind to NONE and syncs.
 */
package com.g2806.lasticity.power.impl;

import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.network.ModNetworking;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.power.PowerType;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_7923;

/** Shape-hiding powers: impersonation and hiding (object, mob, block). */
public final class DisguisePowers {

    private DisguisePowers() {}

    /**
     * Blocks chosen at random by objectMorph when the main hand holds no block item. Its first
     * entry also gets the strongest effect pair in applyDisguiseEffects.
     */
    private static final class_2248[] GAG_PROPS = {
            class_2246.field_10535, class_2246.field_10223, class_2246.field_10029, class_2246.field_10034,
            class_2246.field_10375, class_2246.field_16332, class_2246.field_10183, class_2246.field_10495,
            class_2246.field_16330, class_2246.field_16328
    };

    /** Disguise as the held block, or a random gag prop; if disguised already, this cancels it. */
    public static boolean objectMorph(class_3222 player, PlasticData data) {
        // Only an active OBJECT disguise is toggled off here. A MOB or BLOCK disguise is replaced
        // by the setDisguise call below.
        if (data.getDisguiseKind() == PlasticData.DisguiseKind.OBJECT) {
            dropDisguise(player, data, "POP!");
            return true;
        }
        class_1799 held = player.method_6047();
        class_2248 block;
        if (held.method_7909() instanceof class_1747 blockItem) {
            block = blockItem.method_7711();
        } else {
            // method_43048(length) picks an index from 0 to 9, each entry equally likely.
            block = GAG_PROPS[player.method_59922().method_43048(GAG_PROPS.length)];
        }
        // The block is stored as an identifier string, and blockFromId turns it back into a block.
        class_2960 id = class_7923.field_41175.method_10221(block);
        data.setDisguise(PlasticData.DisguiseKind.OBJECT, id.toString());
        // Only object morphs grant effects. dropDisguise does not remove them, so they run out on
        // their own timer.
        applyDisguiseEffects(player, block);
        data.playAnimation("morph", 12);
        PowerManager.playSound(player, class_3417.field_15095, 1f, 1.1f);
        PowerManager.sfx(player, "BLOOP!", PowerType.OBJECT_MORPH.getColor());
        puff(player);
        return true;
    }

    /** Disguise as the nearest living mob; hostile mobs ignore you while active. */
    public static boolean mobDisguise(class_3222 player, PlasticData data) {
        if (data.getDisguiseKind() == PlasticData.DisguiseKind.MOB) {
            dropDisguise(player, data, "POP!");
            return true;
        }
        class_3218 world = player.method_51469();
        // The search reaches 16 blocks on every side of the player's box.
        class_238 box = player.method_5829().method_1014(16.0);
        List<class_1297> near = world.method_8333(player, box,
                e -> e instanceof class_1309 && !(e instanceof class_3222));
        if (near.isEmpty()) {
            // The message is sent with the overlay flag set. The method returns false without
            // changing the disguise.
            player.method_7353(class_2561.method_43471("message.lasticity.nothing_to_copy").method_27692(class_124.field_1080), true);
            return false;
        }
        // Starts from the first entity and scans for the smallest squared distance. On a tie the
        // earlier entity is kept.
        class_1297 closest = near.getFirst();
        double best = Double.MAX_VALUE;
        for (class_1297 e : near) {
            double d = e.method_5858(player);
            if (d < best) { best = d; closest = e; }
        }
        class_2960 id = class_7923.field_41177.method_10221(closest.method_5864());
        data.setDisguise(PlasticData.DisguiseKind.MOB, id.toString());
        data.playAnimation("morph", 14);
        PowerManager.playSound(player, class_3417.field_15095, 1f, 0.9f);
        PowerManager.sfx(player, "TA-DA!", PowerType.MOB_DISGUISE.getColor());
        puff(player);
        return true;
    }

    /** Camouflage using the block underfoot; air falls back to a default block. */
    public static boolean setBlockDisguise(class_3222 player, PlasticData data, boolean on) {
        // Turning off always returns true, even when nothing was active, because dropDisguise
        // returns early in that case.
        if (!on) {
            dropDisguise(player, data, "POP!");
            return true;
        }
        class_3218 world = player.method_51469();
        // Reads the block one below the player's block position.
        class_2338 under = player.method_24515().method_10074();
        class_2248 block = world.method_8320(under).method_26204();
        // Air is swapped for the same fallback block that blockFromId returns.
        if (block == class_2246.field_10124) block = class_2246.field_10340;
        data.setDisguise(PlasticData.DisguiseKind.BLOCK, class_7923.field_41175.method_10221(block).toString());
        data.playAnimation("morph", 10);
        PowerManager.playSound(player, class_3417.field_14788, 1f, 1.2f);
        PowerManager.sfx(player, "...shhh", PowerType.BLOCK_DISGUISE.getColor());
        puff(player);
        return true;
    }

    /**
     * Every branch grants 400-tick effects, which is 20 seconds. Amplifier 3 is level IV and 0 is
     * level I.
     */
    private static void applyDisguiseEffects(class_3222 player, class_2248 block) {
        if (block == class_2246.field_10535) {
            player.method_6092(new class_1293(class_1294.field_5907, 400, 3));
            player.method_6092(new class_1293(class_1294.field_5909, 400, 2));
        } else if (block == class_2246.field_10029) {
            player.method_6092(new class_1293(class_1294.field_5907, 400, 1));
        } else if (block == class_2246.field_10375) {
            player.method_6092(new class_1293(class_1294.field_5918, 400, 0));
        } else {
            player.method_6092(new class_1293(class_1294.field_5907, 400, 1));
        }
    }

    public static void tickDisguise(class_3222 player, PlasticData data) {
        if (!data.isDisguised()) return;
        // Sprinting gives it away and drops the act.
        if (player.method_5624()) {
            dropDisguise(player, data, "BUSTED!");
            return;
        }
        class_3218 world = player.method_51469();
        // Both timers use the player's tick counter. Particles appear on every tenth tick.
        if (player.field_6012 % 10 == 0) {
            world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.3, player.method_23321(),
                    1, 0.3, 0.2, 0.3, 0.0);
        }
        // Keep mobs from locking onto the act.
        if (player.field_6012 % 20 == 0) {
            class_238 box = player.method_5829().method_1014(18.0);
            for (class_1297 e : world.method_8333(player, box, e -> e instanceof class_1308)) {
                class_1308 mob = (class_1308) e;
                // Only targets set exactly to this player are cleared, and other targets are left
                // alone.
                if (mob.method_5968() == player) mob.method_5980(null);
            }
        }
    }

    /**
     * Returns at once when not disguised, so repeated calls do not replay the sound or text.
     */
    public static void dropDisguise(class_3222 player, PlasticData data, String word) {
        if (!data.isDisguised()) return;
        // NONE is paired with an empty id, which blockFromId and entityTypeFromId handle without
        // failing.
        data.setDisguise(PlasticData.DisguiseKind.NONE, "");
        PowerManager.playSound(player, class_3417.field_15095, 0.9f, 1.6f);
        PowerManager.sfx(player, word, 0xFFE8E8E8);
        puff(player);
        // Unlike the setters above, this exit path calls PowerManager.syncAll itself.
        PowerManager.syncAll(player, data);
    }

    /**
     * Any disguise kind counts, including BLOCK and OBJECT.
     */
    public static boolean isHiddenFromMobs(PlasticData data) {
        return data.isDisguised();
    }

    private static void puff(class_3222 player) {
        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_11204, player.method_23317(), player.method_23318() + 0.9, player.method_23321(),
                20, 0.4, 0.5, 0.4, 0.04);
    }

    /**
     * Never returns null. Unparsable ids, thrown exceptions and ids that resolve to air all give
     * the fallback block.
     */
    public static class_2248 blockFromId(String id) {
        try {
            class_2960 identifier = class_2960.method_12829(id);
            // The registry is looked up twice: once to test for air and once to return the result.
            return identifier == null ? class_2246.field_10340 : class_7923.field_41175.method_10223(identifier) == class_2246.field_10124
                    ? class_2246.field_10340 : class_7923.field_41175.method_10223(identifier);
        } catch (Exception e) {
            return class_2246.field_10340;
        }
    }

    /**
     * Returns null for unparsable or unregistered ids, so callers must check for it.
     */
    public static class_1299<?> entityTypeFromId(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null) return null;
        return class_7923.field_41177.method_17966(identifier).orElse(null);
    }

    public static void sfxAt(class_3218 world, class_243 at, String text, int color) {
        ModNetworking.sfx(world, at, text, color);
    }
}
