package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher: records the entity model by its type's id. */
public class class_898 {
    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 consumers, int light) {
        consumers.record("entity " + class_7923.field_41177.method_10221(entity.method_5864()));
    }
}
