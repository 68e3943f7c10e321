package net.minecraft;

/** Stand-in for Minecraft's FluidState; the flat world holds no fluids. */
public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610();

    public boolean method_15769() {
        return this == EMPTY;
    }
}
