package net.minecraft;

/** Stand-in for Minecraft's EntityPose; the host's entities only stand. */
public enum class_4050 {
    field_18076
}
