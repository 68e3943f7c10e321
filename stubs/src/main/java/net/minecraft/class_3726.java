package net.minecraft;

/** Stand-in for Minecraft's ShapeContext; the host's shape queries pass none. */
public interface class_3726 {
}
