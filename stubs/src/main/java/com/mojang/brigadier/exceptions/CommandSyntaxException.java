package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/**
 * Stand-in for Brigadier's CommandSyntaxException. With an input, getMessage adds the line the game
 * shows under the error: up to 10 characters before the cursor, the rest of the input, "<--[HERE]".
 */
public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message.getString();
        int at = Math.min(input.length(), cursor);
        return message.getString() + "\n" + (at > 10 ? "..." : "")
                + input.substring(Math.max(0, at - 10)) + "<--[HERE]";
    }
}
