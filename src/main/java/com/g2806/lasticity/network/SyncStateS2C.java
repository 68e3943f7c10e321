/*
 * Snapshot of one player's PlasticData, sent to that player, plus the shape-flag bit values used
 * by the server hooks and the renderer. The of method packs five booleans into flags, the
 * discovered powers into a long bitmask by ordinal, and the selected power's cooldown into one
 * int. The codec writes the ten fields in record order and reads them back in the same order.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.power.PowerType;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server to owning client: a snapshot of the player's PlasticData. */
public record SyncStateS2C(boolean unlocked, int xp, int selected, float elasticity,
                           int shapeFlags, int disguiseKind, String disguiseId,
                           long discoveredMask, int reformCooldown,
                           int selectedCooldown) implements class_8710 {

    /**
     * Each flag is a distinct power of two, so several can be set together; flattened plus
     * parachuting gives 1 | 8 = 9.
     */
    public static final int FLAG_FLATTENED     = 1;
    public static final int FLAG_BALLOONING    = 2;
    public static final int FLAG_WRECKING_BALL = 4;
    public static final int FLAG_PARACHUTING   = 8;
    public static final int FLAG_REFORMING     = 16;

    public static final class_8710.class_9154<SyncStateS2C> ID =
            new class_8710.class_9154<>(Lasticity.id("sync_state"));

    public static final class_9139<class_9129, SyncStateS2C> CODEC = class_8710.method_56484(
            (value, buf) -> {
                // Field order here must match the read order below exactly, because no field is
                // tagged. A new field has to go into both lambdas at the same position.
                buf.method_52964(value.unlocked());
                buf.method_10804(value.xp());
                buf.method_10804(value.selected());
                buf.method_52941(value.elasticity());
                buf.method_10804(value.shapeFlags());
                buf.method_10804(value.disguiseKind());
                buf.method_10814(value.disguiseId());
                buf.method_52974(value.discoveredMask());
                buf.method_10804(value.reformCooldown());
                buf.method_10804(value.selectedCooldown());
            },
            buf -> new SyncStateS2C(
                    buf.readBoolean(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.readFloat(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.readLong(),
                    buf.method_10816(),
                    buf.method_10816()
            )
    );

    /** Builds the wire snapshot from a player's PlasticData. */
    public static SyncStateS2C of(PlasticData data) {
        // Each true state adds its bit; a ballooning, reforming player gets 2 | 16 = 18.
        int flags = 0;
        if (data.isFlattened())    flags |= FLAG_FLATTENED;
        if (data.isBallooning())   flags |= FLAG_BALLOONING;
        if (data.isWreckingBall()) flags |= FLAG_WRECKING_BALL;
        if (data.isParachuting())  flags |= FLAG_PARACHUTING;
        if (data.isReforming())    flags |= FLAG_REFORMING;
        long mask = 0;
        for (PowerType type : data.getDiscovered()) {
            // Bit n marks the PowerType with ordinal n, so ordinals 0 to 63 get distinct bits.
            // Powers with ordinals 0 and 2 give a mask of 5.
            mask |= 1L << type.ordinal();
        }
        // Only the selected power's cooldown is included; the cooldowns of other powers are not
        // sent.
        int selectedCooldown = data.getCooldown(data.getSelected());
        return new SyncStateS2C(
                data.isUnlocked(), data.getXp(), data.getSelected().ordinal(),
                data.getElasticity(), flags,
                data.getDisguiseKind().ordinal(), data.getDisguiseId(),
                mask, data.getReformCooldown(), selectedCooldown
        );
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
