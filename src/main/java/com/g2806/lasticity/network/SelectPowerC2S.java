/*
 * Client-to-server payload holding one int, the ordinal of the requested PowerType. The server's
 * receiver acts on it only if the ordinal resolves and the player already has that power.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client asking the server to swap which power is active. */
public record SelectPowerC2S(int power) implements class_8710 {

    public static final class_8710.class_9154<SelectPowerC2S> ID =
            new class_8710.class_9154<>(Lasticity.id("select_power"));

    public static final class_9139<class_9129, SelectPowerC2S> CODEC = class_9139.method_56434(
            class_9135.field_49675, SelectPowerC2S::power,
            SelectPowerC2S::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
