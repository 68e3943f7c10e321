package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ClientPlayNetworking: client-side receivers and sending to the server. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // A repeated id replaces the receiver here; Fabric keeps the first, returning false.
        HANDLERS.put(id.comp_2242(), handler);
    }

    public static void send(class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        MinecraftServer server = MinecraftServer.instance();
        // The bytes reach the server's receivers within this call, over no connection.
        ServerPlayNetworking.receive(server.localPlayer(), payload.method_56479().comp_2242(), bytes);
    }

    /** The server's payload arriving: decoded and handed to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, byte[] bytes) {
        var handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes), new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
