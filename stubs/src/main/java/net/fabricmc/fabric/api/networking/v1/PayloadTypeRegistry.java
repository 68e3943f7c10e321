package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * A repeated id replaces the earlier codec in this stub; Fabric throws when a payload type is
     * registered twice.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        codecs.put(id.comp_2242(), codec);
    }

    /** Encodes a payload into real bytes; a type that is not registered fails. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        var codec = (class_9139<? super class_9129, class_8710>) codecs.get(payload.method_56479().comp_2242());
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.method_56479().comp_2242());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    public class_8710 decode(class_2960 id, byte[] bytes) {
        return codecs.get(id).decode(new class_9129(bytes));
    }
}
