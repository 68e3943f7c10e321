/*
 * Cancels the targeted mob method at its start when its argument is a player whose PlasticData is
 * both unlocked and disguised. Any other argument passes through to the original method.
 */
package com.g2806.lasticity.mixin;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Mobs cannot take a disguised player as their target. */
@Mixin(class_1308.class)
public abstract class MobEntityMixin {

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void lasticity$ignoreDisguised(class_1309 target, CallbackInfo ci) {
        if (!(target instanceof class_1657 player)) {
            return;
        }
        PlasticData data = ModAttachments.get(player);
        // Both checks are needed: a disguise flag left set on a locked player does not stop the
        // call.
        if (data.isUnlocked() && data.isDisguised()) {
            ci.cancel();
        }
    }
}
