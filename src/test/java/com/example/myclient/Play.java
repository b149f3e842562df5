package com.example.myclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.launch.Launcher;

/**
 * Plays the mod through the loader and the console host, in this JVM (Mixin boots once per JVM,
 * so a test class plays once), and returns all it printed.
 */
final class Play {
    static final Path CONFIG = Path.of("config", "myclient");

    private Play() {}

    /** Plays with a fresh game dir. */
    static String fresh(String... commands) throws Throwable {
        clearConfig();
        return run(commands);
    }

    static String run(String... commands) throws Throwable {
        return run(new ByteArrayInputStream((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8)));
    }

    static String run(InputStream commands) throws Throwable {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        InputStream oldIn = System.in;
        System.setIn(commands);
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setOut(old);
            System.setIn(oldIn);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        old.print(printed);
        return printed;
    }

    /** Clears the game dir and writes the Default profile, which may hold only what a test sets. */
    static void seed(String profileJson) throws IOException {
        clearConfig();
        Files.createDirectories(CONFIG.resolve("profiles"));
        Files.writeString(CONFIG.resolve("active.txt"), "Default");
        Files.writeString(CONFIG.resolve("profiles/Default.json"), profileJson);
    }

    static void clearConfig() throws IOException {
        if (!Files.exists(Path.of("config"))) return;
        try (Stream<Path> files = Files.walk(Path.of("config"))) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
