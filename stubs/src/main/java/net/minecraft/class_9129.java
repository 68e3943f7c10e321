package net.minecraft;

/** Stand-in for Minecraft's RegistryByteBuf. */
public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] data) {
        super(data);
    }
}
