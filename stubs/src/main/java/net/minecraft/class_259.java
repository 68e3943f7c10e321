/*
 * Shapes are kept as plain box lists rather than voxel sets, and subtraction splits a box into up
 * to six pieces around each cut without merging them.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's VoxelShapes. */
public final class class_259 {
    private static final class_265 FULL = class_265.of(new class_238(0, 0, 0, 1, 1, 1));
    private static final class_265 EMPTY = class_265.of();

    private class_259() {}

    public static class_265 method_1077() {
        return FULL;
    }

    public static class_265 method_1073() {
        return EMPTY;
    }

    /** Only ONLY_FIRST (first minus second) is needed: each box of a is cut around each box of b. */
    public static class_265 method_1072(class_265 a, class_265 b, class_247 function) {
        // Any other function throws here, while the game accepts any BooleanBiFunction.
        if (function != class_247.field_16886) throw new UnsupportedOperationException("only ONLY_FIRST");
        List<class_238> result = new ArrayList<>(a.boxes());
        for (class_238 cut : b.boxes()) {
            List<class_238> next = new ArrayList<>();
            for (class_238 box : result) subtract(box, cut, next);
            result = next;
        }
        return class_265.of(result);
    }

    private static void subtract(class_238 box, class_238 cut, List<class_238> out) {
        if (!box.intersects(cut)) {
            out.add(box);
            return;
        }
        double x1 = Math.max(box.field_1323, cut.field_1323), x2 = Math.min(box.field_1320, cut.field_1320);
        double y1 = Math.max(box.field_1322, cut.field_1322), y2 = Math.min(box.field_1325, cut.field_1325);
        // Slabs below and above the cut, then the four sides between them.
        addIfSolid(out, box.field_1323, box.field_1322, box.field_1321, box.field_1320, y1, box.field_1324);
        addIfSolid(out, box.field_1323, y2, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
        addIfSolid(out, box.field_1323, y1, box.field_1321, x1, y2, box.field_1324);
        addIfSolid(out, x2, y1, box.field_1321, box.field_1320, y2, box.field_1324);
        addIfSolid(out, x1, y1, box.field_1321, x2, y2, Math.max(box.field_1321, cut.field_1321));
        addIfSolid(out, x1, y1, Math.min(box.field_1324, cut.field_1324), x2, y2, box.field_1324);
    }

    private static void addIfSolid(List<class_238> out, double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x2 - x1 > 1.0E-7 && y2 - y1 > 1.0E-7 && z2 - z1 > 1.0E-7) out.add(new class_238(x1, y1, z1, x2, y2, z2));
    }
}
