package com.example.myclient;

/**
 * Settings — the colour and tint intensity of the whole shift menu.
 */
public class SettingsModule extends HudElement {

    private static SettingsModule instance;

    /** Default menu colour: light grey. */
    private static final int DEFAULT_COLOR = 0xFFCFCFCF;

    /** Colour the whole shift menu adopts. Grey reproduces the cosy default look. */
    private final IntSetting menuColorSetting =
            addSetting(new IntSetting("Menu Color", DEFAULT_COLOR));

    /** How strongly a non-grey Menu Color tints the dark panels. */
    private final SliderSetting intensitySetting =
            addSetting(new SliderSetting("Intensity", 0.6, 0.05, 1.0, 0.05));

    public SettingsModule() {
        super("Settings", "Menu Color",
                "Change the colour of the whole shift menu — just pick a Menu Color.",
                Category.SETTINGS);
        instance = this;
        menuColorSetting.setDescription(
                "The colour the entire shift menu adopts. Grey = the cosy default look.");
        intensitySetting.setDescription(
                "How strongly a colour tints the dark panels (no effect on plain grey).");
        // Enabled by default.
        setEnabled(true);
    }

    public static SettingsModule getInstance() {
        return instance;
    }

    /** True when the menu-color customiser should recolour the shift menu. */
    public static boolean isActive() {
        // The constructor enables the module, so this is true unless the user turns it off.
        return instance != null && instance.isEnabled();
    }

    /** The user-picked menu color, or {@link #DEFAULT_COLOR} before init. */
    public static int getMenuColor() {
        // The fallback before construction has to match the setting default; keep DEFAULT_COLOR
        // and the IntSetting in step.
        return instance == null ? DEFAULT_COLOR : instance.menuColorSetting.getValue();
    }

    /** Tint intensity; 0.6 before init. */
    public static float getIntensity() {
        // 0.6 mirrors the slider default and has to change with it. The slider allows 0.05 to 1.0
        // in steps of 0.05.
        return instance == null ? 0.6f : instance.intensitySetting.getFloatValue();
    }
}
