package net.minecraft;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's Feature. */
public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    protected class_3031(Codec<FC> codec) {
        this.codec = codec;
    }

    public Codec<FC> codec() {
        return codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
