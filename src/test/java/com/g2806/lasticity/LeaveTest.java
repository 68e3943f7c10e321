package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** J39: quit fires DISCONNECT, which drops the held input and the effect caches. Runs the console in this JVM. */
class LeaveTest {
    @Test
    void quitClearsHeldInputAndEffects() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream before = new ByteArrayOutputStream();
        ByteArrayOutputStream after = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(before, true));
            Console console = new Console(Files.createTempDirectory("lasticity"));
            for (String line : new String[]{"/lasticity level 2", "key V tap", "key V tap", "key V tap", "tick 4",
                    "key R hold", "tick 2", "screenshot target/leave.png"}) {
                console.run(line);
            }
            assertFalse(console.run("quit"));
            System.setOut(new PrintStream(after, true));
            // R is still down: with the held power forgotten, the next tick starts the hold again.
            console.run("screenshot target/left.png");
            console.run("tick 2");
        } finally {
            System.setOut(stdout);
        }
        assertTrue(before.toString().contains("[draw] text \"FWOOMP!\""), before.toString());
        assertFalse(after.toString().contains("[draw] text") || after.toString().contains("[draw] lines"), after.toString());
        assertEquals(1, Game.count(after.toString(), "[sound] minecraft:item.elytra.flying"), after.toString());
    }
}
