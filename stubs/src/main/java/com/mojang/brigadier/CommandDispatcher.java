package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: holds the registered command trees, parses input
 * word by word (first matching child wins) and runs the command of the deepest node reached.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(
            new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(
            new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // A literal name registered twice stays as two roots here, and the first usable one wins;
        // Brigadier merges them into one node and returns that node from register.
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        CommandSyntaxException error = null;
        int errors = 0;
        next:
        while (reader.canRead()) {
            if (node != null) {
                // Step over the space ending the previous word; a lone trailing space is left as junk.
                if (!reader.canRead(2)) break;
                reader.skip();
            }
            int start = reader.getCursor();
            // Children are tried in registration order here; Brigadier tries a matching literal
            // before any argument sibling, whatever the order.
            for (ArgumentBuilder<S, ?> child : node == null ? roots : node.getChildren()) {
                // A node the source may not use is invisible.
                if (!child.canUse(source)) continue;
                try {
                    if (child.parse(reader, arguments)) {
                        if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
                        node = child;
                        errors = 0;
                        continue next;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                    errors++;
                }
                reader.setCursor(start);
            }
            if (node != null) reader.setCursor(start - 1);
            break;
        }
        if (reader.canRead()) {
            if (errors == 1) throw error;
            throw (node == null ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        if (node == null || node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
