/*
 * Keeps a persistent, case-insensitive set of friend names in friends.json under the Fabric config
 * directory. The first public call reads the file lazily. Entries live in a map from the trimmed
 * lower-case name to the first spelling seen, and each successful add or remove rewrites the whole
 * file. All public methods synchronize on the class, so load and save only run under that lock.
 */
package com.example.myclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class FriendStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Keyed by normalize(name), with values keeping the display spelling. Insertion order is kept,
     * though getNames sorts anyway.
     */
    private static final Map<String, String> friends = new LinkedHashMap<>();
    private static boolean loaded = false;

    private FriendStore() {}

    private static Path getFriendsFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("myclient").resolve("friends.json");
    }

    private static void load() {
        if (loaded) {
            return;
        }

        // Set before reading, so a missing or unreadable file is not retried. Entries read before
        // a failure stay in the map.
        loaded = true;
        Path file = getFriendsFile();
        if (!Files.exists(file)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (root == null || !root.isJsonArray()) {
                return;
            }

            JsonArray array = root.getAsJsonArray();
            for (JsonElement element : array) {
                // Objects, arrays and JSON nulls are skipped, while other primitives such as
                // numbers are kept as their text.
                if (element == null || !element.isJsonPrimitive()) {
                    continue;
                }

                String name = element.getAsString();
                if (name == null || name.isBlank()) {
                    continue;
                }

                name = name.trim();
                // putIfAbsent keeps the first spelling: a file holding "Alex" and then "alex"
                // loads as one entry shown as "Alex".
                friends.putIfAbsent(name.toLowerCase(Locale.ROOT), name);
            }
        } catch (Exception exception) {
            MyClient.LOGGER.warn("[{}] Could not read friends.json, starting empty: {}", "BossClient", exception.toString());
        }
    }

    private static void save() {
        Path file = getFriendsFile();

        try {
            Path parent = file.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }

            JsonArray array = new JsonArray();
            for (String name : friends.values()) {
                array.add(name);
            }

            // The temporary file sits beside the target. If the atomic move throws, a plain
            // replacing move is tried. If saving still fails, the error is logged and the
            // in-memory change stays.
            Path temporary = (parent != null ? parent : file).resolve("friends.json.tmp");
            try (Writer writer = Files.newBufferedWriter(temporary)) {
                GSON.toJson(array, writer);
            }

            try {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception ignored) {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception exception) {
            MyClient.LOGGER.error("[{}] Failed to save friends.json", "BossClient", exception);
        }
    }

    private static String normalize(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns false for null, blank or already present names in any case, and only a real
     * insertion triggers save. The stored spelling is the trimmed input, so " Alex " is stored as
     * "Alex".
     */
    public static synchronized boolean add(String name) {
        if (name == null) {
            return false;
        }

        name = name.trim();
        if (name.isEmpty()) {
            return false;
        }

        load();
        if (friends.putIfAbsent(normalize(name), name) != null) {
            return false;
        }

        save();
        return true;
    }

    /**
     * Matches case-insensitively, so remove("ALEX") deletes "Alex". Returns false when nothing was
     * removed, and then the file is left alone.
     */
    public static synchronized boolean remove(String name) {
        if (name == null) {
            return false;
        }

        name = name.trim();
        if (name.isEmpty()) {
            return false;
        }

        load();
        if (friends.remove(normalize(name)) == null) {
            return false;
        }

        save();
        return true;
    }

    public static synchronized boolean contains(String name) {
        // Only null and "" are rejected here. A blank name reaches normalize and becomes "", which
        // is never a key because add and load refuse blank names.
        if (name == null || name.isEmpty()) {
            return false;
        }

        load();
        return friends.containsKey(normalize(name));
    }

    public static synchronized List<String> getNames() {
        load();
        // Returns a new sorted list, so callers can change it without touching the store.
        List<String> names = new ArrayList<>(friends.values());
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public static synchronized int count() {
        load();
        // Count of distinct normalized names, loading the file first if needed.
        return friends.size();
    }
}
