package com.example.myclient;

/**
 * Central source of truth for theme colors; built-in themes are fixed palettes,
 * Monochrome is the editable one (read from ModSettings). Custom adjustments
 * (vividness/brightness) are applied here by scaling saturation/brightness in
 * HSV, so callers read the adjusted colors instead of the raw picked value.
 */
public final class ThemeColors {
    /**
     * All built-in palette colors are fully opaque.
     */
    private static final int NEUTRAL_PRIMARY   = 0xFFCFCFCF;
    private static final int NEUTRAL_SECONDARY = 0xFFEAEAEA;
    private static final int BLUE_PRIMARY      = 0xFF5B8CFF;
    private static final int BLUE_SECONDARY    = 0xFF8FB4FF;
    private static final int VIBRANT_PRIMARY   = 0xFFFF3CAC;
    private static final int VIBRANT_SECONDARY = 0xFF22D3EE;
    private static final int DARK_PRIMARY      = 0xFF3A4060;
    private static final int DARK_SECONDARY    = 0xFF4A5278;

    private ThemeColors() {}

    public static int getPrimaryColor() {
        return applyAdjustments(primaryForTheme());
    }

    public static int getSecondaryColor() {
        return applyAdjustments(secondaryForTheme());
    }

    public static boolean isGradientStyle() {
        // Exact, case-sensitive match.
        return "Gradient".equals(ModSettings.getAccentMode());
    }

    private static int primaryForTheme() {
        switch (getThemeName()) {
            case "Blue":       return BLUE_PRIMARY;
            case "Vibrant":    return VIBRANT_PRIMARY;
            case "Dark":       return DARK_PRIMARY;
            case "Monochrome":
            // Unknown preset names also fall through to the user-editable colors.
            default:           return ModSettings.getAccentColor(); // user-editable slot 1
        }
    }

    private static int secondaryForTheme() {
        switch (getThemeName()) {
            case "Blue":       return BLUE_SECONDARY;
            case "Vibrant":    return VIBRANT_SECONDARY;
            case "Dark":       return DARK_SECONDARY;
            case "Monochrome":
            default:           return ModSettings.getAccentColor2();   // user-editable slot 2
        }
    }

    private static String getThemeName() {
        return ModSettings.getThemePreset();
    }

    /** Scale a color's S and V by the configured vividness/brightness. No-op
     *  (same int back) when both sliders sit at the 1.0 identity, so default
     *  colors never drift through an unnecessary HSV round-trip. Hue is never
     *  touched — sliders adjust intensity, not tint. */
    private static int applyAdjustments(int color) {
        float vividness = ModSettings.getVividness();
        float brightness = ModSettings.getBrightness();
        // With both sliders at 1.0 the color comes back untouched. Lowering either one routes it
        // through HSV.
        if (vividness >= 0.999f && brightness >= 0.999f) return color;

        // Alpha is split off and put back, since the HSV conversion receives RGB only.
        int alpha = (color >>> 24) & 0xFF;
        float[] hsv = ColorUtils.rgbToHsv(color & 0xFFFFFF);
        // For example, saturation 0.8 at vividness 0.5 becomes 0.4. clamp01 keeps both results in
        // [0, 1].
        float s = clamp01(hsv[1] * vividness);
        float v = clamp01(hsv[2] * brightness);
        return ColorUtils.hsvToArgb(hsv[0], s, v, alpha);
    }

    private static float clamp01(float f) {
        if (f < 0f) return 0f;
        if (f > 1f) return 1f;
        return f;
    }
}
