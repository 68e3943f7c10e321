package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.joml.Matrix4f;

/**
 * Stand-in for Minecraft's DrawContext: draws GUI fills, borders, text and textures into a
 * BufferedImage through Graphics2D, under the 2D part of its matrices and one scissor rectangle.
 * Every text drawn is kept for the screenshot listing.
 */
public class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D graphics;
    private final List<String> texts;
    private final class_4587 matrices = new class_4587();

    class_332(BufferedImage image, List<String> texts) {
        this.graphics = image.createGraphics();
        this.texts = texts;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51443() {
        return class_310.HEIGHT;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = prepare(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
        return drawText(renderer, text.getString(), text.getColor(), x, y, argb);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int argb) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, argb);
    }

    public void method_35719(class_327 renderer, class_5481 text, int centerX, int y, int argb) {
        drawText(renderer, text.text, text.rgb, centerX - renderer.method_30880(text) / 2, y, argb);
    }

    /** Draws a w x h region of a texW x texH texture 1:1 at x, y. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        method_25293(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws the region (u, v, regionW, regionH) of a texW x texH texture scaled into w x h at x, y. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage image = texture(texture);
        // The UVs are in the caller's texture size; the PNG may have another.
        double sx = image.getWidth() / (double) textureWidth;
        double sy = image.getHeight() / (double) textureHeight;
        prepare(0xFFFFFFFF).drawImage(image, x, y, x + width, y + height,
                (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + regionWidth) * sx), (int) Math.round((v + regionHeight) * sy), null);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        prepare(0).setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }

    void dispose() {
        graphics.dispose();
    }

    /** Sets the colour and the matrices' 2D transform for the next draw. */
    private Graphics2D prepare(int argb) {
        Matrix4f m = matrices.method_23760().method_23761();
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        graphics.setColor(new Color(argb, true));
        return graphics;
    }

    /** Text with its shadow (a quarter as bright, one pixel down-right); the text's own colour wins. */
    private int drawText(class_327 renderer, String text, int rgb, int x, int y, int argb) {
        int color = rgb >= 0 ? (argb & 0xFF000000) | rgb : argb;
        int shadow = (color & 0xFF000000) | (color & 0xFCFCFC) >> 2;
        texts.add(text);
        graphics.setFont(renderer.font);
        prepare(shadow).drawString(text, x + 1, y + 1 + class_327.BASELINE);
        prepare(color).drawString(text, x, y + class_327.BASELINE);
        return x + renderer.method_1727(text) + 1;
    }

    private static BufferedImage texture(class_2960 id) {
        return TEXTURES.computeIfAbsent(id, key -> {
            try (InputStream in = ClassLoader.getSystemResourceAsStream(
                    "assets/" + key.getNamespace() + "/" + key.getPath())) {
                if (in != null) return ImageIO.read(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A missing texture shows as a magenta and black checkerboard, as in the game.
            System.out.println("[warn] missing texture " + key);
            BufferedImage missing = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
            missing.setRGB(0, 0, 0xFFF800F8);
            missing.setRGB(1, 1, 0xFFF800F8);
            missing.setRGB(1, 0, 0xFF000000);
            missing.setRGB(0, 1, 0xFF000000);
            return missing;
        });
    }
}
