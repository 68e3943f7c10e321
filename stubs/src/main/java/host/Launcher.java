/*
 * Instantiates every listed main entrypoint and then every client one, before calling onInitialize
 * on all mains and onInitializeClient on all clients.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/** Stand-in for Fabric Loader's entrypoint handling: runs the mods' main, then client entrypoints. */
public final class Launcher {
    private Launcher() {}

    public static void initialize() {
        try {
            List<ModInitializer> main = new ArrayList<>();
            List<ClientModInitializer> client = new ArrayList<>();
            List<JsonObject> mods = mods();
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "main")) main.add((ModInitializer) create(name));
            }
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "client")) client.add((ClientModInitializer) create(name));
            }
            main.forEach(ModInitializer::onInitialize);
            client.forEach(ClientModInitializer::onInitializeClient);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("entrypoint failed", e);
        }
    }

    /** Every fabric.mod.json on the class path. */
    static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return mods;
    }

    /** The strings of an array whose entries are strings or objects holding them under {@code key}. */
    static List<String> strings(JsonElement array, String key) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
            }
        }
        return out;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return strings(entrypoints == null ? null : entrypoints.get(kind), "value");
    }

    private static Object create(String name) throws ReflectiveOperationException {
        // Entries are taken only as class names with a no-argument constructor; Fabric's default
        // adapter also accepts Class::member references.
        return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
    }
}
