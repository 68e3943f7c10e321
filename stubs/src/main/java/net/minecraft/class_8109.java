package net.minecraft;

/** Stand-in for Minecraft's DamageSources. */
public final class class_8109 {
    /**
     * Shared here; Minecraft keeps one per world.
     */
    public static final class_8109 INSTANCE = new class_8109();

    public class_1282 method_48827() {
        return new class_1282(class_8111.FALL, null);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(class_8111.PLAYER_ATTACK, attacker);
    }

    public class_1282 of(class_5321<Object> type) {
        return new class_1282(type, null);
    }
}
