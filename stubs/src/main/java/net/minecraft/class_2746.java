package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's BooleanProperty. */
public class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) {
        super(name);
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }

    @Override public List<Boolean> values() { return List.of(false, true); }

    /**
     * Gives null on other text; Minecraft returns an empty Optional.
     */
    @Override public Boolean parse(String value) {
        return value.equals("true") ? Boolean.TRUE : value.equals("false") ? Boolean.FALSE : null;
    }
}
