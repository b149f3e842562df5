package com.example.myclient;

/**
 * Global ClickGUI / theme settings module. Other parts of the client read its
 * values through the static getters, which fall back to defaults while no
 * instance exists.
 */
public class ModSettings extends HudElement {

    /**
     * Set by the constructor, so the most recently built instance wins. While it is null, every
     * static getter returns a fixed fallback instead.
     */
    private static ModSettings instance;

    // --- Cosmetic toggles ---
    private final ChoiceSetting themePreset = addSetting(new ChoiceSetting(
            "Theme Preset", "Monochrome", "Monochrome", "Blue", "Vibrant", "Dark"));
    private final ChoiceSetting accentMode = addSetting(new ChoiceSetting(
            "Accent Mode", "Solid", "Solid", "Gradient"));
    /** The hand-picked accent colour, used when the theme preset is "Monochrome". */
    private final IntSetting accentColor = addSetting(new IntSetting("Accent Color", 0xFFCFCFCF));
    /** The second shade for the gradient accent. */
    private final IntSetting accentColor2 = addSetting(new IntSetting("Accent Color 2", 0xFFEAEAEA));
    private final SliderSetting vividness = addSetting(new SliderSetting(
            "Vividness", 1.0, 0.0, 1.0, 0.05));
    private final SliderSetting brightness = addSetting(new SliderSetting(
            "Brightness", 1.0, 0.0, 1.0, 0.05));

    private final BooleanSetting glow = addSetting(new BooleanSetting("Glow", true));
    private final BooleanSetting animations = addSetting(new BooleanSetting("Animations", true));
    private final SliderSetting guiScale = addSetting(new SliderSetting(
            "GUI Scale", 1.0, 0.7, 1.3, 0.05));
    /** Darkening (0 = none) behind the menu. */
    private final SliderSetting backgroundDim = addSetting(new SliderSetting("Background Dim", 0.35, 0.0, 0.85, 0.05));
    /** Corner rounding radius (px) shared by every HUD background (0 = hard corners). */
    private final SliderSetting hudRounding = addSetting(new SliderSetting("HUD Rounding", 3, 0.0, 8.0, 1.0));
    private final BooleanSetting tooltips = addSetting(new BooleanSetting("Tooltips", true));
    private final BooleanSetting showKeybinds = addSetting(new BooleanSetting("Show Keybinds", true));
    private final BooleanSetting clickSounds = addSetting(new BooleanSetting("Click Sounds", true));
    /** Modern or Classic look of the menu. */
    private final ChoiceSetting uiStyle = addSetting(new ChoiceSetting("UI Style", "Modern", "Modern", "Classic"));
    /** Restyle the main-menu buttons. */
    private final BooleanSetting customButtons = addSetting(new BooleanSetting("Custom Buttons", true));
    /** Replace the title-screen logo with the client crest. */
    private final BooleanSetting customMenuLogo = addSetting(new BooleanSetting("Custom Menu Logo", true));

    /**
     * Field initialisers run before this body, so all settings already exist when the instance is
     * published.
     */
    public ModSettings() {
        super("ClickGUI", "ClickGUI", "Theme, accent, vividness, glow, scale, tooltips, sounds & menu cosmetics.",
                Category.MISC);
        instance = this;
        uiStyle.setDescription("Switch the shift-menu between the Modern (NoRisk) look and the Classic look");
        themePreset.setDescription("Colour scheme: Monochrome (cozy default), Blue, Vibrant or Dark");
        accentMode.setDescription("Solid shade or a two-colour gradient");
        // The accent pickers only show for the Monochrome preset. The second one also needs
        // Gradient mode.
        accentColor.setDescription("Accent colour (Monochrome preset)")
                .setVisibleWhen(() -> themePreset.isSelected("Monochrome"));
        accentColor2.setDescription("Second shade for the gradient accent")
                .setVisibleWhen(() -> themePreset.isSelected("Monochrome") && accentMode.isSelected("Gradient"));
        vividness.setDescription("Accent saturation — subtle (grey) ↔ vivid (full colour)");
        brightness.setDescription("Accent brightness — dim ↔ bright");
        glow.setDescription("Soft grey halo behind active toggles, sliders & tabs");
        animations.setDescription("Smooth open / expand / hover motion");
        guiScale.setDescription("Size of the whole menu");
        backgroundDim.setDescription("Darken the world behind the menu");
        hudRounding.setDescription("Corner roundness of every HUD background (0 = sharp corners)");
        tooltips.setDescription("Floating description box at your cursor");
        showKeybinds.setDescription("Show each module's bind as a chip on its row");
        clickSounds.setDescription("Soft UI click when you toggle or press something");
        customButtons.setDescription("Restyle the main-menu buttons to match the client");
        customMenuLogo.setDescription("Replace the title-screen logo with the client crest");

        // Enabled by default.
        setEnabled(true);
    }

    /**
     * Fallbacks match each setting's declared default, so callers see the same values before and
     * after construction.
     */
    public static String getAccentMode() {
        return instance == null ? "Solid" : instance.accentMode.getValue();
    }

    /** Active colour scheme: Monochrome | Blue | Vibrant | Dark. */
    public static String getThemePreset() {
        return instance == null ? "Monochrome" : instance.themePreset.getValue();
    }

    /** 0..1 — 0 = subtle (grey), 1 = vivid (full colour). */
    public static float getVividness() {
        return instance == null ? 1.0f : instance.vividness.getFloatValue();
    }

    /** 0..1 — accent brightness, dim to bright. */
    public static float getBrightness() {
        return instance == null ? 1.0f : instance.brightness.getFloatValue();
    }

    /** The user-picked primary accent ARGB (Monochrome preset). */
    public static int getAccentColor() {
        return instance == null ? 0xFFCFCFCF : instance.accentColor.getValue();
    }

    /** The user-picked secondary accent ARGB (Monochrome preset). */
    public static int getAccentColor2() {
        return instance == null ? 0xFFEAEAEA : instance.accentColor2.getValue();
    }

    /** Primary accent colour of the active theme. */
    public static int getThemeAccentRgb() {
        // Delegates to ThemeColors and does not read accentColor or accentColor2 itself.
        return ThemeColors.getPrimaryColor();
    }

    /** Secondary accent colour of the active theme. */
    public static int getThemeAccentAlt() {
        return ThemeColors.getSecondaryColor();
    }

    /**
     * Glow reads as off with no instance, although the setting defaults to on.
     */
    public static boolean isGlowEnabled() {
        return instance != null && instance.glow.getValue();
    }

    /**
     * Unlike glow, animations read as on with no instance.
     */
    public static boolean isAnimationsEnabled() {
        return instance == null || instance.animations.getValue();
    }

    public static float getGuiScale() {
        return instance == null ? 1.0f : instance.guiScale.getFloatValue();
    }

    /** Whether the Classic UI style is selected. */
    public static boolean isClassicStyle() {
        // With no instance this returns false, which matches the "Modern" default.
        return instance != null && instance.uiStyle.isSelected("Classic");
    }

    /** Sets the UI style and saves the config. */
    public static void setClassicStyle(boolean classic) {
        // Without an instance nothing is changed or saved.
        if (instance == null) return;
        instance.uiStyle.setValue(classic ? "Classic" : "Modern");
        // Any Throwable from saving is swallowed. The new style stays set in memory even if the
        // save fails.
        try { MyClient.getInstance().getConfigManager().saveCurrentProfile(); } catch (Throwable ignored) {}
    }

    /** How strongly to darken the world behind the menu, 0..1. */
    public static float getBackgroundDim() {
        return instance == null ? 0.35f : instance.backgroundDim.getFloatValue();
    }

    /** Corner rounding radius (px) for all HUD element backgrounds. 0 = hard corners. */
    public static int getHudRounding() {
        // The cast truncates toward zero. The slider steps by 1.0, so a value of 3.0 gives 3.
        return instance == null ? 3 : (int) instance.hudRounding.getFloatValue();
    }

    /**
     * Tooltips and keybind chips read as off with no instance, although both settings default to
     * on.
     */
    public static boolean isTooltipsEnabled() {
        return instance != null && instance.tooltips.getValue();
    }

    public static boolean isShowKeybinds() {
        return instance != null && instance.showKeybinds.getValue();
    }

    public static boolean isClickSounds() {
        // This getter and the two below also require the module to be enabled. The other getters
        // ignore the enabled state.
        return instance != null && instance.isEnabled() && instance.clickSounds.getValue();
    }

    /** Whether to restyle the main-menu buttons (module enabled + sub-toggle). */
    public static boolean isCustomButtons() {
        return instance != null && instance.isEnabled() && instance.customButtons.getValue();
    }

    /** Whether to replace the title-screen logo (module enabled + sub-toggle). */
    public static boolean isCustomMenuLogo() {
        return instance != null && instance.isEnabled() && instance.customMenuLogo.getValue();
    }

}
