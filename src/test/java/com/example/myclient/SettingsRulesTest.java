package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import org.junit.jupiter.api.Test;

/** The rules the menu rests on: each setting kind's JSON and limits, profile names and files, theme colour maths. */
class SettingsRulesTest {

    static Setting setting(HudElement module, String name) {
        return module.getSettings().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void eachSettingKindRoundTripsThroughJsonWithinItsLimits() {
        BooleanSetting bool = new BooleanSetting("b", true);
        bool.fromJson(new JsonPrimitive("yes"));
        assertFalse(bool.getValue());
        bool.fromJson(JsonNull.INSTANCE);
        assertFalse(bool.getValue());

        SliderSetting slider = new SliderSetting("s", 0.5, 0.1, 1.0, 0.05);
        slider.fromJson(new JsonPrimitive(0.42));
        assertEquals(0.40, slider.getValue(), 1e-9);
        slider.fromJson(new JsonPrimitive(7));
        assertEquals(1.0, slider.getValue(), 1e-9);
        slider.setValue(Double.NaN);
        assertEquals(0.1, slider.getValue(), 1e-9);
        assertEquals(0.1, new SliderSetting("t", 0, 0.1, 1.0, 0.05).getValue(), 1e-9);

        ChoiceSetting choice = new ChoiceSetting("c", "Blue", "Monochrome", "Blue", "Dark");
        choice.fromJson(new JsonPrimitive("Pink"));
        assertEquals("Blue", choice.getValue());
        choice.fromJson(new JsonPrimitive("Dark"));
        choice.cycle(1);
        assertEquals("Monochrome", choice.getValue());
        choice.cycle(-1);
        assertEquals("Dark", choice.toJson().getAsString());

        IntSetting color = new IntSetting("i", 0);
        color.fromJson(new IntSetting("j", 0x90FF8800).toJson());
        assertEquals(0x90, color.getAlpha());
        assertEquals(0x88, color.getGreen());
        assertThrows(NumberFormatException.class, () -> color.fromJson(new JsonPrimitive("red")));

        KeybindSetting key = new KeybindSetting("k", 75);
        key.fromJson(new JsonPrimitive(0));
        assertFalse(key.isBound());
        assertEquals("None", key.getKeyName());
    }

    @Test
    void profileNamesAreSanitisedAndProfilesAreFilesThatSwitchCreateAndDelete() throws Exception {
        assertEquals("MyProfile", ProfileManager.sanitizeName("My/Profile!"));
        assertEquals("", ProfileManager.sanitizeName(" ../ "));
        assertEquals(24, ProfileManager.sanitizeName("x".repeat(30)).length());

        Play.clearConfig();
        ModuleManager modules = new ModuleManager();
        FpsDisplay fps = new FpsDisplay();
        modules.addModule(fps);
        ProfileManager profiles = new ProfileManager(modules);
        profiles.init();
        assertTrue(Files.exists(Play.CONFIG.resolve("profiles/Default.json")));

        profiles.createProfile("pvp");
        fps.setEnabled(false);
        profiles.switchProfile("Default");
        assertTrue(fps.isEnabled());
        assertEquals(List.of("Default", "pvp"), profiles.listProfiles());
        profiles.switchProfile("pvp");
        assertFalse(fps.isEnabled());

        profiles.deleteProfile("pvp");
        assertEquals("Default", profiles.getCurrentProfile());
        assertTrue(fps.isEnabled());
        assertEquals("Default", Files.readString(Play.CONFIG.resolve("active.txt")));
        profiles.deleteProfile("Default");
        assertTrue(Files.exists(Play.CONFIG.resolve("profiles/Default.json")));
    }

    @Test
    void theThemeAccentScalesSaturationAndBrightnessAndKeepsHueAndAlpha() {
        ModSettings settings = new ModSettings();
        assertEquals(0xFFCFCFCF, ThemeColors.getPrimaryColor());
        ((ChoiceSetting) setting(settings, "Theme Preset")).setValue("Blue");
        assertEquals(0xFF5B8CFF, ThemeColors.getPrimaryColor());
        ((SliderSetting) setting(settings, "Brightness")).setValue(0.5);
        assertEquals(0xFF2E4680, ThemeColors.getPrimaryColor());
        ((SliderSetting) setting(settings, "Vividness")).setValue(0);
        assertEquals(0xFF808080, ThemeColors.getPrimaryColor());
        ((ChoiceSetting) setting(settings, "Theme Preset")).setValue("Monochrome");
        ((IntSetting) setting(settings, "Accent Color")).setValue(0x80FF0000);
        assertEquals(0x80808080, ThemeColors.getPrimaryColor());
        assertFalse(ThemeColors.isGradientStyle());
    }
}
