/*
 * Particle types here are plain id records.
 */
package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes; particles are only counted. */
public final class class_2398 {
    public static final class_2394 field_11246 = new class_2394("item_slime");
    public static final class_2394 field_11204 = new class_2394("cloud");
    public static final class_2394 field_11241 = new class_2394("bubble_pop");
    public static final class_2394 field_11236 = new class_2394("explosion");

    private class_2398() {}
}
