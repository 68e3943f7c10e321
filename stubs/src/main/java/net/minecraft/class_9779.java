package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter: the frame's fixed tick delta. */
public class class_9779 {
    private final float tickDelta;

    class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
