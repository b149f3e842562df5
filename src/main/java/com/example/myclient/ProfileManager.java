package com.example.myclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Named module configuration "profiles". Each profile is a snapshot of every
 * module's enabled state, HUD position/scale and settings. Switching profile
 * saves the current one and loads the chosen one in a single step.
 *
 * ### Storage
 *
 * One JSON file per profile ({@code config/myclient/profiles/<name>.json}),
 * written via a temporary file and a move; the active profile name lives in
 * {@code config/myclient/active.txt}.
 *
 * On startup an existing {@code config/myclient/config.json} is copied as the
 * "Default" profile if that profile doesn't exist yet.
 *
 * ### Applying a profile
 *
 * A profile file may contain only a subset of modules, and only keys actually
 * present are applied. So every load first re-applies {@link #defaultSnapshot}
 * (module state captured once, on startup, before any profile has been loaded),
 * then loads the target file on top of it.
 */
public final class ProfileManager {

    /** Name of the built-in fallback profile. */
    public static final String DEFAULT_PROFILE = "Default";

    /**
     * Pretty-printed for hand editing; HTML escaping is off, so characters such as '<' and '=' are
     * written as they are.
     */
    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private final ModuleManager moduleManager;
    private final Path configDir;
    private final Path profilesDir;
    private final Path activeFile;
    private final Path legacyConfigFile;

    private String currentProfile = DEFAULT_PROFILE;
    /**
     * Set once in init and never replaced, so every load starts from the state the modules had at
     * construction.
     */
    private JsonObject defaultSnapshot; // baseline for modules absent from a profile file

    public ProfileManager(ModuleManager moduleManager) {
        this.moduleManager    = moduleManager;
        this.configDir        = FabricLoader.getInstance().getConfigDir().resolve("myclient");
        this.profilesDir      = configDir.resolve("profiles");
        this.activeFile       = configDir.resolve("active.txt");
        this.legacyConfigFile = configDir.resolve("config.json");
    }

    // ---- Queries ----

    public String getCurrentProfile() {
        return currentProfile;
    }

    /** All known profile names, sorted, always including the active one. */
    public List<String> listProfiles() {
        List<String> names = new ArrayList<>();
        try {
            if (Files.isDirectory(profilesDir)) {
                try (Stream<Path> stream = Files.list(profilesDir)) {
                    // Strips the 5-character ".json" suffix, e.g. "PvP.json" becomes "PvP"; ".tmp"
                    // leftovers are skipped.
                    stream.map(p -> p.getFileName().toString())
                            .filter(n -> n.endsWith(".json"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 5)));
                }
            }
        } catch (Exception ignored) {
        }
        // The active name appears even when its file is missing or listing failed, so a UI always
        // has an entry to select.
        if (!names.contains(currentProfile)) names.add(currentProfile);
        if (names.isEmpty()) names.add(DEFAULT_PROFILE);
        // Case-insensitive order; deleteProfile relies on this order when it picks a fallback.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    // ---- Lifecycle ----

    /**
     * Captures the current (default) module state as a baseline snapshot,
     * migrates/creates the profile files, and applies the active profile.
     */
    public void init() {
        // Must run before any loadProfile, or the baseline would include values from a profile.
        snapshotDefaults();

        try {
            Files.createDirectories(profilesDir);
        } catch (Exception ignored) {
        }

        Path defaultPath = profilePath(DEFAULT_PROFILE);
        try {
            if (Files.exists(legacyConfigFile) && !Files.exists(defaultPath)) {
                // Copied only when Default is absent, so an existing Default profile is never
                // overwritten.
                Files.copy(legacyConfigFile, defaultPath); // preserve an old install's config as "Default"
            }
        } catch (Exception ignored) {
        }

        currentProfile = readActiveProfile();
        Path activePath = profilePath(currentProfile);
        // A missing active file is first written from the current values, so the load below always
        // finds a full file.
        if (!Files.exists(activePath)) saveProfile(activePath);
        loadProfile(activePath);
        // Rewrites active.txt with the sanitized name, replacing an empty or invalid one with
        // Default.
        writeActiveProfile();
    }

    // ---- Switching / saving ----

    /** Saves the active profile to disk. */
    public void saveCurrentProfile() {
        saveProfile(profilePath(currentProfile));
        writeActiveProfile();
    }

    /** Saves the current profile, then loads the named one ("create or switch"). */
    public void switchProfile(String name) {
        String target = sanitizeName(name);
        // An empty name or the current profile does nothing; nothing is saved.
        if (target.isEmpty() || target.equals(currentProfile)) return;

        // Must save before currentProfile changes, because the save writes to the file of
        // currentProfile.
        saveCurrentProfile();
        currentProfile = target;

        Path targetPath = profilePath(target);
        // The new file holds every module, so loading it over the baseline reproduces the current
        // values exactly.
        if (!Files.exists(targetPath)) saveProfile(targetPath); // new profile → starts as a copy of the current values
        loadProfile(targetPath);
        writeActiveProfile();
        MyClient.LOGGER.info("[{}] Switched to profile '{}'", "BossClient", target);
    }

    /** Saves the current profile, then makes the named one active and writes the current values into it. */
    public void createProfile(String name) {
        // An existing profile with this name is overwritten with the current values; nothing is
        // loaded.
        String target = sanitizeName(name);
        if (target.isEmpty()) return;
        saveCurrentProfile();
        currentProfile = target;
        saveProfile(profilePath(target));
        writeActiveProfile();
        MyClient.LOGGER.info("[{}] Created profile '{}'", "BossClient", target);
    }

    /** Deletes a profile file; if it was active, another profile is loaded. No-op if only one exists. */
    public void deleteProfile(String name) {
        String target = sanitizeName(name);
        List<String> all = listProfiles();
        // Needs at least two listed names; the active name always counts as one.
        if (all.size() <= 1 || !all.contains(target)) return;

        try {
            Files.deleteIfExists(profilePath(target));
        } catch (Exception ignored) {
        }

        if (target.equals(currentProfile)) {
            // Fall back to any remaining profile (or Default if somehow nothing is left).
            String fallback = DEFAULT_PROFILE;
            // listProfiles re-adds currentProfile, which is still the deleted name here, so it has
            // to be skipped.
            for (String n : listProfiles()) {
                if (!n.equals(target)) {
                    fallback = n;
                    break;
                }
            }
            currentProfile = fallback;
            Path fallbackPath = profilePath(fallback);
            if (!Files.exists(fallbackPath)) saveProfile(fallbackPath);
            loadProfile(fallbackPath);
            writeActiveProfile();
        }
    }

    // ---- Internals ----

    /**
     * Sanitizes a user-provided profile name into a safe filename stem:
     * letters, digits, spaces, dashes and underscores only, max 24 chars,
     * trimmed. Returns an empty string if nothing usable remains.
     */
    public static String sanitizeName(String name) {
        // Keeps at most 24 accepted characters and trims afterwards, so leading spaces count
        // against the limit; "My/Profile!" becomes "MyProfile".
        if (name == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() && sb.length() < 24; i++) {
            char c = name.charAt(i);
            // isLetterOrDigit accepts non-ASCII letters as well.
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_') {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    private Path profilePath(String name) {
        // Re-sanitized, so slashes and dots never reach the file name.
        return profilesDir.resolve(sanitizeName(name) + ".json");
    }

    private String readActiveProfile() {
        try {
            if (!Files.exists(activeFile)) return DEFAULT_PROFILE;
            // Read errors and names that sanitize to empty both fall back to Default.
            String name = sanitizeName(Files.readString(activeFile, StandardCharsets.UTF_8).trim());
            return name.isEmpty() ? DEFAULT_PROFILE : name;
        } catch (Exception ignored) {
            return DEFAULT_PROFILE;
        }
    }

    private void writeActiveProfile() {
        try {
            Files.createDirectories(configDir);
            // Write failures are ignored; the next start then uses whatever active.txt already
            // holds.
            Files.writeString(activeFile, currentProfile, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }

    private void snapshotDefaults() {
        if (defaultSnapshot != null) return;
        try {
            defaultSnapshot = serializeModules();
        } catch (Exception e) {
            MyClient.LOGGER.warn("[{}] Could not snapshot default config: {}", "BossClient", e.toString());
        }
    }

    private void loadProfile(Path path) {
        // Applied even when the file below is missing or unreadable, so on those paths modules end
        // up at the baseline.
        if (defaultSnapshot != null) applyModules(defaultSnapshot); // reset baseline first (partial profile files)
        if (!Files.exists(path)) return;
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (parsed == null || !parsed.isJsonObject()) return;
            JsonObject root = parsed.getAsJsonObject();
            // A file without a "modules" object applies nothing beyond the baseline.
            JsonObject modulesObj = (root.has("modules") && root.get("modules").isJsonObject())
                    ? root.getAsJsonObject("modules") : null;
            if (modulesObj == null) return;
            applyModules(modulesObj);
        } catch (Exception e) {
            MyClient.LOGGER.warn("[{}] Could not read profile {}, using current values: {}",
                    "BossClient", path.getFileName(), e.toString());
        }
    }

    /** Applies a {@code "modules"} JSON object onto the live modules, skipping missing or malformed entries. */
    private void applyModules(JsonObject modulesObj) {
        for (HudElement module : moduleManager.getModules()) {
            JsonElement entryEl = modulesObj.get(module.getName());
            if (entryEl == null || !entryEl.isJsonObject()) continue;
            JsonObject entry = entryEl.getAsJsonObject();

            try {
                // x, y and scale share one try block: a bad x skips y and scale for that module.
                if (entry.has("x") && entry.get("x").isJsonPrimitive()) {
                    module.setX(entry.get("x").getAsInt());
                }
                if (entry.has("y") && entry.get("y").isJsonPrimitive()) {
                    module.setY(entry.get("y").getAsInt());
                }
                if (entry.has("scale") && entry.get("scale").isJsonPrimitive()) {
                    module.setScale(entry.get("scale").getAsFloat());
                }
            } catch (Exception ignored) {
            }

            // Each setting has its own try, so one malformed value leaves the others applying.
            if (entry.has("settings") && entry.get("settings").isJsonObject()) {
                JsonObject settingsObj = entry.getAsJsonObject("settings");
                for (Setting setting : module.getSettings()) {
                    if (settingsObj.has(setting.getName())) {
                        try {
                            setting.fromJson(settingsObj.get(setting.getName()));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            // Enabled is applied last, after position, scale and settings.
            if (entry.has("enabled") && entry.get("enabled").isJsonPrimitive()) {
                try {
                    module.setEnabled(entry.get("enabled").getAsBoolean());
                } catch (Exception ignored) {
                }
            }
        }
    }

    private JsonObject serializeModules() {
        JsonObject modulesObj = new JsonObject();
        for (HudElement module : moduleManager.getModules()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", module.isEnabled());
            entry.addProperty("x", module.getX());
            entry.addProperty("y", module.getY());
            entry.addProperty("scale", module.getScale());

            JsonObject settingsObj = new JsonObject();
            for (Setting setting : module.getSettings()) {
                JsonElement se = setting.toJson();
                // A null toJson result is stored as JsonNull, which both setting types ignore when
                // loading.
                settingsObj.add(setting.getName(), se != null ? se : JsonNull.INSTANCE);
            }
            entry.add("settings", settingsObj);
            modulesObj.add(module.getName(), entry);
        }
        return modulesObj;
    }

    private void saveProfile(Path path) {
        try {
            Path parent = path.getParent();
            if (parent != null) Files.createDirectories(parent);

            JsonObject root = new JsonObject();
            root.addProperty("_comment", "MyClient profile — edited in-game via RIGHT SHIFT.");
            root.add("modules", serializeModules());

            // The temporary file sits next to the target, e.g. "PvP.json.tmp".
            Path tmp = (parent != null ? parent : path).resolve(path.getFileName() + ".tmp");
            try (Writer writer = Files.newBufferedWriter(tmp)) {
                gson.toJson(root, writer);
            }
            try {
                // Falls back to a plain replace when the file system can't do an atomic move.
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception atomicFail) {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            // Failures are only logged; callers continue as if the save succeeded.
            MyClient.LOGGER.error("[{}] Failed to save profile {}", "BossClient", path.getFileName(), e);
        }
    }
}
