package com.example.myclient;

/**
 * No Hurt Cam — stops the camera from tilting when you take damage.
 */
public class NoHurtCamModule extends HudElement {

    /**
     * Set by the constructor, so the last module constructed wins. While it is null, isActive() is
     * false.
     */
    private static NoHurtCamModule instance;

    public NoHurtCamModule() {
        super("NoHurtCam", "No Hurt Cam",
                "Stops the screen from tilting when you take damage.",
                Category.RENDER);
        instance = this;
    }

    /** Returns true when the damage camera shake should be suppressed. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }
}
