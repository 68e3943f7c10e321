package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's ClientWorld: shares the server world's blocks and holds a client-side
 * copy of each server entity under the same id, moved to the server's position each tick.
 */
public class class_638 extends class_1937 {
    private final class_3218 server;
    private final String localName;

    public class_638(class_3218 server, String localName) {
        // The blocks and block entities are the server world's own maps, where Minecraft's client
        // world keeps its own copy, filled from packets.
        super(true, server.blocks, server.blockEntities);
        this.server = server;
        this.localName = localName;
    }

    public Iterable<class_1297> method_18112() {
        return entities();
    }

    public void tickClient() {
        time = server.method_8510();
        entities.values().removeIf(copy -> server.method_8469(copy.method_5628()) == null);
        for (class_1297 real : server.entities()) {
            class_1297 copy = entities.get(real.method_5628());
            if (copy == null) {
                copy = real instanceof class_3222 p ? createPlayer(p.method_5477().getString()) : real.method_5864().method_5883(this);
                if (copy == null) continue;
                copy.setId(real.method_5628());
                spawnEntity(copy);
                copy.method_23327(real.method_23317(), real.method_23318(), real.method_23321());
            }
            copy.method_5773();
            copy.method_23327(real.method_23317(), real.method_23318(), real.method_23321());
            copy.method_18799(real.method_18798());
            copy.method_36456(real.method_36454());
            copy.method_36457(real.method_36455());
            if (copy instanceof class_1309 living) living.field_6283 = real.method_36454();
        }
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        // Every stored block within 16 of the local player gets a display tick each tick;
        // Minecraft samples random positions instead.
        for (var entry : List.copyOf(blocks.entrySet())) {
            if (Math.abs(entry.getKey().method_10263() - player.method_23317()) <= 16
                    && Math.abs(entry.getKey().method_10264() - player.method_23318()) <= 16
                    && Math.abs(entry.getKey().method_10260() - player.method_23321()) <= 16) {
                entry.getValue().method_26204().method_9496(entry.getValue(), this, entry.getKey(), random);
            }
        }
    }

    private class_742 createPlayer(String name) {
        if (name.equals(localName)) {
            class_746 local = new class_746(this, name);
            class_310.method_1551().field_1724 = local;
            return local;
        }
        return new class_742(this, name);
    }
}
