package net.minecraft;

/** Stand-in for Minecraft's MobEntity: a living entity with a target. */
public class class_1308 extends class_1309 {
    private class_1309 target;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Replaces any active effect of the same type outright, whereas Minecraft merges the two and
     * keeps the stronger or longer one.
     */
    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 method_5968() {
        return target;
    }

    @Override
    public String describe() {
        return super.describe() + (target == null ? "" : " target " + target.method_5477().getString());
    }
}
