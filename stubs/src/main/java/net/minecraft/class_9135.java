package net.minecraft;

/** Stand-in for Minecraft's PacketCodecs. */
public final class class_9135 {
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.of((v, buf) -> buf.method_53002(v), class_2540::readInt);

    private class_9135() {}
}
