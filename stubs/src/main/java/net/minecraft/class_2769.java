package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Property: a named state property with its possible values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public abstract List<T> values();

    /** Parses a value as written in /setblock, or null. */
    public abstract T parse(String value);
}
