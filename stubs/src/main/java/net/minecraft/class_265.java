package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VoxelShape: a union of boxes in block-local coordinates. */
public final class class_265 {
    private final List<class_238> boxes;

    private class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public static class_265 of(class_238... boxes) {
        return new class_265(List.of(boxes));
    }

    public static class_265 of(List<class_238> boxes) {
        return new class_265(List.copyOf(boxes));
    }

    public List<class_238> boxes() {
        return boxes;
    }
}
