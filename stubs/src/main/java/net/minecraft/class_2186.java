package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Stand-in for Minecraft's EntityArgumentType, for a single player: a name or @s. */
public final class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private class_2186() {}

    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        // Only @s and exact names resolve; other selectors such as @p or @a are looked up as names
        // and fail.
        class_3222 player = selector.equals("@s") ? context.getSource().player()
                : context.getSource().server().method_3760().method_14566(selector);
        if (player == null) throw NOT_FOUND.create();
        return player;
    }
}
