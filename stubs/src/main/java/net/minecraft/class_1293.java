package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance. */
public class class_1293 {
    private final class_6880<String> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<String> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<String> getType() { return type; }

    /** Counts one tick down; false once it has run out. */
    boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " " + (amplifier + 1) + " (" + duration + " ticks)";
    }
}
