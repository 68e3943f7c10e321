package net.minecraft;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's PlayerEntityRenderer: instead of drawing the model it records a player
 * draw with the scale the matrix holds after the scale hook (the renderer mixin's two targets).
 */
public class class_1007 {
    /** The player model's own scale, applied in {@link #method_4217}. */
    private static final float BASE_SCALE = 0.9375F;

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 consumers, int light) {
        matrices.method_22903();
        method_4217(player, matrices, tickDelta);
        // The scale relative to the plain model: 1 1 1 for an undeformed player.
        Vector3f scale = matrices.method_23760().method_23761().getScale(new Vector3f()).div(BASE_SCALE);
        consumers.record(String.format("player %s scale %.2f %.2f %.2f",
                player.method_5477().getString(), scale.x, scale.y, scale.z));
        matrices.method_22909();
    }

    protected void method_4217(class_742 player, class_4587 matrices, float tickDelta) {
        matrices.method_22905(BASE_SCALE, BASE_SCALE, BASE_SCALE);
    }
}
