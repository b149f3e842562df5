package com.example.myclient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.slf4j.Logger;

/**
 * Draggable HUD showing what the Spotify desktop app is currently playing.
 *
 * <p>On a low-frequency background thread we query the visible title of the
 * {@code Spotify} process. A title of the form {@code "Artist - Track"} is split
 * into artist and track; known idle titles (such as just {@code "Spotify"}) show
 * as "Not playing".
 *
 * <p>Album art: when enabled and a track is parsed, we look up the cover once
 * per song via the iTunes Search API (artist + track), download the artwork on
 * the polling thread (so no blocking work happens on the render thread), decode
 * it into a {@link class_1011}, upload it to the GPU on the client thread, and
 * draw it each frame. If the lookup finds nothing, is disabled, or fails, a
 * neutral placeholder is drawn instead. The HUD is Windows-only (PowerShell
 * title query).
 */
public class SpotifyHud extends HudElement {

    private static SpotifyHud instance;
    private static final Logger log = LogUtils.getLogger();

    /** {@code true} when this module is enabled and the HUD should be drawn. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    private final BooleanSetting albumArtSetting = addSetting(new BooleanSetting("Album Art", true)); // look up the real cover (uses the internet)
    private final BooleanSetting showArtistSetting = addSetting(new BooleanSetting("Show Artist", true));
    private final BooleanSetting backgroundSetting = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting spotifyGreenSetting = addSetting(new BooleanSetting("Spotify Green", true)); // Spotify-brand accents vs theme accent
    private final BooleanSetting hideWhenIdleSetting = addSetting(new BooleanSetting("Hide When Idle", false));

    // Latest parsed playback state, written by the background poller and read
    // by onRender(). Volatile so the render thread always sees a consistent
    // (published-by-reference) snapshot without locking.
    private volatile String artist = "";
    private volatile String title = "";
    private volatile boolean hasTrack = false;

    // Album-art state. coverId/coverColor are written on the client thread when
    // a cover is (un)loaded and read on the render thread. lastKey is the
    // "artist - track" the current/in-progress cover belongs to, so we only ever
    // trigger one lookup per song.
    private volatile class_2960 coverId = null;   // non-null while a cover texture is uploaded
    private volatile String lastKey = null;       // song identity of the current cover
    private class_1043 coverTexture = null;       // live texture (client thread only)
    private volatile int coverColor = 0;          // accent derived from the cover, ARGB (0 = none)

    private static final class_2960 COVER_TEXTURE_ID = class_2960.method_60655("myclient", "spotify_cover");

    private volatile boolean running = false;
    private Thread pollThread;

    private static final long POLL_INTERVAL_MS = 2500; // poll the window title cheaply
    private static final long PROCESS_TIMEOUT_MS = 1500; // never let PowerShell hang the poller
    private static final int HTTP_TIMEOUT_MS = 4000;
    private static final double MATCH_THRESHOLD = 0.5;   // min artist+track overlap to accept a cover

    // Cached HTTP client so we reuse the connection pool across lookups.
    private volatile HttpClient httpClient;
    private static final int SPOTIFY_GREEN = 0xFF1DB954;
    private String scrollText = null;
    private long scrollStart = 0L;

    // Window titles Spotify shows when it isn't presenting a real track.
    private static final String[] IGNORED_TITLES = {
        "spotify", "spotify premium", "spotify free", "advertisement",
        "werbung", "spotify - werbung"
    };

    public SpotifyHud() {
        super("SpotifyHud", "Spotify HUD", "Shows the song currently playing in the Spotify desktop app.", Category.HUD);
        instance = this;
        setX(2);
        setY(138);
        albumArtSetting.setDescription("Fetch and show the real album cover (free iTunes lookup; needs internet)");
        showArtistSetting.setDescription("Show the artist line under the song");
        backgroundSetting.setDescription("Draw a translucent rounded panel behind the card");
        spotifyGreenSetting.setDescription("Use Spotify's brand green for the accent (off = use the menu theme accent)");
        hideWhenIdleSetting.setDescription("Draw nothing while Spotify is paused / idle / not running");
    }

    @Override
    public void onEnable() {
        // Reset first so an old track or cover from the previous session is never shown while the
        // first poll runs.
        artist = "";
        title = "";
        hasTrack = false;
        clearCover();
        // On non-Windows no poller is started, and onRender shows "Unavailable" instead.
        if (!isWindows()) {
            return;
        }
        startPolling();
    }

    @Override
    public void onDisable() {
        stopPolling();
        // The poller is stopped first so it cannot set hasTrack again after this reset.
        hasTrack = false;
        clearCover();
    }

    // ---------- background polling ----------

    private synchronized void startPolling() {
        // Synchronized with stopPolling; the isAlive check stops a second enable from starting a
        // second poller.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        running = true;
        pollThread = new Thread(this::pollLoop, "BossClient-SpotifyHud");
        // Daemon thread, so a PowerShell call in progress never keeps the game process alive on
        // exit.
        pollThread.setDaemon(true);
        pollThread.start();
    }

    private synchronized void stopPolling() {
        running = false;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
    }

    private void pollLoop() {
        // The running flag and the interrupt are both checked: stopPolling clears one and sets the
        // other, and either one ends the loop.
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                updateTrack(queryWindowTitle());
            } catch (Throwable ignored) {
                // Any failure (PowerShell missing, process gone, odd output)
                // collapses to "not playing" rather than crashing.
                updateTrack(null);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs a short PowerShell one-liner to read the Spotify desktop window
     * title, bounded by {@link #PROCESS_TIMEOUT_MS}. Returns the trimmed title
     * line, or {@code null} on a timeout.
     */
    private static String queryWindowTitle() throws Exception {
        ProcessBuilder pb = new ProcessBuilder(
            "powershell",
            "-NoProfile",
            "-Command",
            "(Get-Process Spotify -ErrorAction SilentlyContinue | "
                + "Where-Object {$_.MainWindowTitle} | "
                + "Select-Object -First 1 -ExpandProperty MainWindowTitle)"
        );
        // Error output is merged into the same stream, so any PowerShell error text comes back as
        // the title; it only reads as idle if it matches nothing.
        pb.redirectErrorStream(true);

        Process process = pb.start();
        // PowerShell gets no input: its standard input is closed, so it never waits on it.
        process.getOutputStream().close();
        try {
            // Waited for before the read, so a hung PowerShell is killed instead of blocking the
            // read; the one-line title fits the output pipe meanwhile.
            if (!process.waitFor(PROCESS_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                // Watchdog: the process hung. Kill it and report nothing.
                return null;
            }
            StringBuilder out = new StringBuilder(64);
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A multi-line result is joined with single spaces into one title string.
                    if (out.length() > 0) {
                        out.append(' ');
                    }
                    out.append(line);
                }
            }
            return out.toString().trim();
        } finally {
            if (process.isAlive()) {
                process.destroyForcibly();
            }
        }
    }

    /**
     * Applies a raw window title to the parsed track fields, then kicks off (or
     * clears) the album-art lookup for the new song.
     */
    private void updateTrack(String rawTitle) {
        String value = rawTitle == null ? "" : rawTitle.trim();
        // Ignored titles are whole-string matches, case-insensitive; "Spotify - Something" still
        // parses as artist "Spotify".
        if (value.isEmpty() || isIgnoredTitle(value)) {
            hasTrack = false;
            artist = "";
            title = "";
            updateCover(null, null);
            return;
        }

        String newArtist = "";
        String newTitle;
        // Splits at the first " - " only: "Artist - Track - Remix" gives artist "Artist" and title
        // "Track - Remix".
        int separator = value.indexOf(" - ");
        if (separator >= 0) {
            newArtist = value.substring(0, separator).trim();
            newTitle = value.substring(separator + 3).trim();
            // If nothing is left after the separator, the whole title is kept instead of showing
            // an empty track.
            if (newTitle.isEmpty()) {
                newTitle = value;
            }
        } else {
            newTitle = value;
        }

        artist = newArtist;
        title = newTitle;
        hasTrack = !newTitle.isEmpty();
        updateCover(newArtist, newTitle);
    }

    private static boolean isIgnoredTitle(String value) {
        String lower = value.toLowerCase();
        for (String ignored : IGNORED_TITLES) {
            if (lower.equals(ignored)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().contains("win");
    }

    // ---------- album art ----------

    /**
     * Starts a cover lookup for the given track, once per song identity. A null
     * track (idle state, or the Album Art toggle being off) drops any cover.
     * Runs on the poller thread — never on the client/render thread.
     */
    private void updateCover(String trackArtist, String trackTitle) {
        // Running with the toggle off clears any cover on the next poll, so turning Album Art off
        // takes effect within one poll interval.
        if (!albumArtSetting.getValue() || trackTitle == null || trackTitle.isEmpty()) {
            if (lastKey != null || coverId != null) {
                // Clearing lastKey here means turning Album Art back on for the same song counts
                // as a new song and triggers a fresh lookup.
                lastKey = null;
                scheduleClear();
            }
            return;
        }
        // The key always contains " - ", even with no artist, so a title-only window such as
        // "Podcast" becomes " - Podcast" and stays distinct from a real "Artist - Track".
        String key = (trackArtist == null ? "" : trackArtist) + " - " + trackTitle;
        if (key.equals(lastKey)) {
            return; // already fetched (or in flight) for this song
        }
        // lastKey is set before the fetch starts, so a failed or empty lookup is not retried until
        // the song identity changes or the key is cleared.
        lastKey = key;
        fetchCover(key, trackArtist, trackTitle);
    }

    /**
     * Searches the iTunes Search API for the track, downloads the matched
     * artwork on the poller thread, decodes it, and hands the pixels to the
     * client thread for GPU upload. Any failure leaves the HUD on its
     * placeholder.
     */
    private void fetchCover(String key, String trackArtist, String trackTitle) {
        log.info("[SpotifyHud] fetching cover for '{}'", key);
        class_1011 decoded = null;
        try {
            HttpClient client = httpClient;
            // The client is built once and cached; if two lookups race, only one extra client is
            // built, because the field is written after construction.
            if (client == null) {
                client = HttpClient.newBuilder()
                    .connectTimeout(Duration.ofMillis(HTTP_TIMEOUT_MS))
                    .followRedirects(HttpClient.Redirect.NORMAL)
                    .build();
                httpClient = client;
            }

            // Try the precise "artist track" query first, then relax it to
            // artist-only and finally title-only when nothing is found.
            JsonArray results = searchItunes(client,
                ((trackArtist == null ? "" : trackArtist) + " " + trackTitle).trim());
            if (results == null) {
                return; // hard failure already logged
            }
            String usedQuery = ((trackArtist == null ? "" : trackArtist) + " " + trackTitle).trim();
            if (results.isEmpty() && trackArtist != null && !trackArtist.isEmpty()
                && trackTitle != null && !trackTitle.isEmpty()) {
                log.info("[SpotifyHud] no results for '{}'; retrying artist-only '{}'", usedQuery, trackArtist);
                JsonArray artistOnly = searchItunes(client, trackArtist);
                if (artistOnly != null && !artistOnly.isEmpty()) {
                    results = artistOnly;
                    usedQuery = trackArtist;
                }
            }
            if (results.isEmpty() && trackTitle != null && !trackTitle.isEmpty()) {
                log.info("[SpotifyHud] still no results; retrying title-only '{}'", trackTitle);
                JsonArray titleOnly = searchItunes(client, trackTitle);
                if (titleOnly != null && !titleOnly.isEmpty()) {
                    results = titleOnly;
                    usedQuery = trackTitle;
                }
            }
            if (results.isEmpty()) {
                log.info("[SpotifyHud] iTunes returned zero results for '{}' (and relaxed retries) -> placeholder",
                    usedQuery);
                return;
            }

            String imageUrl = pickArtworkUrl(results, trackArtist, trackTitle);
            if (imageUrl == null) {
                log.info("[SpotifyHud] no usable artwork in {} results for '{}' -> placeholder",
                    results.size(), usedQuery);
                return;
            }
            log.info("[SpotifyHud] cover URL for '{}' (via '{}') -> {}", key, usedQuery, imageUrl);

            // Download the artwork bytes.
            HttpResponse<byte[]> resp = client.send(
                HttpRequest.newBuilder(URI.create(imageUrl))
                    .timeout(Duration.ofMillis(HTTP_TIMEOUT_MS))
                    .header("User-Agent", "BossClient/1.0 (Minecraft mod)")
                    .GET()
                    .build(),
                HttpResponse.BodyHandlers.ofByteArray()
            );
            // Any non-2xx status falls back to the placeholder; a 2xx with an empty body is caught
            // by the check below.
            if (resp.statusCode() / 100 != 2) {
                log.warn("[SpotifyHud] artwork HTTP {} for {}", resp.statusCode(), imageUrl);
                return;
            }
            byte[] body = resp.body();
            if (body == null || body.length == 0) {
                log.warn("[SpotifyHud] empty artwork bytes");
                return;
            }

            decoded = decodeImage(body);
            if (decoded == null) {
                log.warn("[SpotifyHud] could not decode artwork ({} bytes)", body.length);
                return;
            }
            log.info("[SpotifyHud] decoded cover {}x{}", decoded.method_4307(), decoded.method_4323());
            final int sampledColor = computeAccentColor(decoded);

            // Only adopt this cover if it's still for the current song.
            if (!key.equals(lastKey)) {
                decoded.close();
                return;
            }
            uploadCover(key, decoded, sampledColor);
            // Setting decoded to null hands the image to uploadCover, so the catch block below
            // cannot close an image the client thread still needs.
            decoded = null; // ownership transferred to the client-thread upload
        } catch (Throwable t) {
            log.warn("[SpotifyHud] cover fetch failed for '{}': {}", key, t.toString());
            if (decoded != null) {
                try { decoded.close(); } catch (Throwable ignored) { }
            }
        }
    }

    /**
     * Queries the iTunes Search API for up to 25 songs matching {@code term}.
     * Returns the {@code results} array, an empty array when there were no
     * results (or the body was unparseable), or {@code null} on a non-2xx HTTP
     * status (already logged). Must be called off the render thread.
     */
    private JsonArray searchItunes(HttpClient client, String term) throws Exception {
        // A blank term returns an empty array without a request, so a retry never sends an empty
        // query.
        if (term == null || term.trim().isEmpty()) {
            return new JsonArray();
        }
        String encoded = URLEncoder.encode(term.trim(), StandardCharsets.UTF_8);
        String searchUrl = "https://itunes.apple.com/search?term=" + encoded
            + "&media=music&entity=song&limit=25";
        HttpResponse<String> sresp = client.send(
            HttpRequest.newBuilder(URI.create(searchUrl))
                .timeout(Duration.ofMillis(HTTP_TIMEOUT_MS))
                .header("User-Agent", "BossClient/1.0 (Minecraft mod)")
                .GET()
                .build(),
            HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)
        );
        if (sresp.statusCode() / 100 != 2) {
            log.warn("[SpotifyHud] iTunes search HTTP {} for '{}'", sresp.statusCode(), term);
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(sresp.body()).getAsJsonObject();
            // A missing "results" member is treated the same as zero results, not as an error.
            JsonArray arr = json.has("results") ? json.getAsJsonArray("results") : null;
            return arr == null ? new JsonArray() : arr;
        } catch (Throwable t) {
            log.warn("[SpotifyHud] iTunes search returned unparseable body for '{}': {}", term, t.toString());
            return new JsonArray();
        }
    }

    /**
     * Picks the best artwork from an iTunes results array for the requested
     * track, scoring by track-name similarity plus artist similarity weighted
     * 1.5x. Among equally-scored versions the pick is deterministic (iTunes'
     * first occurrence). If nothing clears {@link #MATCH_THRESHOLD} we still
     * return the image of the best-scoring candidate. Returns {@code null} if no
     * candidate carries any artwork.
     */
    private static String pickArtworkUrl(JsonArray results, String trackArtist, String trackTitle) {
        if (results == null || results.isEmpty()) {
            return null;
        }
        String wantArtist = normalizeTitle(trackArtist);
        String wantTitle = normalizeTitle(trackTitle);

        String bestUrl = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        String bestTrack = null;
        String bestArtist = null;
        String firstWithArtUrl = null;

        for (int i = 0; i < results.size(); i++) {
            JsonObject track;
            try {
                track = results.get(i).getAsJsonObject();
            } catch (Throwable t) {
                continue;
            }
            String candidateUrl = getJsonString(track, "artworkUrl100");
            // Results without 100px artwork are skipped before scoring, so they can never be the
            // pick.
            if (candidateUrl == null || candidateUrl.isEmpty()) {
                continue;
            }
            if (firstWithArtUrl == null) {
                firstWithArtUrl = candidateUrl;
            }
            String gotTrack = getJsonString(track, "trackName");
            String gotArtist = getJsonString(track, "artistName");

            // Artist similarity weighted 1.5x on top of track-name similarity.
            double score = matchScore(wantTitle, normalizeTitle(gotTrack))
                + 1.5 * matchScore(wantArtist, normalizeTitle(gotArtist));

            // The comparison is strict, so among equal scores the earliest result in iTunes order
            // wins.
            if (score > bestScore) {
                bestScore = score;
                bestUrl = candidateUrl;
                bestTrack = gotTrack;
                bestArtist = gotArtist;
            }
        }

        if (bestUrl == null) {
            // Any candidate that reaches this point with artwork already has a finite score, so
            // this fallback only fires when no result had artwork.
            bestUrl = firstWithArtUrl;
        }
        if (bestUrl == null) {
            log.info("[SpotifyHud] no candidate carried artwork for '{} - {}' -> placeholder",
                trackArtist, trackTitle);
            return null;
        }

        // MATCH_THRESHOLD only picks the log wording; a low-scoring best candidate is still
        // returned.
        double pickScore = bestScore == Double.NEGATIVE_INFINITY ? 0.0 : bestScore;
        boolean confident = pickScore >= MATCH_THRESHOLD;
        log.info("[SpotifyHud] {} cover: '{}' by '{}' (score {}) for '{} - {}'",
            confident ? "chose" : "best-effort", bestTrack, bestArtist,
            String.format("%.2f", pickScore), trackArtist, trackTitle);

        // Request the 512x512 variant of the artwork.
        return bestUrl.replace("100x100bb", "512x512bb");
    }

    /** Returns the string member at {@code key}, or null if absent/JSON-null. */
    private static String getJsonString(JsonObject obj, String key) {
        try {
            // Any member that is missing, JSON null, or not readable as a string gives null, and
            // the candidate is then skipped or scored 0 for that field.
            if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) {
                return null;
            }
            return obj.get(key).getAsString();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Lowercases, strips bracketed/parenthetical parts such as
     * "(feat. X)" or "[Remastered 2011]", drops dash-separated version tags and
     * trailing "feat."-style credits, and collapses non-alphanumeric runs to
     * single spaces so titles can be compared loosely.
     */
    private static String normalizeTitle(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        String s = input.toLowerCase();
        // Example: "Song (feat. X) - Remastered 2011" becomes "song   - remastered 2011" here,
        // then the dash-tag rule and space collapse below reduce it to "song".
        s = s.replaceAll("[\\(\\[\\{][^\\)\\]\\}]*[\\)\\]\\}]", " ");
        // Strip dash-separated version tags (e.g. " - Remastered 2008",
        // " - Radio Edit", " - Live").
        s = s.replaceAll("\\s-\\s.*\\b(remaster(ed)?|remix|live|edit|version|mix|mono|stereo|acoustic|instrumental|radio|single|bonus|deluxe|demo|re-?recorded|taylor'?s)\\b.*$", " ");
        // This runs after bracket removal, so only a bare credit is cut; "with" is a whole word
        // here, so "Within" is kept but "Stay With Me" becomes "stay".
        s = s.replaceAll("\\b(feat|ft|featuring|with)\\b.*$", " ");
        s = s.replaceAll("[^a-z0-9]+", " ");
        return s.trim();
    }

    /**
     * Fuzzy overlap score in [0,1]: 1 when the normalized strings are equal,
     * 0.85 when one contains the other, otherwise the Jaccard word overlap. Used
     * to score iTunes candidates by both track-name and artist similarity.
     */
    private static double matchScore(String want, String got) {
        if (want.isEmpty() || got.isEmpty()) {
            return 0.0;
        }
        if (want.equals(got)) {
            return 1.0;
        }
        // Containment returns 0.85 before the word overlap, so "song" against "song extended"
        // never falls to the lower Jaccard value of 0.5.
        if (got.contains(want) || want.contains(got)) {
            return 0.85;
        }
        String[] wantWords = want.split(" ");
        String[] gotWords = got.split(" ");
        java.util.Set<String> wantSet = new HashSet<>();
        for (String w : wantWords) {
            if (!w.isEmpty()) {
                wantSet.add(w);
            }
        }
        java.util.Set<String> union = new HashSet<>(wantSet);
        java.util.Set<String> gotSet = new HashSet<>();
        int intersection = 0;
        for (String w : gotWords) {
            // gotSet.add filters repeated words, so duplicates count once in both the intersection
            // and the union.
            if (!w.isEmpty() && gotSet.add(w)) {
                union.add(w);
                if (wantSet.contains(w)) {
                    intersection++;
                }
            }
        }
        if (union.isEmpty()) {
            return 0.0;
        }
        // Example: "hello world" vs "hello there world again" gives 2 shared words over a union of
        // 4, so 0.5.
        return (double) intersection / union.size();
    }

    /**
     * Decodes artwork bytes into a {@link class_1011}. Primary decoder is
     * {@link class_1011#method_49277(byte[])}; if that throws we fall back to
     * {@code javax.imageio.ImageIO}, copying pixels into a new image. Returns
     * {@code null} if both fail. Called off the client thread.
     */
    private static class_1011 decodeImage(byte[] body) {
        try {
            return class_1011.method_49277(body);
        } catch (Throwable primary) {
            log.info("[SpotifyHud] STB decode failed ({}); falling back to ImageIO", primary.toString());
            try {
                // ImageIO returns null for unsupported formats, and that is treated the same as a
                // decode failure.
                BufferedImage buffered = ImageIO.read(new ByteArrayInputStream(body));
                if (buffered == null) {
                    return null;
                }
                int width = buffered.getWidth();
                int height = buffered.getHeight();
                // Copy the pixels across as ARGB values.
                class_1011 image = new class_1011(width, height, false);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        image.method_61941(x, y, buffered.getRGB(x, y));
                    }
                }
                return image;
            } catch (Throwable fallback) {
                log.warn("[SpotifyHud] ImageIO decode failed", fallback);
                return null;
            }
        }
    }

    /**
     * Uploads the decoded cover to the GPU on the client thread and publishes
     * the texture for rendering. {@code image} ownership transfers to a
     * {@link class_1043}.
     */
    private void uploadCover(String key, class_1011 image, int sampledColor) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            // Data went stale while the download was in flight → discard.
            if (!key.equals(lastKey)) {
                image.close();
                return;
            }
            try {
                class_1060 tm = client.method_1531();
                // Release any previous cover texture before replacing it.
                if (coverTexture != null) {
                    coverTexture.close();
                    coverTexture = null;
                }
                class_1043 texture = new class_1043(() -> "myclient/spotify_cover", image);
                tm.method_4616(COVER_TEXTURE_ID, texture);
                coverTexture = texture;
                coverId = COVER_TEXTURE_ID;
                coverColor = sampledColor;
                log.info("[SpotifyHud] cover uploaded for '{}'", key);
            } catch (Throwable t) {
                log.warn("[SpotifyHud] cover upload failed", t);
                try { image.close(); } catch (Throwable ignored) { }
                coverId = null;
            }
        });
    }

    /** Drops the uploaded cover texture, deferring GL release to the client thread. */
    private void scheduleClear() {
        class_310.method_1551().execute(this::clearCover);
    }

    /** Hides the cover and releases its texture when running on the client thread. */
    private void clearCover() {
        // Hide immediately; the GPU texture is only released on the client thread.
        coverId = null;
        lastKey = null;
        coverColor = 0;
        // Off the client thread, only the visible fields are reset and coverTexture stays
        // referenced; uploadCover closes that leftover texture before it installs the next one.
        if (coverTexture != null && class_310.method_1551().method_18854()) {
            try {
                class_310.method_1551().method_1531().method_4615(COVER_TEXTURE_ID);
            } catch (Throwable ignored) {
                // Ignore release errors.
            }
            coverTexture = null;
        }
    }

    // ---------- HUD rendering ----------

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // The volatile fields are copied into locals once, so a single frame draws one consistent
        // state even if the poller writes in the middle of the frame.
        boolean active = hasTrack;
        String displayTitle = title;
        String displayArtist = artist;
        class_2960 snapCover = coverId;
        final int snapCoverColor = coverColor;
        boolean windows = isWindows();

        String fixedTitle;
        String fixedArtist = null;

        if (!windows) {
            // Windows-only HUD — show a clear message instead of silently
            // rendering the "Not playing" idle placeholder.
            if (hideWhenIdleSetting.getValue()) {
                // Zero size also shrinks the draggable area, so an idle hidden HUD cannot be
                // grabbed.
                setSize(0, 0);
                return;
            }
            fixedTitle = "Unavailable";
            fixedArtist = "Spotify desktop only";
            active = false;
        } else if (active && displayTitle != null && !displayTitle.isEmpty()) {
            fixedTitle = displayTitle;
            if (showArtistSetting.getValue() && displayArtist != null && !displayArtist.isEmpty()) {
                fixedArtist = joinArtists(displayArtist);
            }
        } else {
            // Idle / paused / no track.
            if (hideWhenIdleSetting.getValue()) {
                setSize(0, 0);
                return;
            }
            fixedTitle = "Not playing";
            fixedArtist = "Spotify";
            active = false;
        }

        class_327 tr = client.field_1772;
        int lineH = 9; // font line height
        float scale = getScale();

        // Read the current settings for this frame.
        boolean showBackground = backgroundSetting.getValue();
        boolean showAlbumArt = albumArtSetting.getValue();
        int accent = spotifyGreenSetting.getValue() ? SPOTIFY_GREEN : ThemeColors.getPrimaryColor();

        // All layout numbers below are in LOCAL (unscaled) pixels and are then
        // scaled as a group. Drawing occurs inside a pushScaled(x,y,scale) so
        // the panel resizes as one unified card.
        final int PAD = showBackground ? 3 : 0;
        final int LEFT_BAR_W = 2;
        final int ART = showAlbumArt ? 38 : 0;
        final int GAP = showAlbumArt ? 9 : 0;
        final int TEXT_W = 134;
        final int BARS_W = 18;
        final int RIGHT_GAP = 10;
        final int V_PAD_TOP = 7;
        final int V_PAD_BOTTOM = 7;

        String artistLine = (fixedArtist == null) ? null : truncate(tr, fixedArtist, TEXT_W);
        int textBlockH = (artistLine != null) ? (lineH * 2 + 2) : lineH;
        int interiorH = Math.max(ART, textBlockH);
        int localContentY = V_PAD_TOP;
        int localContentH = interiorH;

        int localTextX = PAD + LEFT_BAR_W + 5;
        int textStartX = localTextX + (ART > 0 ? ART + GAP : 0);

        // The trailing V_PAD_TOP is the right margin, matching barsX below. Example with
        // background and art: 3+2+5+(38+9)+134+10+18+7 = 226 local pixels wide.
        int localW = PAD + LEFT_BAR_W + 5 + (ART > 0 ? ART + GAP : 0) + TEXT_W + RIGHT_GAP + BARS_W + V_PAD_TOP;
        // Example: with an artist line the text block is 9*2+2 = 20, the art of 38 dominates, so
        // the card is 7+38+7 = 52 tall.
        int localH = V_PAD_TOP + interiorH + V_PAD_BOTTOM;

        // The size is rounded up so the drag and hit box always covers the scaled card.
        int drawW = (int) Math.ceil(localW * scale);
        int drawH = (int) Math.ceil(localH * scale);
        setSize(drawW, drawH);

        RenderUtil.pushScaled(context, getX(), getY(), scale);
        int R = RenderUtil.getHudCornerRadius();

        // Draw local-unscaled geometry; pushScaled does the scaling.
        if (showBackground) {
            RenderUtil.drawShadow(context, 0, 0, localW, localH, R, 5, 120);
            drawPanel(context, localW, localH, R, snapCoverColor, active);

            // Theme-tinted left accent bar. Drawn last so it wins the row.
            drawAccentBar(context, localH, R, accent, active);
        }

        // Album art → else a neutral placeholder.
        int artX = localTextX;
        if (ART > 0) {
            // The art square is centred in the content height; with art on, the content height is
            // at least ART, so the offset is never negative.
            int artY = localContentY + (localContentH - ART) / 2;
            drawCoverArt(context, tr, snapCover, artX, artY, ART, accent, active);
        }

        // Text stack: primary track line (scrolls when it's too long) + an
        // optional artist line in a muted grey.
        int tx = textStartX;
        // The text block is centred in the content area, so a title-only block sits midway beside
        // the art.
        int blockTop = localContentY + (localContentH - textBlockH) / 2;
        drawScrollingText(context, tr, fixedTitle, tx, blockTop, TEXT_W,
                          active ? 0xFFF4F5F7 : 0xFFC2C6CC, active, scale);
        if (artistLine != null) {
            int secColor = active ? 0xFF9BA0A8 : 0xFF82868E;
            context.method_51433(tr, artistLine, tx, blockTop + lineH + 2, secColor, true);
        }

        // Animated accent bars.
        int barsX = localW - V_PAD_TOP - BARS_W;
        int barsY = localContentY;
        drawVisualizer(context, barsX, barsY, localContentH, accent, active);

        RenderUtil.popScaled(context);
    }

    /**
     * Theme-tinted left accent bar, kept clear of the rounded corners.
     */
    private static void drawAccentBar(class_332 context, int localH, int R, int accentColor, boolean playing) {
        // Capping the radius at half the height keeps the bar inside the rounded corners; on a
        // card shorter than 2R the bar is skipped.
        int barR = Math.min(R, localH / 2);
        int barBodyH = localH - barR * 2;
        if (barBodyH <= 0) {
            return;
        }
        int base = playing ? accentColor : 0xFF55585F;
        int rgb = base & 0x00FFFFFF;
        int topA = playing ? 0xFF : 0x80;
        int botA = playing ? 0xB0 : 0x50;
        RenderUtil.fillGradientRect(context, 1, barR, 2, barBodyH,
                                   ColorUtils.withAlphaChannel(rgb, topA),
                                   ColorUtils.withAlphaChannel(rgb, botA));
    }

    /** Real cover art (soft shadow + top-left bevel + thin outline) or a placeholder icon. */
    private static void drawCoverArt(class_332 context, class_327 tr, class_2960 id,
                                     int x, int y, int size, int accentColor, boolean playing) {
        // Soft shadow under the art.
        RenderUtil.fillRect(context, x, y + size, size, 1, 0x40000000);

        int inner = size - 2;
        // Even with an uploaded cover, the placeholder shows while not playing.
        if (playing && id != null) {
            // Draw the whole cover scaled into the inner square.
            context.method_25290(class_10799.field_56883, id, x + 1, y + 1,
                                 0f, 0f, inner, inner, inner, inner);
        } else {
            drawPlaceholderIcon(context, tr, x + 1, y + 1, inner, accentColor, playing);
        }

        // Soft top-left bevel + thin outline (ARGB alphas).
        RenderUtil.fillRect(context, x + 1, y + 1, inner, 1, 0x22000000);
        RenderUtil.fillRect(context, x + 1, y + 1, 1, inner, 0x22000000);
        RenderUtil.drawBorder(context, x, y, size, size, 0x33FFFFFF);
    }

    /** Card: one translucent rounded rect + inner gradient + top sheen, with a matching edge. */
    private static void drawPanel(class_332 context, int w, int h, int R, int coverColor, boolean playing) {
        // Base fill, tinted slightly toward the cover color while playing.
        RenderUtil.fillRoundedRect(context, 0, 0, w, h, R,
            playing && coverColor != 0
                ? ColorUtils.lerpColor(0xF00A0A0E, (coverColor & 0x00FFFFFF) | 0xF0000000, 0.18f)
                : 0xF00A0A0E);

        int insetGradTop = 0;
        int insetGradBottom = 0x26000000;
        // While playing with a cover colour, the gradient is tinted toward the cover; otherwise it
        // is a plain dark shade.
        if (playing && coverColor != 0) {
            insetGradTop = ColorUtils.withAlphaChannel(coverColor & 0x00FFFFFF, 0x14);
            insetGradBottom = ColorUtils.withAlphaChannel(coverColor & 0x00FFFFFF, 0x5A);
        }
        // The inset is clamped between 1 and half the smaller side, so bodyW and bodyH only reach
        // zero on a degenerate card, which the check below then skips.
        int inset = Math.max(1, Math.min(R, Math.min(w, h) / 2));
        int bodyW = w - inset * 2;
        int bodyH = h - inset * 2;
        if (bodyW > 0 && bodyH > 0) {
            RenderUtil.fillGradientRect(context, inset, inset, bodyW, bodyH, insetGradTop, insetGradBottom);
        }

        RenderUtil.fillRect(context, R, 0, w - R * 2, 1, 0x18FFFFFF);

        // Subtle rounded border.
        RenderUtil.drawRoundedBorder(context, 0, 0, w, h, R, 0x1FFFFFFF);
    }

    /**
     * Draws {@code text} at (x, y). Short lines draw directly. Lines longer than
     * {@code maxWidth} are clipped via a GUI scissor, faded at the right edge and
     * slide back and forth on a slow cycle. When not playing or with animations
     * disabled we fall back to plain ellipsis so nothing moves.
     *
     * @param scale on-screen scale factor (unused)
     */
    private void drawScrollingText(class_332 context, class_327 tr, String text,
                                   int x, int y, int maxWidth, int color, boolean playing, float scale) {
        if (text == null) {
            text = "";
        }
        int full = tr.method_1727(text);
        if (full <= maxWidth) {
            // Resetting scrollText means the same long title will restart from the left the next
            // time it needs to scroll.
            scrollText = null;
            drawText(context, tr, text, x, y, color);
            return;
        }

        // Too long to fit. Scroll only while playing and animations are on;
        // otherwise clip with an ellipsis and start the next song from the top.
        if (!playing || !ModSettings.isAnimationsEnabled()) {
            scrollText = null;
            drawText(context, tr, truncate(tr, text, maxWidth), x, y, color);
            return;
        }

        // New song → restart the scroll from the beginning.
        if (!text.equals(scrollText)) {
            scrollText = text;
            scrollStart = System.currentTimeMillis();
        }

        final long PAUSE_MS = 1000;
        final long MS_PER_PX = 22;
        final int GAP = 24;
        // Example: a 200px title in a 134px box travels 66+24 = 90px at 22 ms/px, taking 1980 ms
        // each way; the full cycle is 1000+1980+1000+1980 = 5960 ms.
        int travel = (full - maxWidth) + GAP;
        // The 400 ms floor stops titles only slightly too long from jittering back and forth.
        long scrollMs = Math.max(400, travel * MS_PER_PX);
        long cycle = PAUSE_MS + scrollMs + PAUSE_MS + scrollMs;

        long elapsed = (System.currentTimeMillis() - scrollStart) % cycle;
        float offset;
        if (elapsed < PAUSE_MS) {
            offset = 0f;
        } else if (elapsed < PAUSE_MS + scrollMs) {
            offset = travel * ((float) (elapsed - PAUSE_MS) / scrollMs);
        } else if (elapsed < PAUSE_MS + scrollMs + PAUSE_MS) {
            offset = travel;
        } else {
            offset = travel * (1f - (float) (elapsed - PAUSE_MS - scrollMs - PAUSE_MS) / scrollMs);
        }

        // Clip the scrolled text to its fixed text area so long titles never
        // overrun the HUD. Coordinates are in GUI space.
        int top = y - 1;
        int bot = y + 9 + 1;
        context.method_44379(x, top, x + maxWidth, bot);
        drawText(context, tr, text, x - Math.round(offset), y, color);
        context.method_44380();

        // Fade out over the nearby pixels so the truncation melts away.
        int fadeW = 7;
        // The fade colour is a fixed near-black rather than the panel's tint, so it is drawn over
        // whatever sits at the right edge of the text box.
        RenderUtil.fillHorizontalGradient(context, x + maxWidth - fadeW, y - 1, fadeW, 9 + 2,
                                         0x00080809, 0xCC080809);
    }

    /** Drop-shadowed text, matching the rest of the HUD. */
    private static void drawText(class_332 context, class_327 tr, String text, int x, int y, int color) {
        // Drawn twice, offset by one pixel, for a faux-bold look, as the placeholder glyph does.
        context.method_51433(tr, text, x, y, color, true);
        context.method_51433(tr, text, x + 1, y, color, false);
    }

    /**
     * Four ascending/descending vertical bars that animate when audio is active;
     * a static rest pose otherwise. Themed to the current accent.
     */
    private static void drawVisualizer(class_332 context, int x, int topY, int contentH, int accentColor, boolean playing) {
        final int BARS = 4;
        final int BAR_W = 3;
        // 4 bars at a step of 5, each 3 wide, span 18 pixels, which is exactly BARS_W in the
        // layout.
        final int STEP = BAR_W + 2;

        // Example: for a 38px content area, maxH = 22 and baseY = topY + 30, so the bars run from
        // topY+8 to topY+30, centred vertically.
        int maxH = Math.max(8, (int) (contentH * 0.58f));
        int baseY = topY + (contentH + maxH) / 2;

        boolean animated = playing && ModSettings.isAnimationsEnabled();
        long now = System.currentTimeMillis();

        int accent = playing ? accentColor : 0xFF55585F;
        // Per-bar phases / speeds / idle heights make the motion asymmetric.
        double[] phase = {0.0, 1.9, 0.7, 2.8};
        double[] period = {150.0, 118.0, 168.0, 132.0};
        float[] idleH = {0.40f, 0.66f, 0.50f, 0.30f};

        for (int i = 0; i < BARS; i++) {
            int bx = x + i * STEP;
            float t;
            if (animated) {
                // A per-bar sine gives smooth bursts.
                t = (float) (0.24 + 0.76 * (0.5 + 0.5 * Math.sin(now / period[i] + phase[i])));
            } else {
                t = playing ? idleH[i] : 0.16f;
            }
            // At least 2px, so a bar stays visible even at the small 0.16 paused height.
            int h = Math.max(2, Math.round(maxH * t));
            int by = baseY - h;
            // Faint track, then the accent fill from the bottom up.
            RenderUtil.fillRoundedRect(context, bx, baseY - maxH, BAR_W, maxH, 1, 0x14FFFFFF);
            RenderUtil.fillRoundedRect(context, bx, by, BAR_W, h, 1, accent);
        }
    }

    /** Muted gradient square with a centered music-note glyph as the no-art icon. */
    private static void drawPlaceholderIcon(class_332 context, class_327 tr, int x, int y, int size,
                                            int accentColor, boolean playing) {
        // Soft dark gradient backdrop so the album slot is never empty.
        int top = 0xFF24242E;
        int bottom = 0xFF15151B;
        RenderUtil.fillGradientRect(context, x, y, size, size, top, bottom);
        // A subtle inner highlight band along the top edge.
        RenderUtil.fillGradientRect(context, x + 1, y + 1, size - 2, (size - 2) / 2, 0x20FFFFFF, 0x00FFFFFF);

        int glyphColor = playing ? accentColor : 0xFF6A6E76;
        String note = "\u266A";
        int glyphX = x + (size - tr.method_1727(note)) / 2;
        int glyphY = y + (size - 9) / 2;
        context.method_51433(tr, note, glyphX, glyphY, glyphColor, true);
        context.method_51433(tr, note, glyphX + 1, glyphY, glyphColor, false); // faux bold
    }

    /**
     * Averages a downsampled grid of the decoded cover and returns a vivid ARGB
     * color (alpha 0xFF) suitable as the canvas tint/accent.
     */
    private static int computeAccentColor(class_1011 image) {
        try {
            int w = image.method_4307();
            int h = image.method_4323();
            // Returning 0 here means "no colour", so the panel keeps its untinted base.
            if (w <= 0 || h <= 0) return 0;
            // Sample about 24 cells along the shorter side to keep this cheap.
            int step = Math.max(1, Math.min(w, h) / 24);
            long sumR = 0, sumG = 0, sumB = 0;
            int n = 0;
            for (int y = 0; y < h; y += step) {
                for (int x = 0; x < w; x += step) {
                    int c = image.method_61940(x, y);
                    sumR += (c >> 16) & 0xFF;
                    sumG += (c >>  8) & 0xFF;
                    sumB += (c)       & 0xFF;
                    n++;
                }
            }
            if (n == 0) return 0;
            int avgR = (int) (sumR / n);
            int avgG = (int) (sumG / n);
            int avgB = (int) (sumB / n);
            // Boost saturation a touch so muted covers still feel alive.
            float[] hsv = ColorUtils.rgbToHsv((avgR << 16) | (avgG << 8) | avgB);
            float s = Math.min(1f, hsv[1] * 1.35f);
            // Brightness is clamped to 0.45 to 0.78, so very dark or very bright covers still give
            // a readable accent.
            float v = Math.max(0.45f, Math.min(0.78f, hsv[2]));
            // Alpha is 0xFF, so a real sampled colour never equals the 0 that means "no cover
            // colour".
            return ColorUtils.hsvToArgb(hsv[0], s, v, 0xFF);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Joins a (possibly multi) artist string onto a single line. Splits any
     * embedded comma/semicolon separators and rejoins with a centered dot so the
     * artist line stays readable (e.g. "A, B" → "A · B").
     */
    private static String joinArtists(String artists) {
        if (artists == null || artists.isEmpty()) {
            return "";
        }
        if (artists.indexOf(',') < 0 && artists.indexOf(';') < 0) {
            return artists;
        }
        // Example: "A, B;C" becomes "A · B · C". Empty pieces from doubled separators are skipped,
        // and if every piece is empty the input is returned as given.
        String[] parts = artists.split("\\s*[,;]\\s*");
        StringBuilder joined = new StringBuilder(artists.length() + parts.length * 3);
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append(" \u00B7 ");
            }
            joined.append(part);
        }
        return joined.length() == 0 ? artists : joined.toString();
    }

    /**
     * Clips {@code text} to {@code maxWidth} with a trailing ellipsis. Returns
     * the text unchanged when it already fits.
     */
    private static String truncate(class_327 tr, String text, int maxWidth) {
        // A null input returns "" rather than null, so callers can draw the result directly.
        if (text == null || text.isEmpty() || tr.method_1727(text) <= maxWidth) {
            return text == null ? "" : text;
        }
        String ellipsis = "...";
        int ellipsisWidth = tr.method_1727(ellipsis);
        StringBuilder clipped = new StringBuilder(text.length());
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int charWidth = tr.method_1727(String.valueOf(c));
            // Width is reserved for the ellipsis, so the result never goes over maxWidth; if even
            // the first character does not fit, the result is just "...".
            if (width + charWidth + ellipsisWidth > maxWidth) {
                break;
            }
            clipped.append(c);
            width += charWidth;
        }
        return clipped.append(ellipsis).toString();
    }
}
