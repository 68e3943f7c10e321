package net.minecraft;

/** Stand-in for Minecraft's BlockRenderManager: records the block model by the block's id. */
public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        consumers.record("block " + class_7923.field_41175.method_10221(state.method_26204()));
    }
}
