package com.example.myclient;

/**
 * Recolours the sky and can keep the stars visible all day.
 *
 * <ul>
 *   <li><b>Custom color</b> — tints the sky with the chosen colour.</li>
 *   <li><b>Always stars</b> — keeps the star layer visible even during the day.</li>
 * </ul>
 *
 * <p>The state is exposed through the static accessors below.
 */
public class CustomSky extends HudElement {

    /** Default sky colour. */
    private static final int DEFAULT_COLOR = 0xFF6CA0E0; // a clear daytime blue (ARGB)
    /**
     * Holds the most recently constructed instance for the static accessors; stays null until the
     * module is built.
     */
    private static CustomSky INSTANCE;

    private final BooleanSetting skyTint = addSetting(new BooleanSetting("Custom Color", true));
    private final IntSetting skyColor = addSetting(new IntSetting("Sky Color", DEFAULT_COLOR));
    private final BooleanSetting keepStars = addSetting(new BooleanSetting("Always Stars", false));

    public CustomSky() {
        super("CustomSky", "Custom Sky", "Recolours the sky and can keep the stars out all day.", Category.RENDER);
        INSTANCE = this;
        skyTint.setDescription("Tint the sky with the chosen colour");
        skyColor.setDescription("The colour the sky is tinted to");
        keepStars.setDescription("Keep the stars visible even during the day");
    }

    public static CustomSky getInstance() {
        return INSTANCE;
    }

    /** {@code true} while the module exists and is enabled. */
    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }

    /** {@code true} while the custom sky colour should be applied. */
    public static boolean isTinting() {
        // False before construction or while disabled, so callers need no null check of their own.
        return isActive() && INSTANCE.skyTint.getValue();
    }

    /** The ARGB colour the sky is tinted with. */
    public static int getSkyColor() {
        // Returns the setting even while the module is disabled, so callers gate on isTinting()
        // first.
        return INSTANCE == null ? DEFAULT_COLOR : INSTANCE.skyColor.getValue();
    }

    /** {@code true} while the star layer should render outside the night window. */
    public static boolean isKeepingStars() {
        return isActive() && INSTANCE.keepStars.getValue();
    }
}
