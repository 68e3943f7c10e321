package net.minecraft;

/** Stand-in for Minecraft's EntityDimensions. */
public record class_4048(float width, float height, float eyeHeight) {
    /**
     * Minecraft's record also holds attachments and a fixed flag.
     */
    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85f);
    }

    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(width, height, eyeHeight);
    }
}
