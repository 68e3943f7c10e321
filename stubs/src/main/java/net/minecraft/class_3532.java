package net.minecraft;

/** Stand-in for Minecraft's MathHelper. */
public final class class_3532 {
    private class_3532() {}

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
