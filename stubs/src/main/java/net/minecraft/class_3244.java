package net.minecraft;

/** Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection. */
public record class_3244(class_3222 player) implements class_5629 {
    @Override
    public class_3222 method_32311() {
        return player;
    }
}
