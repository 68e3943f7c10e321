package net.minecraft;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's DefaultFeatureConfig: a feature config with nothing in it. */
public final class class_3111 {
    public static final class_3111 field_24894 = new class_3111();
    public static final Codec<class_3111> field_24893 = Codec.unit(field_24894);
}
