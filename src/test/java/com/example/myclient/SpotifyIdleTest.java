package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpotifyIdleTest {
    @Test
    void hideWhenIdleDrawsNoCard() throws Throwable {
        Play.seed("{\"modules\":{\"SpotifyHud\":{\"enabled\":true,\"settings\":{\"Hide When Idle\":true}}}}");
        String out = Play.run("world", "frame", "stop");
        assertTrue(out.contains("frame\n"), out);
        assertFalse(out.contains("Unavailable"), out);
    }
}
