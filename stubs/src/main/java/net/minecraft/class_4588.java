package net.minecraft;

/** Stand-in for Minecraft's VertexConsumer: the builder calls for one vertex. */
public interface class_4588 {
    class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z);
}
