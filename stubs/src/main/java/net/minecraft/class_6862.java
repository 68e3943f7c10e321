package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's TagKey, holding its members directly. */
public record class_6862<T>(class_2960 id, Set<T> values) {
    public static <T> class_6862<T> of(String id) {
        return new class_6862<>(class_2960.method_12829(id), new HashSet<>());
    }
}
