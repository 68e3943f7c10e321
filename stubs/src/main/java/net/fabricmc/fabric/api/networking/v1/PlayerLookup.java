package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Stand-in for Fabric API's PlayerLookup. */
public final class PlayerLookup {
    private PlayerLookup() {}

    /** The other players within 64 blocks. */
    public static Collection<class_3222> tracking(class_3222 player) {
        List<class_3222> found = new ArrayList<>();
        // Players of any world count here by a plain 64-block distance; Fabric uses the entity
        // tracker.
        for (class_3222 other : player.server.method_3760().method_14571()) {
            if (other != player && other.method_5858(player) <= 64 * 64) found.add(other);
        }
        return found;
    }

    public static Collection<class_3222> around(class_3218 world, class_243 pos, double radius) {
        List<class_3222> found = new ArrayList<>();
        for (class_3222 player : world.getServer().method_3760().method_14571()) {
            if (player.method_19538().method_1025(pos) <= radius * radius) found.add(player);
        }
        return found;
    }
}
