package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's AbstractBlock, with its Settings and AbstractBlockState. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? class_259.method_1077() : class_259.method_1073();
    }

    /**
     * A non-collidable block gets an empty outline here too, where Minecraft's default outline
     * shape is a full cube whatever the collision setting.
     */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9549(state, world, pos, context);
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    public float getSlipperiness() {
        return settings.slipperiness;
    }

    public static class class_2251 {
        boolean collidable = true;
        boolean replaceable;
        float slipperiness = 0.6f;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.collidable = block.settings.collidable;
            copy.replaceable = block.settings.replaceable;
            copy.slipperiness = block.settings.slipperiness;
            return copy;
        }

        /** Air: no collision, replaceable. */
        public class_2251 air() {
            collidable = false;
            replaceable = true;
            return this;
        }

        /**
         * These store nothing here, while Minecraft's record opacity, tool requirement, sounds and
         * strength.
         */
        public class_2251 method_22488() { return this; }
        public class_2251 method_29292() { return this; }
        public class_2251 method_9626(class_2498 sounds) { return this; }
        public class_2251 method_9632(float strength) { return this; }

        public class_2251 method_9628(float slipperiness) {
            this.slipperiness = slipperiness;
            return this;
        }
    }

    /** A block with a value for each of its properties; equal by value. */
    public abstract static class class_4971 {
        protected final class_2248 block;
        protected final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        public class_2248 method_26204() { return block; }
        public class_3610 method_26227() { return class_3610.EMPTY; }
        public boolean method_26215() { return block == class_2246.field_10124; }
        public boolean method_26164(class_6862<class_2248> tag) { return tag.values().contains(block); }
        public boolean method_45474() { return block.settings.replaceable; }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            T value = (T) values.get(property);
            if (value == null) throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + block);
            return value;
        }

        /**
         * A new state is made on each call and compared by value, while Minecraft returns shared
         * precomputed states.
         */
        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + block);
            Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return new class_2680(block, changed);
        }

        @Override public boolean equals(Object o) {
            return o instanceof class_4971 s && s.block == block && s.values.equals(values);
        }
        @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

        @Override public String toString() {
            StringBuilder out = new StringBuilder(class_7923.field_41175.method_10221(block).toString());
            if (!values.isEmpty()) {
                out.append('[');
                values.forEach((p, v) -> out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(p.name()).append('=').append(v));
                out.append(']');
            }
            return out.toString();
        }
    }
}
