package net.minecraft;

/** Stand-in for Minecraft's OrderedText: one wrapped line, its string and colour (RGB, or -1). */
public final class class_5481 {
    final String text;
    final int rgb;

    class_5481(String text, int rgb) {
        this.text = text;
        this.rgb = rgb;
    }

    @Override
    public String toString() {
        return text;
    }
}
