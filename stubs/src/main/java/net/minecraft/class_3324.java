package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerManager: the players online. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    /**
     * The name match is case-sensitive here; Minecraft ignores case.
     */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) {
            if (p.method_5477().getString().equals(name)) return p;
        }
        return null;
    }
}
