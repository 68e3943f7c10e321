package net.minecraft;

/** Stand-in for Minecraft's Formatting: chat colours (with their RGB) and styles. */
public enum class_124 {
    field_1063(0x555555), field_1080(0xAAAAAA), field_1060(0x55FF55), field_1075(0x55FFFF),
    field_1061(0xFF5555), field_1076(0xFF55FF), field_1054(0xFFFF55), field_1068(0xFFFFFF),
    field_1065(0xFFAA00), field_1067(-1);

    /** The colour's RGB, or -1 for a style such as bold. */
    public final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
