package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Items: the items the mod names, and every vanilla block's item form. */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8777 = register("slime_ball", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    /**
     * The stack limit is passed but these settings ignore it.
     */
    public static final class_1792 field_20417 = register("honey_bottle", new class_1792(new class_1792.class_1793().method_7889(16)));

    static {
        // Every block other than air gets an item form here, whereas Minecraft leaves some blocks
        // with no item.
        for (var entry : List.copyOf(class_7923.field_41175.entries().entrySet())) {
            if (entry.getValue() != class_2246.field_10124) {
                class_2378.method_10230(class_7923.field_41178, entry.getKey(), new class_1747(entry.getValue(), new class_1792.class_1793()));
            }
        }
    }

    private class_1802() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
