/*
 * Seeds FPS with a toggle key, TotemHUD, and a Menu Color, then plays ClickGUI's settings: a
 * slider dragged, stepped and typed, a choice picked and stepped back, the colour picker, a key
 * bind, glow, dim, tooltips, keybind chips, click sounds and GUI scale. Each check step posts a
 * chat marker, and tests read the frame after it through frame(). colorOf then pulls the colour a
 * text was drawn in. Row positions depend on which settings are visible and on scrolling, as the
 * comments inside the script note.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ClickGUI's settings played in the menu: each setting kind, the theme, and the menu cosmetics. */
class MenuSettingsTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        // The FPS tile's key chip reads K in the grid frame, and the Menu Color is drawn as
        // #FF00FF00 on the slider values.
        Play.seed("{\"modules\":{"
                + "\"FPS\":{\"enabled\":true,\"settings\":{\"Toggle Key\":75}},\"TotemHUD\":{\"enabled\":true},"
                + "\"Settings\":{\"settings\":{\"Menu Color\":-16711936}}}}");
        // ClickGUI's rows (Monochrome, Solid): Toggle Key 164, Theme Preset 184, Accent Mode 204, Accent Color 224,
        // Vividness 244, Brightness 272, Glow 300, Animations 320, GUI Scale 340, Background Dim 368
        Locale format = Locale.getDefault(Locale.Category.FORMAT);
        // Play.script takes Runnable steps alongside strings; those two switch the number format
        // around a single click, and the assertions after it require the edit to begin and end
        // with dot-decimal values.
        out = Play.run(Play.script("window 1920 1080 2", "world", "open none", "inv 0 totem_of_undying", "key right_shift", "tick", "chat opening", "frame",
                "sleep 100", "frame", "chat grid", "frame",
                "click 238 360", "frame", "click 350 159", "chat menu color", "frame",
                "click 238 410", "frame", "click 492 159", "frame", "click 238 360", "frame", "click 350 159", "chat theme", "frame",
                "press 519 261", "drag 414 261", "release 414 261", "chat dragged", "frame",
                "click 302 259", "chat minus", "frame", "click 735 259", "frame", "click 735 259", "chat plus", "frame",
                // the edit begins on a system whose numbers have a decimal comma
                (Runnable) () -> Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY), "click 720 248",
                (Runnable) () -> Locale.setDefault(Locale.Category.FORMAT, format), "chat editing", "frame",
                "key backspace", "key backspace", "key backspace", "key backspace", "type 0.5", "key enter", "chat typed", "frame",
                "click 720 248", "type 9", "key escape", "chat cancelled", "frame",
                // Blue hides Accent Color: Vividness 224, Brightness 252
                "click 630 191", "chat blue", "frame",
                "click 720 228", "key backspace", "key backspace", "key backspace", "key backspace", "type 1", "key enter",
                "chat vivid", "frame",
                "click 720 256", "key backspace", "key backspace", "key backspace", "key backspace", "type 0.5", "key enter",
                "chat dark", "frame",
                "click 720 256", "key backspace", "key backspace", "key backspace", "key backspace", "type 1", "key enter", "frame",
                "click 630 191 1", "chat back", "frame",
                "click 700 211", "chat gradient", "frame all", "click 660 211", "frame",
                "click 728 231", "chat picker", "frame", "click 670 274", "chat sv", "frame", "click 735 299", "chat hue", "frame",
                "click 670 362", "chat alpha", "frame", "click 624 382", "chat preset", "frame",
                "click 650 402", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
                "key backspace", "key backspace", "key backspace", "type FF8800", "chat hex typing", "frame",
                "key enter", "chat hex", "frame", "key escape", "frame",
                "click 710 170", "chat listening", "frame", "key j", "chat bound", "frame", "click 710 170 1", "chat unbound", "frame",
                "chat glow on", "frame all", "click 729 308", "chat glow off", "frame all",
                "click 720 370", "key backspace", "key backspace", "key backspace", "key backspace", "type 0", "key enter",
                "chat no dim", "frame all",
                // Animations off; scrolled to the end (122): HUD Rounding 274, Tooltips 302, Show Keybinds 322, Click Sounds 342
                "click 729 328", "scroll 500 280 -3", "frame", "chat tooltip", "frame",
                "click 729 310", "scroll 500 280 0", "chat no tooltip", "frame",
                "click 729 330", "frame", "click 238 160", "chat no chips", "frame",
                "click 238 360", "frame", "click 350 159", "frame", "scroll 500 290 -3", "frame", "frame", "click 729 350", "chat silent", "click 238 160", "chat silent grid",
                "frame",
                "click 238 360", "frame", "click 350 159", "frame",
                "click 720 344", "key backspace", "key backspace", "key backspace", "key backspace", "type 0.7", "key enter",
                "chat scaled", "frame",
                "key escape", "key escape", "frame", "key right_shift", "tick", "chat reopened", "frame", "stop"));
    }

    /**
     * Returns the colour of the first match, or none, so a missing text fails the assertion with a
     * readable value instead of an exception.
     */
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
        // Dragged to 0.25, one minus step gives 0.20, and two plus steps give 0.30, so each step
        // is 0.05.
        assertTrue(frame("minus").contains("text \"0.20\" 716 246"), frame("minus"));
        assertTrue(frame("plus").contains("text \"0.30\" 716 246"), frame("plus"));
        // The value being edited is drawn in white.
        assertEquals("#FFFFFFFF", colorOf(frame("editing"), "0.30"), frame("editing"));
        assertTrue(frame("typed").contains("text \"0.50\" 716 246"), frame("typed"));
        // Escape drops the typed 9, so 0.50 stays.
        assertTrue(frame("cancelled").contains("text \"0.50\" 716 246"), frame("cancelled"));
    }

    @Test
    void aChoiceIsPickedByClickAndSteppedBackByRightClick() {
        assertEquals("#FF202833", colorOf(frame("blue"), "BLUE"), frame("blue"));
        // A right click steps back from BLUE to MONOCHROME, which is then drawn in the selected
        // colour.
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
        // While typing, the field shows the six digits as entered; Enter stores them with a full
        // alpha byte.
        assertTrue(frame("hex typing").contains("text \"#FF8800\""), frame("hex typing"));
        assertTrue(frame("hex").contains("text \"#FFFF8800\""), frame("hex"));
    }

    @Test
    void aKeyBindRowListensBindsAndUnbinds() {
        assertTrue(frame("listening").contains("text \"...\" 708 168"), frame("listening"));
        assertTrue(frame("bound").contains("text \"J\" 714 168"), frame("bound"));
        // A right click on the bound row clears it to None.
        assertTrue(frame("unbound").contains("text \"None\" 705 168"), frame("unbound"));
    }

    @Test
    void menuColorSetsTheMenuAccentAndTheThemeSetsTheHudsAndTheMenus() {
        assertEquals("#FF00FF00", colorOf(frame("menu color"), "1.00"), frame("menu color"));
        // Once the theme is applied, the menu's values and the HUD's totem count share one colour,
        // replacing the seeded menu colour.
        assertEquals("#FFCFCFCF", colorOf(frame("theme"), "1.00"), frame("theme"));
        assertEquals("#FFCFCFCF", colorOf(frame("theme"), "x1"), frame("theme"));
        assertEquals("#FFADC6FF", colorOf(frame("blue"), "x1"), frame("blue"));
        assertEquals("#FFADC6FF", colorOf(frame("blue"), "0.50"), frame("blue"));
        assertEquals("#FF5B8CFF", colorOf(frame("vivid"), "x1"), frame("vivid"));
        assertEquals("#FF5B8CFF", colorOf(frame("vivid"), "1.00"), frame("vivid"));
        // Brightness 0.5 darkens the vivid blue.
        assertEquals("#FF2E4680", colorOf(frame("dark"), "x1"), frame("dark"));
        assertTrue(frame("gradient").contains("fill 727 278 728 282 #FFEAEAEA"), frame("gradient"));
        assertEquals("#FFFF8800", colorOf(frame("hex"), "x1"), frame("hex"));
    }

    @Test
    void glowDimTooltipsKeybindChipsAndClickSoundsShow() {
        assertTrue(frame("glow on").contains("#11FF8800"), frame("glow on"));
        assertFalse(frame("glow off").contains("#11FF8800"), frame("glow off"));
        assertTrue(frame("glow off").contains("gradient 0 0 960 540 #C70B0B0D"), frame("glow off"));
        // Setting dim to 0 lowers the background's alpha from C7 to 6E.
        assertTrue(frame("no dim").contains("gradient 0 0 960 540 #6E0B0B0D"), frame("no dim"));
        assertTrue(frame("tooltip").contains("text \"Corner roundness"), frame("tooltip"));
        assertFalse(frame("no tooltip").contains("text \"Corner roundness"), frame("no tooltip"));
        assertTrue(frame("grid").contains("text \"K\" 465 155"), frame("grid"));
        assertFalse(frame("no chips").contains("text \"K\" 465 155"), frame("no chips"));
        // Sounds are read between chat markers: click sounds play before the silent marker, and
        // none play between it and the scaled marker.
        String beforeSilent = out.substring(out.indexOf("chat sent: no chips"), out.indexOf("chat sent: silent\n"));
        assertTrue(beforeSilent.contains("sound minecraft:ui.button.click"), beforeSilent);
        String silent = out.substring(out.indexOf("chat sent: silent\n"), out.indexOf("chat sent: scaled"));
        assertFalse(silent.contains("sound "), silent);
    }

    @Test
    void guiScaleAndAnimationsShapeTheOpenMenu() {
        // The opening frame is taken before the menu's animation has settled, so EDIT HUD is not
        // yet at its place; 100 ms later it is.
        assertFalse(frame("opening").contains("text \"EDIT HUD\" 691 105"), frame("opening"));
        assertTrue(frame("grid").contains("text \"EDIT HUD\" 691 105"), frame("grid"));
        assertTrue(frame("scaled").contains("text \"EDIT HUD\" 628 155"), frame("scaled"));
        // Closing and reopening the menu keeps the 0.7 scale.
        assertTrue(frame("reopened").contains("text \"EDIT HUD\" 628 155"), frame("reopened"));
    }
}
