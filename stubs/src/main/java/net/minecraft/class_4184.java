package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for Minecraft's Camera: a position and the rotation of a yaw and pitch. */
public class class_4184 {
    private final class_243 pos;
    private final Quaternionf rotation;

    /**
     * The rotation takes +Z to the look direction (yaw 0 looks along +Z, positive pitch looks
     * down), +Y to the camera's up and +X to its left.
     */
    class_4184(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
