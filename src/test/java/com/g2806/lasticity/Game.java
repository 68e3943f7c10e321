package com.g2806.lasticity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the console as start.sh does (agent, class path, host.Console), types lines, returns what it printed. */
final class Game {
    private Game() {}

    /** A fresh world: a new run folder. */
    static String play(String... lines) {
        try {
            return play(Files.createTempDirectory("lasticity"), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String play(Path runDir, String... lines) {
        try {
            Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-javaagent:" + System.getProperty("lasticity.agent"), "-cp", System.getProperty("java.class.path"),
                    "host.Console", runDir.toString()).redirectErrorStream(true).start();
            process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().close();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new AssertionError("console failed:\n" + out);
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number in the first group of the last match of the pattern. */
    static double last(String out, String regex) {
        Matcher m = Pattern.compile(regex).matcher(out);
        String found = null;
        while (m.find()) found = m.group(1);
        if (found == null) throw new AssertionError("no " + regex + " in:\n" + out);
        return Double.parseDouble(found);
    }

    /** How often the text occurs. */
    static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}
