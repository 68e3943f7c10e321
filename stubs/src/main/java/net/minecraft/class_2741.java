package net.minecraft;

/** Stand-in for Minecraft's Properties: the shared state properties the mod names. */
public final class class_2741 {
    public static final class_2746 field_12515 = class_2746.method_11825("enabled");

    private class_2741() {}
}
