package com.example.myclient;

/**
 * Scales the totem-of-undying pop animation. Pure visual.
 */
public class TotemPopSizeModule extends HudElement {

    /** Most recently created instance. */
    private static TotemPopSizeModule instance;

    /** The pop-animation scale. */
    private final SliderSetting size = addSetting(new SliderSetting("Size", 1.0, 0.2, 3.0, 0.05));

    /**
     * Registered in the RENDER category under the id "TotemPopSize".
     */
    public TotemPopSizeModule() {
        super("TotemPopSize", "Totem Pop Size", "Scales the totem-of-undying pop animation (visual only).",
                Category.RENDER);
        // Static queries read the most recently constructed instance.
        instance = this;

        // Slider range is 0.2 to 3.0 in steps of 0.05, default 1.0.
        size.setDescription("Size of the totem pop animation (1.0 = vanilla)");
    }

    /** True while the totem-pop size change should be applied. */
    public static boolean isActive() {
        // False until an instance exists and is enabled.
        return instance != null && instance.isEnabled();
    }

    /** The current pop-animation scale (1.0 when the module is missing). */
    public static float getSize() {
        // Returns 1.0 without an instance, regardless of the enabled state.
        return instance == null ? 1f : instance.size.getFloatValue();
    }
}
