package net.minecraft;

/** Stand-in for Minecraft's DamageTypes: the keys of the damage types. */
public final class class_8111 {
    /**
     * These keys carry Object as their value type, where Minecraft's carry its damage type class.
     */
    public static final class_5321<Object> field_42335 = key("in_fire");
    public static final class_5321<Object> field_42337 = key("on_fire");
    public static final class_5321<Object> field_42338 = key("lava");
    public static final class_5321<Object> field_42342 = key("drown");
    public static final class_5321<Object> field_42343 = key("starve");
    public static final class_5321<Object> field_42349 = key("magic");
    public static final class_5321<Object> field_42350 = key("wither");
    public static final class_5321<Object> field_42347 = key("out_of_world");
    public static final class_5321<Object> FALL = key("fall");
    public static final class_5321<Object> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<Object> FALLING_ANVIL = key("falling_anvil");
    public static final class_5321<Object> GENERIC_KILL = key("generic_kill");

    private class_8111() {}

    /** The key of a damage type id such as "minecraft:lava". */
    public static class_5321<Object> key(String id) {
        return class_5321.method_29179(class_7924.DAMAGE_TYPE, class_2960.method_12829(id));
    }
}
