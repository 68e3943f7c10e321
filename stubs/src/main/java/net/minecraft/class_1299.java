package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft's EntityType: an id, a size, a health and a factory. */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = register("player", 0.6f, 1.8f, 20, null);
    public static final class_1299<class_1588> field_6051 = register("zombie", 0.6f, 1.95f, 20, class_1588::new);
    public static final class_1299<class_1308> field_6093 = register("pig", 0.9f, 0.9f, 10, class_1308::new);
    public static final class_1299<class_1308> field_6147 = register("iron_golem", 1.4f, 2.7f, 100, class_1308::new);
    public static final class_1299<class_1540> field_6089 = register("falling_block", 0.98f, 0.98f, 0, class_1540::new);

    private final class_4048 dimensions;
    /**
     * The maximum health is kept on the type in this stub; the game takes it from the entity's
     * attributes.
     */
    private final float maxHealth;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(class_4048 dimensions, float maxHealth, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.dimensions = dimensions;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    private static <T extends class_1297> class_1299<T> register(String id, float width, float height, float health,
                                                                BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id),
                new class_1299<>(class_4048.method_18384(width, height), health, factory));
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.apply(this, world);
    }

    public class_4048 dimensions() { return dimensions; }
    public float maxHealth() { return maxHealth; }
}
