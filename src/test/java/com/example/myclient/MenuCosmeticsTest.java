/*
 * Enables Cozy Menu with snowflakes and plays three frames with no world: the title screen, the
 * multiplayer screen and the loading overlay at half progress. Each test reads one frame by index
 * and checks the exact textures, text placement and colours drawn on it.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Cozy Menu and the ClickGUI menu cosmetics with no world, through the loader and the console host. */
class MenuCosmeticsTest {
    static String[] frames;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{\"CozyMenu\":{\"enabled\":true,\"settings\":{\"Snowflakes\":true}}}}");
        // frames[1] is the title screen, frames[2] the multiplayer screen, frames[3] the loading
        // overlay.
        frames = Play.run("frame all", "open multiplayer", "frame all", "loading 0.5", "frame all", "stop").split("\nframe\n");
    }

    @Test
    void titleScreenShowsTheCrestNoSplashAndTheRestyledButtons() {
        assertTrue(frames[1].contains("texture myclient:textures/gui/logo_glow.png 178 6 249 78"), frames[1]);
        assertFalse(frames[1].contains("textures/gui/title/minecraft"), frames[1]);
        assertFalse(frames[1].contains("#FFFFFF00"), frames[1]);
        assertTrue(frames[1].contains("text \"Singleplayer\" 177 114 #FFE8ECF5"), frames[1]);
    }

    @Test
    void screensWithNoWorldGetTheMenuBackgroundAndTheSnow() {
        assertTrue(frames[2].contains("gradient 0 0 427 240 #FF0B0B0D #FF17171A"), frames[2]);
        assertTrue(frames[2].contains("EAF2FF"), frames[2]);
    }

    @Test
    void loadingOverlayShowsTheGlowLogoAndTheProgress() {
        // Cut at the overlay's own texture, so the checks ignore the screen drawn behind it.
        String overlay = frames[3].substring(frames[3].indexOf("mojangstudios"));
        assertTrue(overlay.contains("texture myclient:textures/gui/logo_glow.png 161 44 265 149"), overlay);
        // the bar is 196 px wide from x 115; at half progress the accent fill ends at x 213
        assertTrue(overlay.contains("fill 115 219 213 219 #FFCFCFCF"), overlay);
    }
}
