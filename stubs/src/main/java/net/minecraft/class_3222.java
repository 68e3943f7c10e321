package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity: prints what it is sent, and may die. */
public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    /** The console's own player; the others' lines are marked with their name. */
    public boolean isLocal() {
        return server.localPlayer() == this;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + (overlay ? "actionbar" : "chat") + (isLocal() ? "" : " to " + method_5477().getString()) + "] " + message.getString());
    }

    /** At 0 health the player dies only if every ALLOW_DEATH listener allows it. */
    @Override
    protected void onLethalDamage(class_1282 source, float amount) {
        for (ServerPlayerEvents.AllowDeath listener : ServerPlayerEvents.ALLOW_DEATH.listeners()) {
            if (!listener.allowDeath(this, source, amount)) return;
        }
        server.broadcast(class_2561.method_43470(method_5477().getString() + " died"));
    }
}
