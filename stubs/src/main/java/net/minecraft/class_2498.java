package net.minecraft;

/** Stand-in for Minecraft's BlockSoundGroup; the host plays no block sounds of its own. */
public final class class_2498 {
    public static final class_2498 field_27204 = new class_2498();
    public static final class_2498 field_11545 = new class_2498();
}
