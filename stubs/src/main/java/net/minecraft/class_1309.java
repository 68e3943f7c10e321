package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's LivingEntity: health, hurt immunity, damage, status effects, a main hand. */
public class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;
    public final class_8080 field_42108 = new class_8080();

    private float health;
    private int hurtImmunity;
    private final List<class_1293> effects = new ArrayList<>();
    protected class_1799 mainHand = class_1799.field_8037;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = type.maxHealth();
        method_18382();
    }

    public float method_6032() { return health; }
    public float method_6063() { return method_5864().maxHealth(); }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(method_6063(), health)); }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    @Override public boolean method_5863() { return method_5805(); }

    public class_1799 method_6047() { return mainHand; }
    public void setMainHand(class_1799 stack) { mainHand = stack; }
    /**
     * Only the main hand holds a stack here, so the other hand always gives the empty stack, while
     * Minecraft returns the off-hand item.
     */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037; }

    public boolean method_6092(class_1293 effect) {
        effects.removeIf(e -> e.getType() == effect.getType());
        effects.add(effect);
        return true;
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    public class_4048 method_55694(class_4050 pose) {
        return method_5864().dimensions();
    }

    @Override
    protected class_4048 method_18377(class_4050 pose) {
        return method_55694(pose);
    }

    /**
     * Returns the amount unchanged: there is no armor, resistance or enchantment reduction as in
     * Minecraft.
     */
    protected float method_6036(class_1282 source, float amount) {
        return amount;
    }

    /** 10 ticks of immunity after a hit; the amount passes through modifyAppliedDamage. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit during immunity is ignored, whereas Minecraft still applies the excess when a
        // larger hit lands in the later part of the immunity window.
        if (world.field_9236 || !method_5805() || hurtImmunity > 0) return false;
        if (isInvulnerable() && !source.method_49708(class_8111.GENERIC_KILL)) return false;
        hurtImmunity = 10;
        float applied = method_6036(source, amount);
        method_6033(health - applied);
        if (health <= 0) onLethalDamage(source, applied);
        return true;
    }

    protected void onLethalDamage(class_1282 source, float amount) {
        // The entity disappears at once, with no death animation delay as in Minecraft.
        remove();
    }

    /** Fall damage is ceil((fall - 3) * multiplier). */
    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (hurtImmunity > 0) hurtImmunity--;
        effects.removeIf(e -> !e.tick());
    }

    @Override
    public String describe() {
        return String.format("%s health %.1f", super.describe(), health) + (effects.isEmpty() ? "" : " effects " + effects)
                + (mainHand.method_7960() ? "" : " hand " + mainHand);
    }
}
