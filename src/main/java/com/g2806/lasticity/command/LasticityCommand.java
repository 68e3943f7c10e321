/*
 * Registers the /lasticity command tree with unlock, level and reset subcommands, each acting on
 * the caller's own player or on an optional target player. unlock hands all of its work to
 * PowerManager. level and reset change the player's PlasticData from ModAttachments, mark it dirty
 * and push it to the client with PowerManager.syncAll. Each handler then sends a coloured feedback
 * message and returns 1.
 */
package com.g2806.lasticity.command;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.power.PowerManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * {@code /lasticity} OP commands to unlock, level and reset plastic powers.
 * Requires permission level 2.
 */
public final class LasticityCommand {

    /**
     * Only static members are used, so instances are never needed.
     */
    private LasticityCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Each subcommand has two executes: one without a target that uses the command source's
        // own player, and one with a "target" argument. The level argument is bounded to 1 through
        // PlasticData.MAX_LEVEL at parse time.
        dispatcher.register(class_2170.method_9247("lasticity")
                .requires(src -> src.method_9259(2))
                .then(class_2170.method_9247("unlock")
                        .executes(ctx -> unlock(ctx, ctx.getSource().method_9207()))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> unlock(ctx, class_2186.method_9315(ctx, "target")))))
                .then(class_2170.method_9247("level")
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, PlasticData.MAX_LEVEL))
                                .executes(ctx -> setLevel(ctx, ctx.getSource().method_9207(),
                                        IntegerArgumentType.getInteger(ctx, "level")))
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> setLevel(ctx, class_2186.method_9315(ctx, "target"),
                                                IntegerArgumentType.getInteger(ctx, "level"))))))
                .then(class_2170.method_9247("reset")
                        .executes(ctx -> reset(ctx, ctx.getSource().method_9207()))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> reset(ctx, class_2186.method_9315(ctx, "target"))))));
    }

    /** Instantly grants the plastic powers. */
    private static int unlock(CommandContext<class_2168> ctx, class_3222 target) {
        PowerManager.unlock(target);
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "Gave plastic powers to " + target.method_5477().getString())
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    /**
     * Adds XP in steps of 50 until the target reaches the requested level, unlocking
     * them first if needed.
     */
    private static int setLevel(CommandContext<class_2168> ctx, class_3222 target, int level) {
        PlasticData data = ModAttachments.get(target);
        if (!data.isUnlocked()) {
            PowerManager.unlock(target);
            // Fetched again after unlocking, so the loop works on whatever instance unlock left
            // attached.
            data = ModAttachments.get(target);
        }
        // XP only ever rises, so the level is never lowered. A player already at or above the
        // request is left unchanged, and "reached" then reports their actual level, which can
        // exceed the request.
        while (data.getLevel() < level) {
            data.setXp(data.getXp() + 50);
        }
        // The data is marked dirty before syncing, so both the saved copy and the client copy
        // reflect the new XP.
        ModAttachments.markDirty(target, data);
        PowerManager.syncAll(target, data);

        // Copied into a final local so the feedback lambda can capture it.
        final int reached = data.getLevel();
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                        target.method_5477().getString() + " is now plasticity level " + reached)
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    /** Locks the powers away and clears XP, shapes and reform cooldown. */
    private static int reset(CommandContext<class_2168> ctx, class_3222 target) {
        PlasticData data = ModAttachments.get(target);
        // Clears unlock status, XP, shapes and reform cooldown together, then marks the data dirty
        // as a whole.
        data.setUnlocked(false);
        data.setXp(0);
        data.clearShapes();
        data.setReformCooldown(0);
        ModAttachments.markDirty(target, data);

        // Recalculate the player's dimensions so the reset is immediate and visible.
        target.method_18382();
        PowerManager.syncAll(target, data);

        ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "Reset " + target.method_5477().getString() + " back to flesh and bone")
                .method_27692(class_124.field_1054), true);
        // Returns 1 to report one successful execution.
        return 1;
    }
}
