package com.g2806.lasticity.data;

/**
 * Holds a player's shape, disguise and animation state as plain values so it
 * can be read when rendering.
 */
public interface PlasticShapeHolder {

    /** Shape state packed as bit flags. */
    int lasticity$getShapeFlags();

    void lasticity$setShapeFlags(int flags);

    int lasticity$getDisguiseKind();

    String lasticity$getDisguiseId();

    /**
     * The kind is passed as an int here, not as PlasticData.DisguiseKind, the same as
     * lasticity$getDisguiseKind.
     */
    void lasticity$setDisguise(int kind, String id);

    int lasticity$getAnimationTicks();

    String lasticity$getAnimationId();

    /** Starts a named animation for the given number of ticks. */
    void lasticity$setAnimation(String id, int ticks);

    /**
     * Steps the animation counter on its own, separately from PlasticData.tickCooldowns.
     */
    void lasticity$tickAnimation();
}
