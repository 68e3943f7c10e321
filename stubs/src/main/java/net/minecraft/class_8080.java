package net.minecraft;

/** Stand-in for Minecraft's LimbAnimator: the walk animation's speed. */
public class class_8080 {
    private float speed;

    public float method_48566() {
        return speed;
    }

    public void method_48567(float speed) {
        this.speed = speed;
    }
}
