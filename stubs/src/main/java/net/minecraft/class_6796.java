package net.minecraft;

/** Stand-in for Minecraft's PlacedFeature; the mod only names its key. */
public final class class_6796 {
}
