package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's VertexConsumerProvider. Nothing is rasterized: {@link Recording} keeps
 * each model or text drawn and counts the vertices fed to each layer.
 */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Notes one draw (a model, a block, a text) for the screenshot listing. */
    void record(String draw);

    /** The provider of the world pass. */
    final class Recording implements class_4597 {
        private final List<String> draws = new ArrayList<>();
        private final Map<class_1921, int[]> vertices = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            int[] count = vertices.computeIfAbsent(layer, l -> new int[1]);
            return new class_4588() {
                @Override
                public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
                    count[0]++;
                    return this;
                }

                @Override
                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    return this;
                }

                @Override
                public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
                    return this;
                }
            };
        }

        @Override
        public void record(String draw) {
            draws.add(draw);
        }

        /** The draws in order, then each layer's vertex count. */
        public List<String> lines() {
            List<String> lines = new ArrayList<>(draws);
            vertices.forEach((layer, count) -> lines.add(layer + " " + count[0] + " vertices"));
            return lines;
        }
    }
}
