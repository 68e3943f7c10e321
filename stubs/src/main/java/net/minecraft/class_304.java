package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: a bound key's held state and its count of unread presses. */
public class class_304 {
    public final class_3675.class_306 boundKey;
    final int code;
    boolean pressed;
    int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.boundKey = new class_3675.class_306(type, code);
        this.code = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Consumes one counted press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
