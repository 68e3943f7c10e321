package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: the local player on the client. */
public class class_746 extends class_742 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }
}
