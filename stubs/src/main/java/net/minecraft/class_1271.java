/*
 * The result is a plain string, not an ActionResult enum.
 */
package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult. */
public record class_1271<T>(String result, T value) {
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>("PASS", value);
    }
}
