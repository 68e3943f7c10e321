package net.minecraft;

/** Stand-in for Minecraft's DamageSource: a damage type and the entity behind it, if any. */
public record class_1282(class_5321<Object> type, class_1297 attacker) {
    public boolean method_49708(class_5321<Object> key) {
        return type.equals(key);
    }
}
