package net.minecraft;

/** Stand-in for Minecraft's RegistryKey: the registry's id and the entry's id. */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    /** The key of a registry itself, e.g. minecraft:item_group. */
    public static <T> class_5321<class_2378<T>> ofRegistry(String id) {
        return new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_12829(id));
    }

    public class_2960 method_29177() {
        return value;
    }

    /**
     * Keys are compared by value here; Minecraft interns its keys, so equal ids give one shared
     * instance.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }
    @Override public int hashCode() { return registry.hashCode() * 31 + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
