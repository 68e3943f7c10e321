/*
 * Lowers the float result of the targeted living-entity method when that entity is a player whose
 * PlasticData is unlocked and the damage source matches none of eight listed types. The hook runs
 * at RETURN, so it scales the value the original method already computed instead of replacing that
 * logic.
 */
package com.g2806.lasticity.mixin;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rubber body: an elastic player deflects blunt hits. The damage reduction scales with skill
 * level. The listed damage types are not reduced.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_6036", at = @At("RETURN"), cancellable = true)
    private void lasticity$rubberBody(class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        // Casting through Object lets the pattern test compare the mixin instance with the player
        // class; a direct test would not compile, because the mixin class is unrelated to it.
        Object self = this;
        if (!(self instanceof class_1657 player)) {
            return;
        }
        PlasticData data = ModAttachments.get(player);
        if (!data.isUnlocked()) {
            return;
        }
        // A source counts as a body blow only when method_49708 is false for all eight types, so a
        // single match skips the reduction.
        boolean bodyBlow = !source.method_49708(class_8111.field_42335)
                && !source.method_49708(class_8111.field_42337)
                && !source.method_49708(class_8111.field_42338)
                && !source.method_49708(class_8111.field_42342)
                && !source.method_49708(class_8111.field_42343)
                && !source.method_49708(class_8111.field_42349)
                && !source.method_49708(class_8111.field_42350)
                && !source.method_49708(class_8111.field_42347);
        if (!bodyBlow) {
            return;
        }
        // The reduction is 30% at level 1 plus 10% for each further level. Level 3 gives 0.30 + 2
        // * 0.10 = 0.50, so a result of 10.0 becomes 5.0.
        float reduction = 0.30f + (data.getLevel() - 1) * 0.10f;
        cir.setReturnValue(cir.getReturnValueF() * (1.0f - reduction));
    }
}
