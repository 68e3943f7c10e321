package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/** Stand-in for Minecraft's MinecraftServer: one world, its players, its commands and its task queue. */
public class MinecraftServer implements Executor {
    private static MinecraftServer instance;

    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_3222 localPlayer;

    public MinecraftServer() {
        instance = this;
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            // Listeners get null for registry access and environment, where Fabric passes real
            // values.
            callback.register(dispatcher, null, null);
        }
    }

    public static MinecraftServer instance() {
        return instance;
    }

    public class_3218 getWorld() { return world; }
    public class_3324 method_3760() { return playerManager; }
    public CommandDispatcher<class_2168> getCommandDispatcher() { return dispatcher; }
    public class_3222 localPlayer() { return localPlayer; }
    public void setLocalPlayer(class_3222 player) { localPlayer = player; }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One tick: the queued tasks (received payloads), the world, then END_SERVER_TICK. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        // No START_SERVER_TICK event fires before this, unlike Fabric, which fires it at each
        // tick's start.
        world.tick();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    public void broadcast(class_2561 message) {
        for (class_3222 player : playerManager.method_14571()) player.method_7353(message, false);
    }
}
