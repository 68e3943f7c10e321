package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client world holds it. */
public class class_742 extends class_1657 {
    public class_742(class_638 world, String name) {
        super(world, name);
    }
}
