/*
 * Seeds Swing Speed 3, a Hit Color, Small Sword, and toggle keys for FPS Booster and Raw Input,
 * then plays one session in a world followed by a pass through the menu. The output is split
 * before every "options maxFps" line printed by show and before every frame, so each step is one
 * show or one frame. Tests index steps by that position in the script, so inserting or removing a
 * show or frame shifts every later index.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Swing Speed, Hit Color, Small Sword, FPS Booster and Raw Input in a world, through the loader and the console host. */
class CombatOptionsTest {
    static String[] steps;

    @BeforeAll
    static void play() throws Throwable {
        // -16776961 is the signed int form of the ARGB value FF0000FF, which is the tint asserted
        // in the hurt-entity check.
        Play.seed("{\"modules\":{\"SwingSpeed\":{\"enabled\":true,\"settings\":{\"Swing Speed\":3.0}},"
                + "\"HitColor\":{\"enabled\":true,\"settings\":{\"Hit Color\":-16776961}},\"SmallSword\":{\"enabled\":true},"
                + "\"FPSBooster\":{\"settings\":{\"Toggle Key\":66}},\"RawInput\":{\"settings\":{\"Toggle Key\":82}},"
                + "\"ClickGUI\":{\"settings\":{\"Animations\":false}}}}");
        // each step starts at a show ("options maxFps ...") or a frame
        steps = Play.run("world", "show", "effect haste 4 inf", "tick", "show",
                "hold diamond_sword", "offhand apple", "entity add 5 zombie 0 64 3", "rain on",
                "key b down", "tick", "key b up", "tick", "particle crit 2", "entity hurt 5 2", "frame", "show",
                "key b down", "tick", "key b up", "tick", "particle crit 2", "frame", "show",
                "rawmouse off", "key r down", "tick", "key r up", "tick", "show", "key r down", "tick", "key r up", "tick", "show",
                "key b down", "tick", "key b up", "key r down", "tick", "key r up", "tick", "show",
                // the menu's FPS Booster Unlimited FPS and Raw Input Raw Mouse Motion: off
                "window 1920 1080 2", "key right_shift", "tick", "frame", "click 238 360", "frame", "click 350 265", "frame", "click 729 236", "key escape",
                "frame", "click 580 260", "frame", "click 729 196", "key escape", "key escape", "frame", "tick", "show", "stop")
                .split("\n(?=options maxFps |frame\n)");
    }

    @Test
    void swingSpeedDividesTheSwingDurationButNeverBelowOne() {
        // steps[1] is the show before Haste and steps[2] the show after Haste 4. With Haste the
        // divided swing duration stops at 1 instead of going lower.
        assertTrue(steps[1].contains("swing 2\n"), steps[1]);
        assertTrue(steps[2].contains("swing 1\n"), steps[2]);
    }

    @Test
    void hitColorTintsTheHurtEntityWithoutTheRedOverlay() {
        // "overlay none" means the seeded tint replaces the usual hurt overlay rather than being
        // drawn on top of it.
        assertTrue(steps[3].contains("world hurt tint #FF0000FF overlay none"), steps[3]);
    }

    @Test
    void smallSwordScalesOnlyTheHeldSword() {
        // Only the sword in the main hand is scaled, to 0.55. The offhand apple stays at 1.00.
        assertTrue(steps[3].contains("world held item main_hand diamond_sword scale 0.55"), steps[3]);
        assertTrue(steps[3].contains("world held item off_hand apple scale 1.00"), steps[3]);
    }

    @Test
    void fpsBoosterLiftsTheCapAndHidesWeatherAndParticlesUntilTurnedOff() {
        // steps[3] is the frame after the booster key turned the module on. Both crit particles
        // and the rain are skipped there, while steps[5], after the second press, draws them
        // again.
        assertTrue(steps[3].contains("world particles drawn 0\n  world weather skipped\n  world weather particles skipped"), steps[3]);
        // The shows right after each press read the cap: 260 while boosted, 120 once turned off.
        assertTrue(steps[4].startsWith("options maxFps 260 "), steps[4]);
        assertTrue(steps[5].contains("world particles drawn 2 [crit, crit]\n  world weather drawn\n  world weather particles drawn"), steps[5]);
        assertTrue(steps[6].startsWith("options maxFps 120 "), steps[6]);
    }

    @Test
    void rawInputTurnsRawMouseOnThroughTheOptionAndGlfwAndBackAsItWas() {
        // Raw Input sets both the game option and the window's raw mouse motion, then restores
        // both on the second press.
        assertTrue(steps[7].contains("rawMouseInput true perspective"), steps[7]);
        assertTrue(steps[7].contains("window rawMouseMotion 1"), steps[7]);
        assertTrue(steps[8].contains("rawMouseInput false perspective"), steps[8]);
        assertTrue(steps[8].contains("window rawMouseMotion 0"), steps[8]);
    }

    @Test
    void turningUnlimitedFpsOrRawMouseOffWhileOnRestoresTheOptionAtOnce() {
        // steps[9] is the show after both modules were turned on together. steps[16] is the final
        // show after the menu switched Unlimited FPS and Raw Mouse Motion off while the modules
        // were on, and both options have already reverted.
        assertTrue(steps[9].startsWith("options maxFps 260 rawMouseInput true"), steps[9]);
        assertTrue(steps[16].startsWith("options maxFps 120 rawMouseInput false"), steps[16]);
    }
}
