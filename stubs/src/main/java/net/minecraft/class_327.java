package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's TextRenderer: an AWT monospaced font with about the game's metrics (9
 * pixel lines, about 6 pixels a character). Text drawn in the world is recorded, not rasterized.
 */
public class class_327 {
    /** Pixels from a line's top to the font's baseline. */
    static final int BASELINE = 8;

    final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    private final FontMetrics metrics;

    class_327() {
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
    }

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.text);
    }

    /** Word-wraps the text into lines at most {@code width} wide; a longer word is split. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int rgb = text.getColor();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (method_1727(joined) <= width) {
                    line.setLength(0);
                    line.append(joined);
                    continue;
                }
                if (!line.isEmpty()) lines.add(new class_5481(line.toString(), rgb));
                line.setLength(0);
                // A word wider than the line is cut into pieces that fit.
                for (char c : word.toCharArray()) {
                    if (!line.isEmpty() && method_1727(line.toString() + c) > width) {
                        lines.add(new class_5481(line.toString(), rgb));
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            lines.add(new class_5481(line.toString(), rgb));
        }
        return lines;
    }

    /** Draws text in the world: records it with its colour and the matrix's camera-relative position. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f at = matrix.getTranslation(new Vector3f());
        consumers.record(String.format("text \"%s\" color %08X at %.2f %.2f %.2f", text, color, at.x, at.y, at.z));
        return (int) x + method_1727(text);
    }

    /** Stand-in for TextRenderer.TextLayerType. */
    public enum class_6415 {
        field_33994
    }
}
