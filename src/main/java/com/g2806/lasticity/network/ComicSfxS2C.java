/*
 * Server-to-client payload carrying a world position, a text string and an int color. Its codec
 * writes the fields in a fixed order and reads them back in that same order.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Shows a comic sound word in a given color at a world position. */
public record ComicSfxS2C(double x, double y, double z, String text, int color) implements class_8710 {

    public static final class_8710.class_9154<ComicSfxS2C> ID =
            new class_8710.class_9154<>(Lasticity.id("comic_sfx"));

    public static final class_9139<class_9129, ComicSfxS2C> CODEC = class_8710.method_56484(
            (value, buf) -> {
                // The coordinates are read back with readDouble and the color with readInt, and
                // the text sits between them in the buffer's string format. Changing the order or
                // width on one side without the other breaks decoding.
                buf.method_52940(value.x());
                buf.method_52940(value.y());
                buf.method_52940(value.z());
                buf.method_10814(value.text());
                buf.method_53002(value.color());
            },
            buf -> new ComicSfxS2C(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.method_19772(), buf.readInt())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
