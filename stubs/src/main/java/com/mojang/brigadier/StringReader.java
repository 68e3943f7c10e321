package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

/** Stand-in for Brigadier's StringReader: a cursor over command input. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public int readInt() throws CommandSyntaxException {
        return readNumber(Integer::parseInt, "integer").intValue();
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber(Double::parseDouble, "double").doubleValue();
    }

    private Number readNumber(Function<String, Number> parser, String kind) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && "0123456789-.".indexOf(peek()) >= 0) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) throw new CommandSyntaxException(new LiteralMessage("Expected " + kind), string, start);
        try {
            return parser.apply(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(new LiteralMessage("Invalid " + kind + " '" + number + "'"), string, start);
        }
    }
}
