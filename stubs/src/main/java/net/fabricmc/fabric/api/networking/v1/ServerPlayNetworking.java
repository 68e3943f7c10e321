package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerPlayNetworking: server-side receivers and sending to a player. */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        HANDLERS.put(id.comp_2242(), handler);
    }

    /** Encodes the payload; only the console's player has a client to decode it. */
    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        if (player.isLocal()) ClientPlayNetworking.receive(payload.method_56479().comp_2242(), bytes);
    }

    /** A client's payload arriving: decoded and handed to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        var handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(id);
        if (handler != null) handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes), new Context(player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.server;
        }
    }
}
