/*
 * Seeds a profile whose ClickGUI style is Classic and plays one scripted session through Play.run.
 * It then checks three things: the HUD editor that Right Shift opens, a drag that moves the FPS
 * box, and switching between the Classic and Modern menus in both directions. Every "screen: X"
 * line of the transcript is collected, in order, into screens, so tests can assert on sequences of
 * screen switches. out keeps the full transcript for the frame checks and the saved-profile check.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Classic HUD editor (issue #4): opened by Right Shift and by CLASSIC, drags, and MODERN. */
class ClassicEditorTest {
    static String out;
    static String screens = "";

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{\"ClickGUI\":{\"settings\":{\"UI Style\":\"Classic\"}}}}");
        out = Play.run("window 1920 1080 2", "open none", "key right_shift", "tick", "frame all",
                // Drag the FPS box (2,2 48x15) by 100,50, then close.
                "press 20 10", "drag 120 60", "release 120 60", "key escape",
                // MODERN (top centre), close the menu, Right Shift again.
                "open none", "key right_shift", "tick", "frame", "click 480 10", "frame",
                "key escape", "sleep 100", "frame", "sleep 100", "frame", "open none", "key right_shift", "tick",
                // CLASSIC in the Modern menu's header, once it has finished opening.
                "frame", "sleep 100", "frame", "click 620 110", "stop");
        // Multiline mode anchors each match to a whole "screen: ..." line. Each name is appended
        // with a trailing space, so every startsWith, contains or endsWith check on screens must
        // include that space.
        Matcher m = Pattern.compile("(?m)^screen: (\\S+)$").matcher(out);
        while (m.find()) screens += m.group(1) + " ";
    }

    @Test
    void rightShiftOpensItAndAFrameShowsEachHudModuleAsANamedBox() {
        assertTrue(screens.startsWith("class_442 none HudEditorScreen "), screens);
        // The slice runs from the first switch to HudEditorScreen up to the next switch to none
        // after it, so only what was drawn while the editor was open is searched.
        String frame = out.substring(out.indexOf("screen: HudEditorScreen"), out.indexOf("\nscreen: none", out.indexOf("HudEditorScreen")));
        // A box at 2,2 of size 48x15 gives fill corners 2,2 and 50,17, and its label is drawn one
        // pixel below the box's bottom edge, at y 18.
        assertTrue(frame.contains("fill 2 2 50 17 #18FFFFFF") && frame.contains("text \"FPS\" 2 18 "), frame);
        for (String name : new String[] {"Coordinates", "Keystrokes", "ArrayList"}) {
            assertTrue(frame.contains("text \"" + name + "\""), name);
        }
    }

    @Test
    void aDragMovesTheModuleAndTheProfileKeepsIt() throws Exception {
        JsonObject fps = JsonParser.parseString(Files.readString(Play.CONFIG.resolve("profiles/Default.json")))
                .getAsJsonObject().getAsJsonObject("modules").getAsJsonObject("FPS");
        // The box started at 2,2 and the drag went from 20,10 to 120,60, so the saved position is
        // 2+100=102 by 2+50=52.
        assertEquals(102, fps.get("x").getAsInt());
        assertEquals(52, fps.get("y").getAsInt());
    }

    @Test
    void modernSwitchesBackSoRightShiftOpensTheModernMenu() {
        assertTrue(screens.contains("HudEditorScreen ClickGuiScreen none none ClickGuiScreen "), screens);
    }

    @Test
    void classicInTheModernMenuOpensIt() {
        assertTrue(screens.endsWith("ClickGuiScreen HudEditorScreen "), screens);
    }
}
