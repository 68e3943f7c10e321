package net.minecraft;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered under their ids. */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    /**
     * Each plain() block has default settings and no state properties, unlike Minecraft's anvil,
     * cactus or chest.
     */
    public static final class_2248 field_10340 = register("stone", plain());
    public static final class_2248 field_10535 = register("anvil", plain());
    public static final class_2248 field_10223 = register("jukebox", plain());
    public static final class_2248 field_10029 = register("cactus", plain());
    public static final class_2248 field_10034 = register("chest", plain());
    public static final class_2248 field_10375 = register("tnt", plain());
    public static final class_2248 field_16332 = register("lectern", plain());
    public static final class_2248 field_10183 = register("hay_block", plain());
    public static final class_2248 field_10495 = register("flower_pot", plain());
    public static final class_2248 field_16330 = register("grindstone", plain());
    public static final class_2248 field_16328 = register("barrel", plain());
    public static final class_2248 field_10030 = register("slime_block", new class_2248(class_4970.class_2251.method_9637().method_9628(0.8f)));
    public static final class_2248 field_10056 = register("stone_bricks", plain());
    public static final class_2248 field_10416 = register("mossy_stone_bricks", plain());
    public static final class_2248 field_10065 = register("cracked_stone_bricks", plain());
    public static final class_2248 field_10593 = register("cauldron", plain());
    public static final class_2248 field_10333 = register("brewing_stand", plain());
    public static final class_2248 field_9980 = register("crafting_table", plain());
    public static final class_2248 field_16541 = register("lantern", new class_3749(class_4970.class_2251.method_9637()));

    static {
        // Stone is what the stone tags hold in this flat world.
        class_3481.field_25806.values().add(field_10340);
        class_3481.field_28992.values().add(field_10340);
        class_3481.field_28993.values().add(field_10340);
    }

    private class_2246() {}

    private static class_2248 plain() {
        return new class_2248(class_4970.class_2251.method_9637());
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
