package com.example.myclient;

/**
 * FullBright: brightens the world so caves and night are fully lit.
 *
 * This module serves as the enable toggle and exposes the gamma value chosen
 * on its slider.
 */
public class FullBrightModule extends HudElement {
    /**
     * Last constructed instance. getInstance returns null until the module is built.
     */
    private static FullBrightModule instance;

    private final SliderSetting gammaSetting;

    public FullBrightModule() {
        super("FullBright", "FullBright", "Brightens the world so caves and night are fully lit.", Category.RENDER);
        instance = this;

        // Slider range 1..100 in steps of 1, default 15. getGamma returns this value unchanged.
        gammaSetting = addSetting(new SliderSetting("Gamma", 15.0, 1.0, 100.0, 1.0, true));
    }

    public static FullBrightModule getInstance() {
        return instance;
    }

    /** Gamma value from the slider. */
    public double getGamma() {
        return gammaSetting.getValue();
    }
}
