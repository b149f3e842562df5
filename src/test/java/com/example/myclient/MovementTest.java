/*
 * Seeds the movement modules, plays one command script and checks the player state that each show
 * prints. The output is split at the start of each show dump, so shows[i] is the i-th show and
 * shows[0], the output before the first one, is unused. Movement, item use and sneaking carry over
 * from step to step until a command changes them.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AutoSprint, Sprint Toggle and Sneak Toggle in a world, through the loader and the console host. */
class MovementTest {
    static String[] shows;

    @BeforeAll
    static void play() throws Throwable {
        // The toggles are bound to the keys the script presses as j and k. AutoSprint's Any
        // Direction and While Sneaking are left at their defaults, which shows[7] finds off.
        Play.seed("{\"modules\":{\"AutoSprint\":{\"enabled\":true},"
                + "\"SprintToggle\":{\"settings\":{\"Toggle Key\":74}},\"SneakToggle\":{\"settings\":{\"Toggle Key\":75}},"
                + "\"ClickGUI\":{\"settings\":{\"Animations\":false}}}}");
        // The last show keeps the move 0 -1 from the step before, so shows[8] checks that movement
        // together with sneaking, after the menu clicks turned both settings on.
        shows = Play.run("world", "move 1 0", "tick", "show",
                "use on", "move 0 0", "tick", "move 1 0", "tick", "show",
                "use off", "sneak on", "move 0 0", "tick", "move 1 0", "tick", "show",
                "sneak off", "move 0 0", "key j down", "tick", "key j up", "key k down", "tick", "key k up", "show",
                "open pause", "tick", "show",
                "open none", "tick", "key j down", "tick", "key j up", "key k down", "tick", "key k up", "show",
                "sneak off", "move 0 -1", "tick", "show",
                // the menu's Auto Sprint settings: Any Direction and While Sneaking on
                "window 1920 1080 2", "key right_shift", "tick", "frame", "click 238 260", "frame", "click 350 155", "frame", "click 729 196", "click 729 216",
                "key escape", "key escape", "frame", "sneak on", "tick", "show", "stop")
                .split("\noptions maxFps ");
    }

    @Test
    void autoSprintSprintsWhenMovingForward() {
        assertTrue(shows[1].contains("sprinting true"), shows[1]);
    }

    @Test
    void autoSprintHoldsOffWhileUsingAnItemOrSneaking() {
        assertTrue(shows[2].contains("sprinting false sneaking false"), shows[2]);
        assertTrue(shows[3].contains("sprinting false sneaking true"), shows[3]);
    }

    @Test
    void autoSprintSprintsSidewaysOrSneakingOnlyWhenItsSettingsSaySo() {
        assertTrue(shows[7].contains("sprinting false sneaking false"), shows[7]);
        assertTrue(shows[8].contains("sprinting true sneaking true"), shows[8]);
    }

    @Test
    void sprintAndSneakToggleHoldTheirKeysOnlyWithNoScreenOpen() {
        // Once each toggle is pressed with no screen open, both keys are held; under the pause
        // screen in shows[5], none are.
        assertTrue(shows[4].contains("keys held [key.sneak, key.sprint]"), shows[4]);
        assertTrue(shows[5].contains("keys held []"), shows[5]);
    }

    @Test
    void turningThemOffLetsTheKeysGo() {
        assertTrue(shows[6].contains("keys held []"), shows[6]);
    }
}
