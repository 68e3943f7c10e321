package host;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The program's start: boots the stand-in host with the mods on the class path (single-player:
 * one server and its client) and runs console lines from standard input (HOST.md, "The console").
 */
public final class Console {
    private final Path runDir;
    private final MinecraftServer server;
    private final class_310 client = class_310.method_1551();

    public Console(Path runDir) {
        this.runDir = runDir;
        class_7923.bootstrap();
        Launcher.initialize();
        server = new MinecraftServer();
        VanillaCommands.register(server.getCommandDispatcher());
        join("Player");
        client.field_1687 = new class_638(server.getWorld(), "Player");
        client.field_1687.tickClient();
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!console.run(line.trim())) return;
        }
        console.quit();
    }

    public MinecraftServer server() {
        return server;
    }

    private class_3222 player() {
        return server.localPlayer();
    }

    /** Runs one console line; false once the line was quit. */
    public boolean run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return true;
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "tick" -> tick(w.length > 1 ? number(w, 1) : 1);
                case "key" -> client.key(arg(w, 1), arg(w, 2));
                case "mouse" -> client.mouse(number(w, 1), number(w, 2));
                case "look" -> {
                    float yaw = parse(w, 1, Float::parseFloat);
                    float pitch = parse(w, 2, Float::parseFloat);
                    player().method_36456(yaw);
                    player().method_36457(pitch);
                }
                case "sprint" -> player().setSprinting(arg(w, 1).equals("on"));
                case "use" -> use(w);
                case "tooltip" -> tooltip();
                case "tab" -> tab(arg(w, 1));
                case "block" -> block(new class_2338(number(w, 1), number(w, 2), number(w, 3)));
                case "state" -> server.getWorld().entities().forEach(e -> System.out.println("[state] " + e.describe()));
                case "screenshot" -> client.screenshot(Path.of(arg(w, 1)));
                case "join" -> join(arg(w, 1));
                case "respawn" -> respawn();
                case "save" -> save();
                case "quit" -> {
                    quit();
                    return false;
                }
                default -> {
                    if (line.startsWith("/")) command(line.substring(1));
                    else System.out.println("[console] Unknown verb: " + w[0]);
                }
            }
        } catch (BadLine e) {
            System.out.println("[console] Bad line: " + line);
        }
        return true;
    }

    /** What a console line itself gets wrong: a missing word, a number that doesn't parse, an unknown key. */
    public static final class BadLine extends RuntimeException {
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new BadLine();
        return w[i];
    }

    private static int number(String[] w, int i) {
        return parse(w, i, Integer::parseInt);
    }

    private static <T> T parse(String[] w, int i, Function<String, T> parser) {
        try {
            return parser.apply(arg(w, i));
        } catch (NumberFormatException e) {
            throw new BadLine();
        }
    }

    /**
     * Server and client each tick once per step, in lockstep on one thread; the game runs its
     * integrated server on a thread of its own.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }

    private void command(String command) {
        try {
            server.getCommandDispatcher().execute(command, new class_2168(server, player()));
        } catch (CommandSyntaxException e) {
            for (String part : e.getMessage().split("\n")) System.out.println("[chat] " + part);
        }
    }

    private void use(String[] w) {
        class_1799 stack = player().method_6047();
        if (w.length < 4) {
            stack.method_7909().method_7836(server.getWorld(), player(), class_1268.field_5808);
            return;
        }
        class_2338 pos = new class_2338(number(w, 1), number(w, 2), number(w, 3));
        // Every block use hits the centre of the block's top face; the game takes the point where
        // the crosshair ray meets the block.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), pos, false);
        server.getWorld().method_8320(pos).onUseWithItem(stack, server.getWorld(), player(), hit);
    }

    private void tooltip() {
        class_1799 stack = player().method_6047();
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(itemName(stack.method_7909())));
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        lines.forEach(l -> System.out.println("[tooltip] " + l.getString()));
    }

    private void tab(String name) {
        class_2960 id = class_2960.method_12829(name);
        if (id == null) throw new BadLine();
        class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, id);
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).listeners().forEach(l -> l.modifyEntries(entries));
        entries.stacks.forEach(s -> System.out.println("[tab] " + itemName(s.method_7909())));
    }

    private void block(class_2338 pos) {
        System.out.println("[block] " + pos + ": " + server.getWorld().method_8320(pos));
        if (server.getWorld().method_8321(pos) instanceof class_1263 inventory) {
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                if (!inventory.method_5438(slot).method_7960()) System.out.println("[block] slot " + slot + ": " + inventory.method_5438(slot));
            }
        }
    }

    /** An item's name: its translation, or its id's path in words when it has none. */
    static String itemName(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        String key = (item instanceof class_1747 ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
        String name = class_2561.method_43471(key).getString();
        // A missing translation falls back to the id's path in words here; the game would show the
        // raw key.
        return name.equals(key) ? id.getPath().replace('_', ' ') : name;
    }

    /**
     * A player joins next to the local one, with its saved attachments, and JOIN fires. The first
     * is the local player, at spawn with op level 4.
     */
    private void join(String name) {
        class_3222 player = new class_3222(server, server.getWorld(), name);
        class_3222 local = player();
        if (local == null) {
            server.setLocalPlayer(player);
            player.permissionLevel = 4;
        }
        player.method_23327(local == null ? 0.5 : local.method_23317() + 1, 64, local == null ? 0.5 : local.method_23321());
        load(player);
        server.method_3760().method_14571().add(player);
        server.getWorld().spawnEntity(player);
        // JOIN listeners get null for the packet sender here; Fabric passes the connection's
        // sender.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.networkHandler, null, server));
    }

    /** A dead local player comes back as a new entity with the same id at spawn. */
    private void respawn() {
        class_3222 old = player();
        if (old.method_5805()) {
            System.out.println("[console] Player is not dead");
            return;
        }
        class_3222 fresh = new class_3222(server, server.getWorld(), "Player");
        fresh.setId(old.method_5628());
        fresh.permissionLevel = old.permissionLevel;
        fresh.method_23327(0.5, 64, 0.5);
        for (AttachmentType<?> type : AttachmentRegistry.TYPES) copy(type, old, fresh);
        server.getWorld().removePlayer(old);
        server.method_3760().method_14571().set(server.method_3760().method_14571().indexOf(old), fresh);
        server.setLocalPlayer(fresh);
        server.getWorld().spawnEntity(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.listeners().forEach(l -> l.afterRespawn(old, fresh, false));
    }

    private static <A> void copy(AttachmentType<A> type, class_1297 from, class_1297 to) {
        if (type.copyOnDeath() && from.getAttached(type) != null) to.setAttached(type, from.getAttached(type));
    }

    private Path saveFile(class_3222 player) {
        // Player data goes to a JSON file named by the player's name; the game writes NBT files
        // named by UUID.
        return runDir.resolve("playerdata").resolve(player.method_5477().getString() + ".json");
    }

    /** Writes every player's persistent attachments with their codecs. */
    public void save() {
        try {
            saveAll();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("[console] Saved the game");
    }

    private void saveAll() throws IOException {
        for (class_3222 player : server.method_3760().method_14571()) {
            JsonObject json = new JsonObject();
            for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
                JsonElement value = encode(type, player);
                if (value != null) json.add(type.identifier().toString(), value);
            }
            Files.createDirectories(saveFile(player).getParent());
            Files.writeString(saveFile(player), new GsonBuilder().setPrettyPrinting().create().toJson(json));
        }
    }

    private static <A> JsonElement encode(AttachmentType<A> type, class_1297 entity) {
        A value = entity.getAttached(type);
        return type.persistenceCodec() == null || value == null ? null : type.persistenceCodec().encode(value);
    }

    private void load(class_3222 player) {
        try {
            if (!Files.exists(saveFile(player))) return;
            JsonObject json = JsonParser.parseString(Files.readString(saveFile(player))).getAsJsonObject();
            for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
                JsonElement value = json.get(type.identifier().toString());
                if (value != null && type.persistenceCodec() != null) decode(type, player, value);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static <A> void decode(AttachmentType<A> type, class_1297 entity, JsonElement value) {
        entity.setAttached(type, type.persistenceCodec().decode(value));
    }

    /** Disconnect: DISCONNECT fires on the client, then the game is saved. */
    public void quit() {
        // DISCONNECT listeners get null for the network handler here; Fabric passes the client's
        // handler.
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(null, client));
        save();
    }
}
