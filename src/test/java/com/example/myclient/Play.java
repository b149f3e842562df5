/*
 * Runs the game's launcher in this JVM, with System.in replaced by a command stream and System.out
 * captured into one shared buffer, and returns everything printed. Tests build the stream either
 * from plain lines or with script, whose parts are produced only as the game reads, so actions and
 * waits fall between commands. The buffer is static and no run clears it. seed and clearConfig
 * prepare the config dir the game reads when it starts.
 */
package com.example.myclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import net.fabricmc.loader.launch.Launcher;

/**
 * Plays the mod through the loader and the console host, in this JVM (Mixin boots once per JVM,
 * so a test class plays once), and returns all it printed.
 */
final class Play {
    static final Path CONFIG = Path.of("config", "myclient");
    /** What the game printed (it plays once a JVM), which an until part reads. */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private Play() {}

    /** Plays with a fresh game dir. */
    static String fresh(String... commands) throws Throwable {
        clearConfig();
        return run(commands);
    }

    static String run(String... commands) throws Throwable {
        // Each command becomes one line, and the last one gets its newline too.
        return run(new ByteArrayInputStream((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8)));
    }

    /** Plays the commands with the program arguments (e.g. --username NAME). */
    static String run(InputStream commands, String... args) throws Throwable {
        PrintStream old = System.out;
        InputStream oldIn = System.in;
        // Both streams are swapped before the launcher starts and restored in finally, even when
        // the game throws. The real stdout then echoes the whole capture.
        System.setIn(commands);
        System.setOut(new PrintStream(PRINTED, true, StandardCharsets.UTF_8));
        try {
            Launcher.main(args);
        } finally {
            System.setOut(old);
            System.setIn(oldIn);
        }
        // This is the whole buffer, so a second run in the same JVM would also return the first
        // run's output.
        String printed = PRINTED.toString(StandardCharsets.UTF_8);
        old.print(printed);
        return printed;
    }

    /**
     * Commands for run, one a line: a Runnable part runs when the game has played all parts before
     * it; an until part plays its parts again, 50 ms apart, until what they print shows its text
     * (for at most 60 s), and only its last go stays in the output; without parts it waits until
     * the game has printed the text.
     */
    static InputStream script(Object... parts) {
        Deque<Object> next = new ArrayDeque<>(List.of(parts));
        // SequenceInputStream asks for the next element only when the current stream is used up.
        // So each part becomes input, or runs, only after the game has read everything before it.
        return new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() {
                return !next.isEmpty();
            }

            public InputStream nextElement() {
                Object part = next.pop();
                if (part instanceof Runnable action) action.run();
                // An until that repeats goes back on the front with its parts ahead of it, so the
                // parts play and then the until is checked again.
                if (part instanceof Until until && until.again()) {
                    next.push(until);
                    for (int i = until.parts.length - 1; i >= 0; i--) next.push(until.parts[i]);
                }
                // Runnables and untils give an empty stream and add nothing to the input.
                return part instanceof String ? new ByteArrayInputStream((part + "\n").getBytes(StandardCharsets.UTF_8)) : InputStream.nullInputStream();
            }
        });
    }

    static Object until(String text, Object... parts) {
        // at[0] stays -1 until the first check and at[1] holds the deadline. An array lets this
        // state change inside the record.
        return new Until(text, parts, new long[] {-1, 0});
    }

    /** An until part; at holds where the output was when it began, and when it gives up. */
    private record Until(String text, Object[] parts, long[] at) {
        boolean again() {
            // ByteArrayOutputStream's methods lock on the stream itself, so holding that lock
            // keeps the game's writes out while the buffer is read, cut and rewritten.
            synchronized (PRINTED) {
                byte[] printed = PRINTED.toByteArray();
                if (at[0] < 0) {
                    // With no parts the mark is 0, so text printed before the wait began also
                    // counts. The first call returns without parking, so the parts play at once.
                    at[0] = parts.length == 0 ? 0 : printed.length;
                    at[1] = System.nanoTime() + 60_000_000_000L;
                    return true;
                }
                int mark = (int) at[0];
                if (new String(printed, mark, printed.length - mark, StandardCharsets.UTF_8).contains(text) || System.nanoTime() > at[1]) return false;
                if (parts.length > 0) {
                    // Cuts the buffer back to the mark, dropping this go's output, so only the
                    // last go stays.
                    PRINTED.reset();
                    PRINTED.write(printed, 0, mark);
                }
            }
            LockSupport.parkNanos(50_000_000L);
            return true;
        }
    }

    /** Clears the game dir and writes the Default profile, which may hold only what a test sets. */
    static void seed(String profileJson) throws IOException {
        // clearConfig removes the whole config dir, not only CONFIG.
        clearConfig();
        Files.createDirectories(CONFIG.resolve("profiles"));
        Files.writeString(CONFIG.resolve("active.txt"), "Default");
        Files.writeString(CONFIG.resolve("profiles/Default.json"), profileJson);
    }

    static void clearConfig() throws IOException {
        if (!Files.exists(Path.of("config"))) return;
        try (Stream<Path> files = Files.walk(Path.of("config"))) {
            // Reverse order visits children before their directory, so each directory is empty by
            // the time it is deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
