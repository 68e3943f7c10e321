package net.minecraft;

/** Stand-in for Minecraft's InputUtil: key state comes from the console's held keys, not GLFW. */
public final class class_3675 {
    private class_3675() {
    }

    public static boolean method_15987(long window, int code) {
        return class_310.method_1551().heldKeys.contains(code);
    }

    /** Stand-in for InputUtil.Key: a key code of some type. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }
    }

    /** Stand-in for InputUtil.Type: KEYSYM, SCANCODE, MOUSE. */
    public enum class_307 {
        field_1668, field_1671, field_1672
    }
}
