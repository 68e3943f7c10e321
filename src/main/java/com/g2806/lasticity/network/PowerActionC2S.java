/*
 * Client-to-server payload of two ints: a PowerType ordinal and an action code. Both are encoded
 * with field_49675, in component order.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A client's key action for one power. */
public record PowerActionC2S(int power, int action) implements class_8710 {

    /**
     * These values travel as the action int and are passed unchanged to PowerManager.handleAction.
     * The record itself does not reject other numbers.
     */
    public static final int ACTION_PRESS = 0;
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_TOGGLE = 3;

    public static final class_8710.class_9154<PowerActionC2S> ID =
            new class_8710.class_9154<>(Lasticity.id("power_action"));

    public static final class_9139<class_9129, PowerActionC2S> CODEC = class_9139.method_56435(
            class_9135.field_49675, PowerActionC2S::power,
            class_9135.field_49675, PowerActionC2S::action,
            PowerActionC2S::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
