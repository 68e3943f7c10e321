package net.minecraft;

/** Stand-in for Minecraft's Window: there is no GLFW window, only a handle to pass around. */
public class class_1041 {
    public long method_4490() {
        return 1L;
    }
}
