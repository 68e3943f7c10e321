/*
 * Payload that names a player by entity id and carries their shape flags, disguise kind and id,
 * and animation countdown and id, as built by ModNetworking.broadcastShape.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Broadcast of one player's rendered state to all trackers. Carries the whole disguise. */
public record ShapeSyncS2C(int entityId, int shapeFlags, int disguiseKind,
                           String disguiseId, int animationTicks,
                           String animationId) implements class_8710 {

    public static final class_8710.class_9154<ShapeSyncS2C> ID =
            new class_8710.class_9154<>(Lasticity.id("shape_sync"));

    public static final class_9139<class_9129, ShapeSyncS2C> CODEC = class_8710.method_56484(
            (value, buf) -> {
                // Each int is written with method_10804 and read back with method_10816, and the
                // two strings sit at fixed positions among them. The reader must mirror this write
                // order field by field, or every later field shifts.
                buf.method_10804(value.entityId());
                buf.method_10804(value.shapeFlags());
                buf.method_10804(value.disguiseKind());
                buf.method_10814(value.disguiseId());
                buf.method_10804(value.animationTicks());
                buf.method_10814(value.animationId());
            },
            buf -> new ShapeSyncS2C(buf.method_10816(), buf.method_10816(), buf.method_10816(),
                    buf.method_19772(), buf.method_10816(), buf.method_19772())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
