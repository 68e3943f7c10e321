package net.minecraft;

/** Stand-in for Minecraft's RegistryKeys: the keys of the registries the mod names. */
public final class class_7924 {
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.ofRegistry("item_group");
    public static final class_5321<class_2378<class_6796>> field_41245 = class_5321.ofRegistry("worldgen/placed_feature");
    public static final class_5321<class_2378<Object>> DAMAGE_TYPE = class_5321.ofRegistry("damage_type");

    private class_7924() {}
}
