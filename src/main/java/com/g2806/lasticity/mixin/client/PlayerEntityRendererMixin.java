/*
 * Client-only hooks on two player-renderer methods that read the state held through
 * PlasticShapeHolder. At the head of the first method, a nonzero disguise kind hands drawing to
 * DisguiseRenderer between a pair of matrix calls. The normal draw is cancelled only when that
 * renderer reports success. At the tail of the second method, a base scale is chosen from the
 * shape flags and multiplied by a factor for the running animation. The result is applied to the
 * matrix stack.
 */
package com.g2806.lasticity.mixin.client;

import com.g2806.lasticity.client.render.DisguiseRenderer;
import com.g2806.lasticity.data.PlasticShapeHolder;
import com.g2806.lasticity.network.SyncStateS2C;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the active disguise. When the player is disguised and the disguise renderer draws it,
 * the player model is not rendered. The model is also squashed or stretched to match the held
 * shape and the running animation.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void lasticity$renderDisguise(class_742 player, float yaw, float tickDelta,
                                          class_4587 matrices, class_4597 vertexConsumers,
                                          int light, CallbackInfo ci) {
        if (!(player instanceof PlasticShapeHolder holder)) {
            return;
        }
        int kind = holder.lasticity$getDisguiseKind();
        // Kind 0 means no disguise.
        if (kind == 0) {
            return;
        }
        // The disguise draw sits between these paired matrix calls, and the cancel comes only
        // after the second call. The stack is therefore left the same way whether the disguise
        // drew or the normal player draw goes ahead.
        matrices.method_22903();
        boolean drawn = DisguiseRenderer.render(player, kind, holder.lasticity$getDisguiseId(),
                yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
        if (drawn) {
            ci.cancel();
        }
    }

    @Inject(method = "method_4217(Lnet/minecraft/class_742;Lnet/minecraft/class_4587;F)V",
            at = @At("TAIL"))
    private void lasticity$deform(class_742 player, class_4587 matrices,
                                  float tickDelta, CallbackInfo ci) {
        if (!(player instanceof PlasticShapeHolder holder)) {
            return;
        }
        int flags = holder.lasticity$getShapeFlags();
        float sx = 1.0f;
        float sy = 1.0f;
        float sz = 1.0f;
        // The flags are checked in priority order, so only one base shape applies: flattened beats
        // wrecking ball, ballooning and parachuting, and reforming has no shape of its own.
        if ((flags & SyncStateS2C.FLAG_FLATTENED) != 0) {
            sx = 1.55f;
            sy = 0.28f;
            sz = 1.55f;
        } else if ((flags & SyncStateS2C.FLAG_WRECKING_BALL) != 0) {
            sx = 1.45f;
            sy = 0.75f;
            sz = 1.45f;
        } else if ((flags & SyncStateS2C.FLAG_BALLOONING) != 0) {
            sx = 1.5f;
            sy = 1.15f;
            sz = 1.5f;
        } else if ((flags & SyncStateS2C.FLAG_PARACHUTING) != 0) {
            sx = 1.35f;
            sy = 0.92f;
            sz = 1.35f;
        }

        // The timed animation exaggerates the shape while it runs, fading over its last ten ticks.
        int animTicks = holder.lasticity$getAnimationTicks();
        if (animTicks > 0) {
            // k is 1.0 while 10 or more ticks remain and then drops by 0.1 per tick. With 4 ticks
            // left, k = 0.4, so a squash scales height by 1 - 0.45 * 0.4 = 0.82 and width and
            // depth by 1.14.
            float k = Math.min(1.0f, animTicks / 10.0f);
            // An unknown id, including the empty string, falls through to the default and keeps
            // the base shape.
            switch (holder.lasticity$getAnimationId()) {
                case "squash", "flatten" -> { sy *= 1.0f - 0.45f * k; sx *= 1.0f + 0.35f * k; sz *= 1.0f + 0.35f * k; }
                case "stretch" -> { sy *= 1.0f + 0.75f * k; sx *= 1.0f - 0.28f * k; sz *= 1.0f - 0.28f * k; }
                case "inflate", "ball" -> { float p = 1.0f + 0.40f * k; sx *= p; sy *= p; sz *= p; }
                case "fist", "hammer" -> { sx *= 1.0f + 0.50f * k; sy *= 1.0f - 0.12f * k; }
                // Morph ignores k and wobbles with the tick count. Depth gets 2 - w, so when width
                // grows depth shrinks by the same amount; w = 1.3 gives 1.3 and 0.7.
                case "morph" -> { float w = 1.0f + 0.30f * (float) Math.sin(animTicks * 0.9f);
                                  sx *= w; sz *= 2.0f - w; }
                case "parachute" -> { sx *= 1.0f + 0.30f * k; sz *= 1.0f + 0.30f * k; }
                default -> { }
            }
        }
        // Scaling is skipped when all three factors stay at 1.0, which leaves the matrix untouched
        // for an undeformed player.
        if (sx != 1.0f || sy != 1.0f || sz != 1.0f) {
            matrices.method_22905(sx, sy, sz);
        }
    }
}
