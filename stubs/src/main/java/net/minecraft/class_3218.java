package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: ticks its entities and scheduled block ticks. */
public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final List<Object[]> scheduled = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false, new HashMap<>(), new HashMap<>());
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Returns the count it was given, unlike Minecraft, which returns how many players the
     * particles were sent to.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    /**
     * The same block at the same position can be queued twice here; Minecraft keeps only one
     * pending tick for that pair.
     */
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduled.add(new Object[]{pos.toImmutable(), block, time + delay});
    }

    public void tick() {
        time++;
        for (Object[] due : List.copyOf(scheduled)) {
            if ((long) due[2] > time) continue;
            scheduled.remove(due);
            class_2338 pos = (class_2338) due[0];
            class_2680 state = method_8320(pos);
            if (state.method_26204() == due[1]) state.scheduledTick(this, pos, random);
        }
        for (class_1297 e : entities()) {
            if (e.isRemoved()) entities.remove(e.method_5628());
            else e.method_5773();
        }
    }

    public void removePlayer(class_3222 player) {
        entities.remove(player.method_5628());
    }
}
