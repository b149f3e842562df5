/*
 * Holds the menu-background settings and publishes them through one static instance, which the
 * constructor sets before it describes each setting and enables the module. The static accessors
 * for particles, particle amount, crest and vignette read that instance. While no instance exists
 * they return fixed defaults (true, 120, true, true), so callers may query them before
 * construction. The snow and wind getters are instance methods, so callers need a reference, for
 * example from getInstance(). Snow Amount and Wind are offered only while Snowflakes is on.
 */
package com.example.myclient;

/**
 * Custom monochrome main-menu background, with optional drifting particles, a faint crest
 * watermark, a vignette and legacy falling snow.
 */
public class CozyMenuModule extends HudElement {
    /**
     * Null until the constructor runs; a later construction replaces it, and every static accessor
     * then reads the newer object.
     */
    private static CozyMenuModule instance;

    private final BooleanSetting customBackground = addSetting(new BooleanSetting("Custom Background", true));
    private final BooleanSetting particles = addSetting(new BooleanSetting("Particles", true));
    /**
     * The fallback of 120 in getParticleAmount mirrors the first numeric argument here.
     */
    private final SliderSetting particleAmount = addSetting(new SliderSetting("Particle Amount", 120.0, 40.0, 240.0, 10.0, true));
    private final BooleanSetting crestWatermark = addSetting(new BooleanSetting("Crest Watermark", true));
    private final BooleanSetting vignette = addSetting(new BooleanSetting("Vignette", true));
    // Legacy falling snow on in-game menus, off by default.
    private final BooleanSetting snowflakes = addSetting(new BooleanSetting("Snowflakes", false));
    private final SliderSetting snowAmount = addSetting(new SliderSetting("Snow Amount", 150.0, 20.0, 320.0, 10.0, true));
    private final SliderSetting wind = addSetting(new SliderSetting("Wind", 6.0, -30.0, 30.0, 1.0, true));

    public CozyMenuModule() {
        super("CozyMenu", "Cozy Menu", "Custom monochrome main-menu background.", Category.MISC);
        // Assigned first, so the static accessors see this object even while the rest of the
        // constructor is still running.
        instance = this;
        customBackground.setDescription("Replace the vanilla panorama with the cozy monochrome scene");
        particles.setDescription("Soft monochrome motes drifting up behind the menu");
        particleAmount.setDescription("How many particles drift across the scene");
        crestWatermark.setDescription("Faint Acme crest behind the menu");
        vignette.setDescription("Darken the screen edges for a softer, framed look");
        snowflakes.setDescription("Legacy falling snow on the in-game menus (off by default)");
        // A method reference is passed rather than the current value, so visibility can follow
        // later changes to Snowflakes.
        snowAmount.setDescription("How many snowflakes fall").setVisibleWhen(snowflakes::getValue);
        wind.setDescription("Sideways drift of the snow").setVisibleWhen(snowflakes::getValue);
        // The module starts enabled without any user action.
        setEnabled(true);
    }

    public static CozyMenuModule getInstance() {
        return instance;
    }

    /** Whether the custom cozy background is enabled. */
    public boolean hasCustomBackground() {
        return customBackground.getValue();
    }

    // ---- static settings accessors -------------------------------

    public static boolean shouldShowParticles() {
        // With no instance this reports true, matching the setting's own initial value.
        return instance == null ? true : instance.particles.getValue();
    }

    public static int getParticleAmount() {
        return instance == null ? 120 : instance.particleAmount.getIntValue();
    }

    public static boolean shouldShowCrest() {
        return instance == null ? true : instance.crestWatermark.getValue();
    }

    public static boolean shouldShowVignette() {
        return instance == null ? true : instance.vignette.getValue();
    }

    /**
     * Unlike the accessors above there is no null fallback, so the caller must already hold an
     * instance.
     */
    public boolean isSnowEnabled() {
        return snowflakes.getValue();
    }

    public int getSnowAmount() {
        return snowAmount.getIntValue();
    }

    public float getWindSpeed() {
        return wind.getFloatValue();
    }
}
