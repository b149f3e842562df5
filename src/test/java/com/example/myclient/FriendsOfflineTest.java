/*
 * Points the friends URL at a local socket that is bound but never answers, clears the config, and
 * opens the Friends screen. It then frames until Offline appears. The property is set before
 * Play.run and cleared right after.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Friends screen while the friends server never answers: Connecting…, then Offline. */
class FriendsOfflineTest {
    static ServerSocket silent;
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        // Port 0 takes any free port. The socket listens but never accepts or replies, so requests
        // to it end by timing out rather than being refused.
        silent = new ServerSocket(0);
        System.setProperty("myclient.friends.url", "http://127.0.0.1:" + silent.getLocalPort());
        Play.clearConfig();
        out = Play.run(Play.script("click 380 16", "frame", Play.until("text \"Offline\"", "frame"), "stop"));
        System.clearProperty("myclient.friends.url");
    }

    @AfterAll
    static void close() throws Exception {
        silent.close();
    }

    @Test
    void connectingThenOffline() {
        String[] frames = out.split("\nframe\n");
        // Three pieces means "Connecting…" is drawn exactly twice in the first frame.
        assertTrue(frames[1].split("text \"Connecting…\"").length == 3, frames[1]);
        assertTrue(frames[2].contains("text \"Offline\"") && frames[2].contains("text \"Can't reach the friends server\""), frames[2]);
        // The Offline frame also shows the timeout as its detail.
        assertTrue(frames[2].contains("request timed out"), frames[2]);
    }
}
