/*
 * Effects here carry only their id strings, not effect objects.
 */
package net.minecraft;

/** Stand-in for Minecraft's StatusEffects. */
public final class class_1294 {
    public static final class_6880<String> field_5909 = new class_6880<>("minecraft:slowness");
    public static final class_6880<String> field_5911 = new class_6880<>("minecraft:weakness");
    public static final class_6880<String> field_5907 = new class_6880<>("minecraft:resistance");
    public static final class_6880<String> field_5918 = new class_6880<>("minecraft:fire_resistance");

    private class_1294() {}
}
