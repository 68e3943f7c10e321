package net.minecraft;

/** Stand-in for Minecraft's Element: a GUI part that takes key and mouse releases. */
public interface class_364 {
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }
}
