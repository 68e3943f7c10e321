package net.minecraft;

/**
 * Stand-in for Minecraft's Registries. The vanilla entries are registered by the host
 * (class_2246 blocks, class_1802 items, class_1299 entity types) before the mods initialize.
 */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_2960.method_60655("minecraft", "pig"));
    public static final class_2378<class_3031<?>> field_41144 = new class_2378<>(null);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(null);

    private class_7923() {}

    /** Loads the vanilla content into the registries. */
    public static void bootstrap() {
        class_2246.field_10124.getClass();
        class_1802.field_8162.getClass();
        class_1299.field_6097.getClass();
    }
}
