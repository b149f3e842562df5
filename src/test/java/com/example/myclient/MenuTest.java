/*
 * Plays one scripted session against a seeded profile and checks the menu through the frames it
 * prints. play feeds three command streams in a row: the menu session, a snapshot stream that
 * copies the saved profile once the game reads past that session, and the key-toggle session with
 * the menu closed. frames splits the output into one string per frame, and every test reads fixed
 * frame indices or the snapshot, so they all depend on the exact order of commands in play.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Right-Shift menu played: open and close, categories, search, toggles, the card's key chip, toggle keys. */
class MenuTest {
    /**
     * A copy of the profile taken between the two command streams, so tests see what closing the
     * menu saved before the later J presses change anything.
     */
    static final Path SAVED_AT_CLOSE = Path.of("saved-at-close.json");
    static List<String> frames;
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        // Deleted first so that a copy left by an earlier run can't stand in for this run's
        // snapshot.
        Files.deleteIfExists(SAVED_AT_CLOSE);
        // Only FPS and Coordinates are seeded, both on and both bound, so their key chips start
        // out showing a key and FPS draws its HUD line.
        Play.seed("{\"modules\":{"
                + "\"FPS\":{\"enabled\":true,\"settings\":{\"Toggle Key\":75}},"
                + "\"Coordinates\":{\"enabled\":true,\"settings\":{\"Toggle Key\":76}}}}");
        // Frame 0 is drawn right after Right Shift and frame 1 is drawn 100 ms later. The closing
        // Escape and its two delayed frames, 14 and 15, come before the snapshot. The trailing
        // empty string ends the last command with a newline.
        String opened = String.join("\n", "window 1920 1080 2", "world", "open none", "key right_shift", "tick", "frame", "sleep 100", "frame",
                // 2: COMBAT, 3: back to HUD
                "click 238 210", "frame", "click 238 160", "frame",
                // 4: search "fps", 5: "fpz", 6: cleared
                "type fps", "frame", "key backspace", "type z", "frame", "key backspace", "key backspace", "key backspace", "frame",
                // 7: FPS off by its card's pill, 8: its settings, 9: on by the settings header, 10: Escape back to the grid
                "click 492 159", "frame", "click 350 159", "frame", "click 728 140", "frame", "key escape", "frame",
                // 11: FPS chip listens, 12: J bound, 13: Coordinates chip unbound by right click
                "click 468 159", "frame", "key j", "frame", "click 702 159 1", "frame",
                "key escape", "sleep 100", "frame", "sleep 100", "frame", "");
        // Counted from the end, this stream draws frame n-4 first, n-3 after J is held over two
        // ticks, n-2 after a J press under the pause screen, and n-1 after a third press.
        String played = String.join("\n", "frame",
                // J toggles FPS off once while held, not while a screen is open, then on again
                "key j down", "tick", "tick", "key j up", "tick", "frame",
                "open pause", "key j down", "tick", "key j up", "tick", "open none", "frame",
                "key j down", "tick", "key j up", "tick", "frame", "stop", "");
        // SequenceInputStream calls read here when the first stream is used up. The call copies
        // the profile and returns -1, which ends this stream at once, so the played commands
        // follow straight after the copy.
        InputStream snapshot = new InputStream() {
            @Override
            public int read() {
                try {
                    Files.copy(Play.CONFIG.resolve("profiles/Default.json"), SAVED_AT_CLOSE, StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return -1;
            }
        };
        out = Play.run(new SequenceInputStream(Collections.enumeration(List.of(
                new ByteArrayInputStream(opened.getBytes(StandardCharsets.UTF_8)), snapshot,
                new ByteArrayInputStream(played.getBytes(StandardCharsets.UTF_8))))));
        frames = frames(out);
    }

    /** Each frame's lines, with spaced-out letters drawn one by one joined back into words. */
    static List<String> frames(String printed) {
        // Index i of the result belongs to the i-th "frame" line. A frame keeps only the
        // two-space-indented lines that directly follow it, and the first unindented line ends it,
        // so later console output is never mixed in.
        List<String> result = new ArrayList<>();
        StringBuilder frame = null;
        // Matches a one-character text draw and captures the character, x, y and colour. For
        // example, text "F" 10 20 #FFFFFFFF followed by text "P" 16 20 #FFFFFFFF becomes text "FP"
        // 10 20 #FFFFFFFF. x is not compared, so the joined line keeps the first glyph's x.
        Pattern glyph = Pattern.compile("  text \"(.)\" (-?\\d+) (-?\\d+) (#\\w+)");
        String lastY = null, lastColor = null;
        for (String line : printed.split("\n")) {
            if (line.equals("frame")) {
                frame = new StringBuilder();
                result.add("");
                // Only the row is reset, and that is enough: while lastY is null, no glyph can
                // join the previous frame's last word.
                lastY = null;
                continue;
            }
            if (frame == null || !line.startsWith("  ")) {
                frame = null;
                continue;
            }
            Matcher m = glyph.matcher(line);
            if (m.matches() && m.group(3).equals(lastY) && m.group(4).equals(lastColor)) {
                // The last quote-and-space in the frame closes the previous text line, so the
                // letter goes in just before that quote. lastY and lastColor stay as they were, so
                // a whole run of glyphs keeps joining.
                int end = frame.lastIndexOf("\" ");
                frame.insert(end, m.group(1));
            } else {
                frame.append(line).append('\n');
                // A line that is not a glyph clears the run, so letters on either side of another
                // draw stay apart.
                lastY = m.matches() ? m.group(3) : null;
                lastColor = m.matches() ? m.group(4) : null;
            }
            // The entry is rewritten after every line, so the result holds the frame so far even
            // when the output stops inside a frame.
            result.set(result.size() - 1, frame.toString());
        }
        return result;
    }

    /** The first frame after the marker played as {@code chat MARKER}. */
    static String after(String printed, String marker) {
        // The chat echo must stand on its own line. If the marker is missing, indexOf gives -1 and
        // the output is read from its start.
        int at = printed.indexOf("\nchat sent: " + marker + "\n");
        return frames(printed.substring(at + 1)).get(0);
    }

    static JsonObject module(Path file, String name) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                .getAsJsonObject("modules").getAsJsonObject(name);
    }

    @Test
    void rightShiftOpensTheMenuAndEscapeClosesItAndSaves() throws Exception {
        assertTrue(out.contains("screen: ClickGuiScreen"), out);
        assertTrue(frames.get(1).contains("text \"EDIT HUD\""), frames.get(1));
        // Looks for "screen: none" only after the menu opened, so an earlier one doesn't count.
        assertTrue(out.indexOf("screen: none", out.indexOf("screen: ClickGuiScreen")) > 0, out);
        // The seeded 75 is now 74, which shows two things: the key press in frame 12 replaced the
        // binding, and closing the menu wrote it to disk before the snapshot.
        assertEquals(74, module(SAVED_AT_CLOSE, "FPS").getAsJsonObject("settings").get("Toggle Key").getAsInt());
        // n-4 is the first frame of the played stream, drawn after the menu closed.
        assertFalse(frames.get(frames.size() - 4).contains("BOSSCLIENT"), frames.get(frames.size() - 4));
    }

    @Test
    void escapeBacksOutOfTheSettingsFirst() {
        assertTrue(frames.get(8).contains("text \"Toggle Key\""), frames.get(8));
        assertTrue(frames.get(10).contains("text \"HUD\" 290 103"), frames.get(10));
        assertFalse(frames.get(10).contains("text \"Toggle Key\""), frames.get(10));
    }

    @Test
    void aSidebarClickShowsThatCategoryWithItsOnCounts() {
        assertTrue(frames.get(2).contains("text \"COMBAT\" 290 103"), frames.get(2));
        assertTrue(frames.get(2).contains("text \"HIT COLOR\""), frames.get(2));
        assertFalse(frames.get(2).contains("text \"COORDINATES\""), frames.get(2));
        assertTrue(frames.get(3).contains("text \"COORDINATES\""), frames.get(3));
        // This count sits beside the HUD sidebar entry. It drops from 4 to 3 once frame 7 turns
        // FPS off.
        assertTrue(frames.get(3).contains("text \"4 ON\" 226 164"), frames.get(3));
        assertTrue(frames.get(7).contains("text \"3 ON\" 226 164"), frames.get(7));
    }

    @Test
    void searchNarrowsAcrossCategoriesAndBackspaceEdits() {
        assertTrue(frames.get(4).contains("text \"fps\""), frames.get(4));
        assertTrue(frames.get(4).contains("text \"FPS BOOSTER\""), frames.get(4));
        assertFalse(frames.get(4).contains("text \"COORDINATES\""), frames.get(4));
        assertTrue(frames.get(5).contains("text \"No modules found\""), frames.get(5));
        assertTrue(frames.get(5).contains("text \"for \"fpz\"\""), frames.get(5));
        // Three backspaces empty the query, which brings back the placeholder and every card.
        assertTrue(frames.get(6).contains("text \"Search…\""), frames.get(6));
        assertTrue(frames.get(6).contains("text \"COORDINATES\""), frames.get(6));
    }

    @Test
    void theCardPillAndTheSettingsHeaderToggleAndTheHudFollows() {
        // The FPS HUD line is on in frame 6. It is off after the card's pill (7) and still off on
        // the settings page (8), then back on after the settings header (9).
        assertTrue(frames.get(6).contains("text \"FPS: 60\""), frames.get(6));
        assertFalse(frames.get(7).contains("text \"FPS: 60\""), frames.get(7));
        assertFalse(frames.get(8).contains("text \"FPS: 60\""), frames.get(8));
        assertTrue(frames.get(9).contains("text \"FPS: 60\""), frames.get(9));
    }

    @Test
    void theCardsKeyChipListensAndRightClickUnbinds() throws Exception {
        assertTrue(frames.get(11).contains("text \"...\""), frames.get(11));
        assertFalse(frames.get(11).contains("text \"Toggle Key\""), frames.get(11));
        // The positions are those of the two cards' chips. Coordinates keeps its seeded key until
        // the right click in frame 13.
        assertTrue(frames.get(12).contains("text \"J\" 465 155"), frames.get(12));
        assertTrue(frames.get(12).contains("text \"L\" 699 155"), frames.get(12));
        assertFalse(frames.get(13).contains("text \"L\" 699 155"), frames.get(13));
        // An unbound key is saved as -1.
        assertEquals(-1, module(SAVED_AT_CLOSE, "Coordinates").getAsJsonObject("settings").get("Toggle Key").getAsInt());
    }

    @Test
    void aBoundKeyTogglesOncePerPressAndNotUnderAScreen() {
        // n is taken after all frames were split, so n-4 to n-1 are exactly the four frames of the
        // played stream.
        int n = frames.size();
        assertTrue(frames.get(n - 4).contains("text \"FPS: 60\""), frames.get(n - 4));
        assertFalse(frames.get(n - 3).contains("text \"FPS: 60\""), frames.get(n - 3));
        assertFalse(frames.get(n - 2).contains("text \"FPS: 60\""), frames.get(n - 2));
        assertTrue(frames.get(n - 1).contains("text \"FPS: 60\""), frames.get(n - 1));
    }
}
