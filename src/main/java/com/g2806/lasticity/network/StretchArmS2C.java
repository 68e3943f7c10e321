/*
 * Payload pairing an owner entity id with a world point, a duration in ticks and an int color.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Tells clients to extend an arm toward a world point. */
public record StretchArmS2C(int ownerId, double x, double y, double z,
                            int durationTicks, int color) implements class_8710 {

    public static final class_8710.class_9154<StretchArmS2C> ID =
            new class_8710.class_9154<>(Lasticity.id("stretch_arm"));

    public static final class_9139<class_9129, StretchArmS2C> CODEC = class_8710.method_56484(
            (value, buf) -> {
                // The two ints travel through the method_10804 and method_10816 pair, the
                // coordinates as doubles and the color through method_53002 and readInt. The
                // decoder reads them back in exactly this order.
                buf.method_10804(value.ownerId());
                buf.method_52940(value.x());
                buf.method_52940(value.y());
                buf.method_52940(value.z());
                buf.method_10804(value.durationTicks());
                buf.method_53002(value.color());
            },
            buf -> new StretchArmS2C(buf.method_10816(), buf.readDouble(), buf.readDouble(),
                    buf.readDouble(), buf.method_10816(), buf.readInt())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
