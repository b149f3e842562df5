package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ClickGUI's settings played in the menu: each setting kind, the theme, and the menu cosmetics. */
class MenuSettingsTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        Play.seed("{\"modules\":{"
                + "\"FPS\":{\"enabled\":true,\"settings\":{\"Toggle Key\":75}},\"TotemHUD\":{\"enabled\":true},"
                + "\"Settings\":{\"settings\":{\"Menu Color\":-16711936}}}}");
        // ClickGUI's rows (Monochrome, Solid): Toggle Key 74, Theme Preset 94, Accent Mode 114, Accent Color 134,
        // Vividness 154, Brightness 182, Glow 210, Animations 230, GUI Scale 250, Background Dim 278
        out = Play.run("world", "open none", "inv 0 totem_of_undying", "key right_shift", "tick", "chat opening", "frame",
                "sleep 100", "frame", "chat grid", "frame",
                "click 38 270", "frame", "click 150 69", "chat menu color", "frame",
                "click 38 320", "frame", "click 292 69", "frame", "click 38 270", "frame", "click 150 69", "chat theme", "frame",
                "press 319 171", "drag 214 171", "release 214 171", "chat dragged", "frame",
                "click 102 169", "chat minus", "frame", "click 535 169", "frame", "click 535 169", "chat plus", "frame",
                "click 520 158", "chat editing", "frame",
                "key backspace", "key backspace", "key backspace", "key backspace", "type 0.5", "key enter", "chat typed", "frame",
                "click 520 158", "type 9", "key escape", "chat cancelled", "frame",
                // Blue hides Accent Color: Vividness 134, Brightness 162
                "click 430 101", "chat blue", "frame",
                "click 520 138", "key backspace", "key backspace", "key backspace", "key backspace", "type 1", "key enter",
                "chat vivid", "frame",
                "click 520 166", "key backspace", "key backspace", "key backspace", "key backspace", "type 0", "key enter",
                "chat dark", "frame",
                "click 520 166", "key backspace", "key backspace", "key backspace", "key backspace", "type 1", "key enter", "frame",
                "click 430 101 1", "chat back", "frame",
                "click 500 121", "chat gradient", "frame all", "click 460 121", "frame",
                "click 528 141", "chat picker", "frame", "click 470 184", "chat sv", "frame", "click 535 209", "chat hue", "frame",
                "click 470 272", "chat alpha", "frame", "click 424 292", "chat preset", "frame",
                "click 450 312", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
                "key backspace", "key backspace", "key backspace", "type FF8800", "chat hex typing", "frame",
                "key enter", "chat hex", "frame", "key escape", "frame",
                "click 510 80", "chat listening", "frame", "key j", "chat bound", "frame", "click 510 80 1", "chat unbound", "frame",
                "chat glow on", "frame all", "click 529 218", "chat glow off", "frame all",
                "click 520 280", "key backspace", "key backspace", "key backspace", "key backspace", "type 0", "key enter",
                "chat no dim", "frame all",
                // Animations off; scrolled to the end (122): HUD Rounding 184, Tooltips 212, Show Keybinds 232, Click Sounds 252
                "click 529 238", "scroll 300 190 -3", "frame", "chat tooltip", "frame",
                "click 529 220", "scroll 300 190 0", "chat no tooltip", "frame",
                "click 529 240", "frame", "click 38 70", "chat no chips", "frame",
                "click 38 270", "frame", "click 150 69", "frame", "scroll 300 200 -3", "frame", "frame", "click 529 260", "chat silent", "click 38 70", "chat silent grid",
                "frame",
                "click 38 270", "frame", "click 150 69", "frame",
                "click 520 254", "key backspace", "key backspace", "key backspace", "key backspace", "type 0.7", "key enter",
                "chat scaled", "frame",
                "key escape", "key escape", "frame", "key right_shift", "tick", "chat reopened", "frame", "stop");
    }

    static String colorOf(String frame, String text) {
        Matcher m = Pattern.compile("text \"" + Pattern.quote(text) + "\" -?\\d+ -?\\d+ (#\\w+)").matcher(frame);
        return m.find() ? m.group(1) : "none";
    }

    static String frame(String marker) {
        return MenuTest.after(out, marker);
    }

    @Test
    void aSliderIsDraggedSteppedAndTyped() {
        assertEquals("#FFCFCFCF", colorOf(frame("dragged"), "0.25"), frame("dragged"));
        assertTrue(frame("minus").contains("text \"0.20\" 516 156"), frame("minus"));
        assertTrue(frame("plus").contains("text \"0.30\" 516 156"), frame("plus"));
        assertEquals("#FFFFFFFF", colorOf(frame("editing"), "0.30"), frame("editing"));
        assertTrue(frame("typed").contains("text \"0.50\" 516 156"), frame("typed"));
        assertTrue(frame("cancelled").contains("text \"0.50\" 516 156"), frame("cancelled"));
    }

    @Test
    void aChoiceIsPickedByClickAndSteppedBackByRightClick() {
        assertEquals("#FF202833", colorOf(frame("blue"), "BLUE"), frame("blue"));
        assertEquals("#FF202833", colorOf(frame("back"), "MONOCHROME"), frame("back"));
        assertEquals("#FF202833", colorOf(frame("gradient"), "GRADIENT"), frame("gradient"));
    }

    @Test
    void theColourPickerSetsByItsSquareHueAlphaPresetsAndHex() {
        assertTrue(frame("picker").contains("text \"#FFCFCFCF\""), frame("picker"));
        assertTrue(frame("sv").contains("text \"#FFBF6060\""), frame("sv"));
        assertTrue(frame("hue").contains("text \"#FF60BFBF\""), frame("hue"));
        assertTrue(frame("alpha").contains("text \"#7F60BFBF\""), frame("alpha"));
        assertTrue(frame("preset").contains("text \"#FF161617\""), frame("preset"));
        assertTrue(frame("hex typing").contains("text \"#FF8800\""), frame("hex typing"));
        assertTrue(frame("hex").contains("text \"#FFFF8800\""), frame("hex"));
    }

    @Test
    void aKeyBindRowListensBindsAndUnbinds() {
        assertTrue(frame("listening").contains("text \"...\" 508 78"), frame("listening"));
        assertTrue(frame("bound").contains("text \"J\" 514 78"), frame("bound"));
        assertTrue(frame("unbound").contains("text \"None\" 505 78"), frame("unbound"));
    }

    @Test
    void menuColorSetsTheMenuAccentAndTheThemeSetsTheHudsAndTheMenus() {
        assertEquals("#FF00FF00", colorOf(frame("menu color"), "1.00"), frame("menu color"));
        assertEquals("#FFCFCFCF", colorOf(frame("theme"), "1.00"), frame("theme"));
        assertEquals("#FFCFCFCF", colorOf(frame("theme"), "x1"), frame("theme"));
        String blue = colorOf(frame("blue"), "x1");
        assertFalse(blue.equals("#FF5B8CFF") || blue.equals("#FFCFCFCF"), frame("blue"));
        assertEquals(blue, colorOf(frame("blue"), "0.50"), frame("blue"));
        assertEquals("#FF5B8CFF", colorOf(frame("vivid"), "x1"), frame("vivid"));
        assertEquals("#FF5B8CFF", colorOf(frame("vivid"), "1.00"), frame("vivid"));
        assertEquals("#FF000000", colorOf(frame("dark"), "x1"), frame("dark"));
        assertTrue(frame("gradient").contains("fill 527 188 528 192 #FFEAEAEA"), frame("gradient"));
        assertEquals("#FFFF8800", colorOf(frame("hex"), "x1"), frame("hex"));
    }

    @Test
    void glowDimTooltipsKeybindChipsAndClickSoundsShow() {
        assertTrue(frame("glow on").contains("#11FF8800"), frame("glow on"));
        assertFalse(frame("glow off").contains("#11FF8800"), frame("glow off"));
        assertTrue(frame("glow off").contains("gradient 0 0 427 240 #C70B0B0D"), frame("glow off"));
        assertTrue(frame("no dim").contains("gradient 0 0 427 240 #6E0B0B0D"), frame("no dim"));
        assertTrue(frame("tooltip").contains("text \"Corner roundness"), frame("tooltip"));
        assertFalse(frame("no tooltip").contains("text \"Corner roundness"), frame("no tooltip"));
        assertTrue(frame("grid").contains("text \"K\" 265 65"), frame("grid"));
        assertFalse(frame("no chips").contains("text \"K\" 265 65"), frame("no chips"));
        String beforeSilent = out.substring(out.indexOf("chat sent: no chips"), out.indexOf("chat sent: silent\n"));
        assertTrue(beforeSilent.contains("sound minecraft:ui.button.click"), beforeSilent);
        String silent = out.substring(out.indexOf("chat sent: silent\n"), out.indexOf("chat sent: scaled"));
        assertFalse(silent.contains("sound "), silent);
    }

    @Test
    void guiScaleAndAnimationsShapeTheOpenMenu() {
        assertFalse(frame("opening").contains("text \"EDIT HUD\" 491 15"), frame("opening"));
        assertTrue(frame("grid").contains("text \"EDIT HUD\" 491 15"), frame("grid"));
        assertTrue(frame("scaled").contains("text \"EDIT HUD\" 428 65"), frame("scaled"));
        assertTrue(frame("reopened").contains("text \"EDIT HUD\" 428 65"), frame("reopened"));
    }
}
