package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Freecam, Freelook, Zoom and FOV Changer in a world, through the loader and the console host. */
class CameraTest {
    static String[] steps;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{\"Freecam\":{\"settings\":{\"Toggle Key\":70}},"
                + "\"Freelook\":{\"enabled\":true,\"settings\":{\"Max Angle\":90.0}},"
                + "\"FOVChanger\":{\"enabled\":true,\"settings\":{\"FOV\":100.0}},\"ClickGUI\":{\"settings\":{\"Animations\":false}}}}");
        // each step starts at a show ("options maxFps ...") or a frame
        steps = Play.run("world", "hold diamond_sword", "frame", "key c down", "frame", "open pause", "frame", "open none", "key c up",
                "key f down", "tick", "key f up",
                "key w down", "key left_control down", "tick", "key left_control up", "key w up",
                "key left_shift down", "key left_alt down", "tick", "show", "key left_shift up", "key left_alt up", "tick",
                "target block 0 64 5 stone", "target none", "key w down", "tick", "key w up",
                "look 100 0", "pos 3 64 3", "tick", "show", "frame",
                "key f down", "tick", "key f up", "frame",
                "key left_alt down", "tick", "look 200 100", "frame", "show", "key left_alt up", "tick", "show",
                "key left_alt down", "tick", "open pause", "tick", "show", "open none", "key left_alt up", "tick",
                "look 100 0", "show",
                "leave", "key f down", "tick", "key f up", "world", "frame",
                // the menu's Freelook Activation: Toggle
                "window 1920 1080 2", "key right_shift", "tick", "frame", "click 238 260", "frame", "click 350 265", "frame", "click 705 190",
                "key escape", "key escape", "frame", "rot 170 0", "key left_alt down", "tick", "key left_alt up", "tick",
                "look 800 0", "frame", "key left_alt down", "tick", "key left_alt up", "tick", "show", "stop")
                .split("\n(?=options maxFps |frame\n)");
    }

    @Test
    void fovChangerSetsTheFovAndZoomDividesItWhileCIsHeldWithNoScreen() {
        assertTrue(steps[1].contains("world fov 100.0"), steps[1]);
        assertTrue(steps[2].contains("world fov 17.5"), steps[2]);
        assertTrue(steps[3].contains("world fov 100.0"), steps[3]);
    }

    @Test
    void freecamKeepsTheBodyAndClearsItsInputAndFreelookWaits() {
        assertTrue(steps[4].contains("perspective field_26664"), steps[4]);
        assertTrue(steps[4].contains("player pos 0.00 64.00 0.00 yaw 0.0 pitch 0.0 sprinting false sneaking false"), steps[4]);
        assertTrue(steps[5].contains("player pos 0.00 64.00 0.00 yaw 0.0 pitch 0.0"), steps[5]);
    }

    @Test
    void freecamFliesAndTurnsTheCameraStopsAtBlocksAndHidesTheHand() {
        // sprint-forward 1.5 x 2.5, down 1.5, then the stone ahead stops the next step; the mouse turns 0.15 degrees a unit
        assertTrue(steps[6].contains("64.12 3.75 yaw 15.0 pitch 0.0 third-person"), steps[6]);
        assertTrue(steps[6].contains("world hand hidden"), steps[6]);
    }

    @Test
    void turningFreecamOffGivesTheCameraBack() {
        assertTrue(steps[7].contains("world camera 0.00 65.62 0.00 yaw 0.0 pitch 0.0\n"), steps[7]);
        assertTrue(steps[7].contains("world held item main_hand diamond_sword"), steps[7]);
    }

    @Test
    void freelookTurnsTheCameraInThirdPersonAndRestoresThePerspective() {
        assertTrue(steps[7].contains("option perspective = field_26665"), steps[7]);
        assertTrue(steps[8].contains("world camera 1.93 66.66 -3.35 yaw 30.0 pitch 15.0 third-person"), steps[8]);
        assertTrue(steps[9].contains("perspective field_26665"), steps[9]);
        assertTrue(steps[9].contains("yaw 0.0 pitch 0.0"), steps[9]);
        assertTrue(steps[10].contains("perspective field_26664"), steps[10]);
    }

    @Test
    void freelookStopsWhenAScreenOpensAndTheMouseTurnsThePlayerAgain() {
        assertTrue(steps[11].contains("perspective field_26664"), steps[11]);
        assertTrue(steps[12].contains("yaw 15.0 pitch 0.0"), steps[12]);
    }

    @Test
    void freecamWithNoPlayerTurnsItselfOff() {
        assertFalse(steps[13].contains("third-person"), steps[13]);
    }

    @Test
    void freelookToggleStaysOnUntilTheNextPressAndMaxAngleHoldsTheViewNearTheHeading() {
        // 800 mouse units turn 120 degrees past the heading of 170; held to 90 past it, 260 wraps to -100
        assertTrue(steps[18].contains("yaw -100.0 pitch 0.0 third-person"), steps[18]);
        assertTrue(steps[19].contains("perspective field_26664"), steps[19]);
    }
}
