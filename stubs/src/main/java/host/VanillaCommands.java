/*
 * Registers fixed-form versions of these commands on a Brigadier dispatcher, where every argument
 * a branch names is required and each handler returns 1 or throws a command exception.
 */
package host;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3222;
import net.minecraft.class_5821;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

/** The host's vanilla commands: give, summon, setblock, tp, damage, kill, place feature, op, deop. */
final class VanillaCommands {
    private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));
    private static final DynamicCommandExceptionType UNKNOWN_BLOCK = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown block type '" + id + "'"));
    private static final DynamicCommandExceptionType UNKNOWN_ENTITY = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown entity: " + id));
    private static final DynamicCommandExceptionType UNKNOWN_FEATURE = new DynamicCommandExceptionType(id -> new LiteralMessage("There is no element of type worldgen/configured_feature with key " + id));
    private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(new LiteralMessage("Could not set the block"));
    private static final SimpleCommandExceptionType INVULNERABLE = new SimpleCommandExceptionType(new LiteralMessage("Target either cannot take that type of damage or is invulnerable"));
    private static final SimpleCommandExceptionType FEATURE_FAILED = new SimpleCommandExceptionType(new LiteralMessage("Failed to place feature"));

    private static final ArgumentType<class_2960> ID = reader -> {
        int start = reader.getCursor();
        class_2960 id = class_2960.method_12829(word(reader));
        if (id == null) {
            reader.setCursor(start);
            throw INVALID_ID.createWithContext(reader);
        }
        return id;
    };
    /**
     * Three doubles, each followed by one skipped character; vanilla position arguments also take
     * ~ and ^ coordinates, which fail to parse here.
     */
    private static final ArgumentType<class_243> POS = reader -> {
        double x = reader.readDouble();
        reader.skip();
        double y = reader.readDouble();
        reader.skip();
        return new class_243(x, y, reader.readDouble());
    };
    private static final ArgumentType<double[]> ROTATION = reader -> {
        double yaw = reader.readDouble();
        reader.skip();
        return new double[]{yaw, reader.readDouble()};
    };
    /**
     * Any double passes, negatives included; vanilla damage rejects amounts below zero.
     */
    private static final ArgumentType<Double> AMOUNT = StringReader::readDouble;
    private static final ArgumentType<String> BLOCK = VanillaCommands::word;

    private VanillaCommands() {}

    static void register(CommandDispatcher<class_2168> d) {
        d.register(method_9247("give").requires(s -> s.method_9259(2))
                .then(method_9244("target", class_2186.method_9305())
                        .then(method_9244("item", ID).executes(c -> give(c, 1))
                                .then(method_9244("count", integer(1, 6400)).executes(c -> give(c, getInteger(c, "count")))))));
        // Unlike vanilla summon and place feature, which default to the source's position, pos is
        // required in both, and summon takes no NBT after it.
        d.register(method_9247("summon").requires(s -> s.method_9259(2))
                .then(method_9244("entity", ID).then(method_9244("pos", POS).executes(VanillaCommands::summon))));
        d.register(method_9247("setblock").requires(s -> s.method_9259(2))
                .then(method_9244("pos", POS).then(method_9244("block", BLOCK).executes(VanillaCommands::setblock))));
        d.register(method_9247("tp").requires(s -> s.method_9259(2))
                .then(method_9244("target", class_2186.method_9305()).then(method_9244("pos", POS).executes(c -> teleport(c, null))
                        .then(method_9244("rotation", ROTATION).executes(c -> teleport(c, c.getArgument("rotation", double[].class)))))));
        d.register(method_9247("damage").requires(s -> s.method_9259(2))
                .then(method_9244("target", class_2186.method_9305()).then(method_9244("amount", AMOUNT).executes(c -> damage(c, "minecraft:generic"))
                        .then(method_9244("type", ID).executes(c -> damage(c, c.getArgument("type", class_2960.class).toString()))))));
        // Vanilla kill also runs with no target, meaning the source itself.
        d.register(method_9247("kill").requires(s -> s.method_9259(2))
                .then(method_9244("target", class_2186.method_9305()).executes(VanillaCommands::kill)));
        d.register(method_9247("place").requires(s -> s.method_9259(2)).then(method_9247("feature")
                .then(method_9244("feature", ID).then(method_9244("pos", POS).executes(VanillaCommands::placeFeature)))));
        d.register(method_9247("op").requires(s -> s.method_9259(3))
                .then(method_9244("target", class_2186.method_9305()).executes(c -> setOp(c, 4, "Made %s a server operator"))));
        d.register(method_9247("deop").requires(s -> s.method_9259(3))
                .then(method_9244("target", class_2186.method_9305()).executes(c -> setOp(c, 0, "Made %s no longer a server operator"))));
    }

    private static String word(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    private static void feedback(CommandContext<class_2168> c, String text) {
        c.getSource().method_9226(() -> class_2561.method_43470(text), true);
    }

    private static int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(c, "target");
        class_2960 id = c.getArgument("item", class_2960.class);
        class_1792 item = class_7923.field_41178.method_17966(id).orElseThrow(() -> UNKNOWN_ITEM.create(id));
        target.setMainHand(new class_1799(item, count));
        feedback(c, "Gave " + count + " [" + Console.itemName(item) + "] to " + target.method_5477().getString());
        return 1;
    }

    private static int summon(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_2960 id = c.getArgument("entity", class_2960.class);
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElseThrow(() -> UNKNOWN_ENTITY.create(id));
        class_1297 entity = type.method_5883(c.getSource().server().getWorld());
        if (entity == null) throw UNKNOWN_ENTITY.create(id);
        class_243 pos = c.getArgument("pos", class_243.class);
        entity.method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
        c.getSource().server().getWorld().spawnEntity(entity);
        feedback(c, "Summoned new " + entity.method_5477().getString() + " (#" + entity.method_5628() + ")");
        return 1;
    }

    private static int setblock(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_243 p = c.getArgument("pos", class_243.class);
        class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
        String text = c.getArgument("block", String.class);
        int bracket = text.indexOf('[');
        String name = bracket < 0 ? text : text.substring(0, bracket);
        class_2960 id = class_2960.method_12829(name);
        class_2248 block = id == null ? null : class_7923.field_41175.method_17966(id).orElse(null);
        if (block == null) throw UNKNOWN_BLOCK.create(name);
        class_2680 state = block.method_9564();
        if (bracket >= 0) {
            // Property names the block lacks and values that fail to parse are skipped silently;
            // vanilla setblock reports an error for either.
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                for (class_2769<?> property : block.getProperties()) {
                    if (property.name().equals(kv[0])) state = with(state, property, kv[1]);
                }
            }
        }
        if (!c.getSource().server().getWorld().method_8652(pos, state, 3)) throw FAILED.create();
        feedback(c, "Changed the block at " + pos);
        return 1;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        T parsed = property.parse(value);
        return parsed == null ? state : state.method_11657(property, parsed);
    }

    private static int teleport(CommandContext<class_2168> c, double[] rotation) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(c, "target");
        class_243 pos = c.getArgument("pos", class_243.class);
        target.method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
        target.method_18799(class_243.field_1353);
        target.field_6037 = true;
        target.field_6017 = 0;
        if (rotation != null) {
            target.method_36456((float) rotation[0]);
            target.method_36457((float) rotation[1]);
        }
        feedback(c, String.format("Teleported %s to %.6f, %.6f, %.6f", target.method_5477().getString(), pos.field_1352, pos.field_1351, pos.field_1350));
        return 1;
    }

    private static int damage(CommandContext<class_2168> c, String type) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(c, "target");
        float amount = c.getArgument("amount", Double.class).floatValue();
        if (!target.method_5643(target.method_48923().of(class_8111.key(type)), amount)) throw INVULNERABLE.create();
        feedback(c, "Applied " + amount + " damage to " + target.method_5477().getString());
        return 1;
    }

    private static int kill(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(c, "target");
        if (!target.method_5643(target.method_48923().of(class_8111.GENERIC_KILL), Float.MAX_VALUE)) throw INVULNERABLE.create();
        feedback(c, "Killed " + target.method_5477().getString());
        return 1;
    }

    /** Reads the configured feature's JSON from the class path and generates its feature there. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int placeFeature(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_2960 id = c.getArgument("feature", class_2960.class);
        // Only class-path resources are read, so a feature that exists solely in a registry or
        // data pack is reported unknown; vanilla looks the key up in the configured feature
        // registry.
        var in = ClassLoader.getSystemResourceAsStream("data/" + id.getNamespace() + "/worldgen/configured_feature/" + id.getPath() + ".json");
        if (in == null) throw UNKNOWN_FEATURE.create(id);
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        class_3031 feature = class_7923.field_41144.method_10223(class_2960.method_12829(json.get("type").getAsString()));
        class_243 p = c.getArgument("pos", class_243.class);
        class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
        var world = c.getSource().server().getWorld();
        Object config = feature.codec().decode(json.get("config"));
        if (!feature.method_13151(new class_5821(world, pos, world.random, config))) throw FEATURE_FAILED.create();
        feedback(c, "Placed feature \"" + id + "\" at " + pos);
        return 1;
    }

    private static int setOp(CommandContext<class_2168> c, int level, String message) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(c, "target");
        // No ops list is written and an unchanged level raises no error; vanilla op and deop fail
        // with a "Nothing changed" message in that case.
        target.permissionLevel = level;
        feedback(c, String.format(message, target.method_5477().getString()));
        return 1;
    }
}
