/*
 * Adds per-player fields for shape flags, a disguise kind and id, and a named animation with a
 * tick countdown. PlasticShapeHolder exposes these fields so network code can write them and
 * renderers can read them. Giving the shape flags a new value calls method_18382 on the player,
 * and the dimension hook then returns a fixed size picked by the highest-priority flag. A tail
 * hook on method_5773 counts the animation down on each call and clears its id when the countdown
 * ends. A separate head hook makes method_5747 return false for an unlocked player without running
 * the original body.
 */
package com.g2806.lasticity.mixin;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.data.PlasticShapeHolder;
import com.g2806.lasticity.network.SyncStateS2C;
import com.g2806.lasticity.power.impl.MobilityPowers;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Attaches the client-rendered state to the player. Shape flags and the active disguise
 * live on the player entity itself so every client renders them without a data lookup, and the
 * animation timer rides along. Also reshapes the hitbox and zeroes fall damage.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements PlasticShapeHolder {

    @Unique private int lasticity$shapeFlags;
    @Unique private int lasticity$disguiseKind;
    /**
     * The strings start empty, not null, and the setters turn null into empty. This lets readers
     * such as the renderer's string switch use the strings without a null check.
     */
    @Unique private String lasticity$disguiseId = "";
    @Unique private int lasticity$animationTicks;
    @Unique private String lasticity$animationId = "";

    @Override public int lasticity$getShapeFlags() { return lasticity$shapeFlags; }

    @Override
    public void lasticity$setShapeFlags(int flags) {
        // Only a real change triggers method_18382, so resending identical flags on every sync
        // skips that call.
        if (this.lasticity$shapeFlags != flags) {
            this.lasticity$shapeFlags = flags;
            ((class_1657) (Object) this).method_18382();
        }
    }

    @Override public int lasticity$getDisguiseKind() { return lasticity$disguiseKind; }
    @Override public String lasticity$getDisguiseId() { return lasticity$disguiseId; }

    @Override
    public void lasticity$setDisguise(int kind, String id) {
        this.lasticity$disguiseKind = kind;
        this.lasticity$disguiseId = id == null ? "" : id;
    }

    @Override public int lasticity$getAnimationTicks() { return lasticity$animationTicks; }
    @Override public String lasticity$getAnimationId() { return lasticity$animationId; }

    @Override
    public void lasticity$setAnimation(String id, int ticks) {
        this.lasticity$animationId = id == null ? "" : id;
        this.lasticity$animationTicks = ticks;
    }

    @Override
    public void lasticity$tickAnimation() {
        // The countdown stops at zero. A timer set to 3 clears the id on its third tick, while a
        // timer set to 0 or below leaves the id in place but is never counted.
        if (this.lasticity$animationTicks > 0) {
            this.lasticity$animationTicks--;
            if (this.lasticity$animationTicks == 0) this.lasticity$animationId = "";
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void lasticity$tickShapeAnimation(CallbackInfo ci) {
        lasticity$tickAnimation();
    }

    @Inject(method = "method_55694", at = @At("RETURN"), cancellable = true)
    private void lasticity$reshape(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        int flags = this.lasticity$shapeFlags;
        // Zero flags leave the computed value unchanged. Among set flags, flattened beats wrecking
        // ball, which beats ballooning. Parachuting or reforming on their own also leave the value
        // unchanged.
        if (flags == 0) {
            return;
        }
        if ((flags & SyncStateS2C.FLAG_FLATTENED) != 0) {
            cir.setReturnValue(class_4048.method_18384(MobilityPowers.FLAT_WIDTH, MobilityPowers.FLAT_HEIGHT).method_55685(0.35f));
        } else if ((flags & SyncStateS2C.FLAG_WRECKING_BALL) != 0) {
            cir.setReturnValue(class_4048.method_18384(1.3f, 1.3f).method_55685(0.95f));
        } else if ((flags & SyncStateS2C.FLAG_BALLOONING) != 0) {
            cir.setReturnValue(class_4048.method_18384(1.25f, 1.5f).method_55685(1.1f));
        }
    }

    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void lasticity$noFallDamage(float fallDistance, float multiplier, class_1282 source,
                                        CallbackInfoReturnable<Boolean> cir) {
        class_1657 self = (class_1657) (Object) this;
        PlasticData data = ModAttachments.get(self);
        // Setting a return value at the head cancels the original method, so none of its body runs
        // for an unlocked player, whatever the distance or source.
        if (data.isUnlocked()) {
            cir.setReturnValue(false);
        }
    }
}
