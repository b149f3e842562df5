/*
 * Gives Discord RPC a toggle key and enables the Spotify HUD, then plays one session. On the title
 * screen it clicks the Discord button twice, answering the confirmation once each way, and it
 * visits the multiplayer and worlds screens. In a world it toggles the presence module off and on,
 * then turns Spotify HUD's Hide When Idle on through the menu. All assertions read the single
 * transcript out.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Discord button, Discord presence and the Spotify HUD, on this (non-Windows) OS. */
class DiscordSpotifyTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{\"DiscordRPC\":{\"settings\":{\"Toggle Key\":75}},\"SpotifyHud\":{\"enabled\":true}}}");
        out = Play.run("open title", "frame", "click 40 16", "frame", "click 300 150", "frame",
                "click 40 16", "click 100 150", "open multiplayer", "frame", "open worlds", "frame",
                "open none", "world", "frame",
                "key k down", "tick", "key k up", "tick", "key k down", "tick", "key k up", "sleep 5500",
                // Spotify HUD's Hide When Idle turned on in the menu
                "window 1920 1080 2", "key right_shift", "tick", "frame", "sleep 100", "type spotify", "frame",
                "click 350 159", "frame", "click 729 272", "open none", "frame", "stop");
    }

    @Test
    void discordButtonConfirmsTheInviteLink() {
        // The confirmation screen opens twice, so the split gives three chunks: [1] covers the
        // first opening, answered No, and [2] the second, answered with the confirm button.
        String[] steps = out.split("screen: class_407");
        assertEquals(3, steps.length, out);
        assertTrue(steps[1].contains("text \"Do you want to open the following website?\""), steps[1]);
        assertFalse(steps[1].contains("link opened"), "No opens nothing");
        assertTrue(steps[1].contains("screen: class_442"), "No goes back");
        // After the second answer, the link-opened line must come first, followed at once by the
        // switch back to class_442.
        assertTrue(steps[2].startsWith("\nlink opened: https://chat-invite.example/server\nscreen: class_442"), steps[2]);
        for (String screen : new String[] {"class_500", "class_526"}) {
            // Element [1] of each split is the output after the first switch to that screen, which
            // must draw the Discord button.
            assertTrue(out.split("screen: " + screen)[1].contains("text \"Discord\""), screen);
        }
    }

    @Test
    void presenceWorkerFollowsTheModuleAndRetries() {
        String stopped = "[DiscordRPC] Module disabled; presence worker stopped.";
        String started = "[DiscordRPC] Module enabled; presence worker started.";
        // The stop message must appear, and a start message must come after it.
        assertTrue(out.indexOf(stopped) > 0 && out.lastIndexOf(started) > out.indexOf(stopped), out);
        String unavailable = "[DiscordRPC] IPC is only supported on Windows";
        // Four or more pieces means the message appeared at least three times. The 5.5 s sleep
        // leaves room for the retry.
        assertTrue(out.split(java.util.regex.Pattern.quote(unavailable)).length >= 4, "one at start, one on restart, one retry: " + out);
    }

    @Test
    void spotifyHudShowsItsUnavailableCardUnlessHiddenWhenIdle() {
        // Everything from the first switch to none onward includes the in-world frame with the
        // unavailable card.
        String frame = out.substring(out.indexOf("screen: none"));
        assertTrue(frame.contains("text \"Unavailable\"") && frame.contains("text \"Spotify desktop only\""), frame);
        // The last switch to none comes after Hide When Idle was turned on, so the card must be
        // gone from there.
        String hidden = out.substring(out.lastIndexOf("screen: none"));
        assertFalse(hidden.contains("Unavailable"), hidden);
    }
}
