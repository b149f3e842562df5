package com.example.myclient;

/**
 * Locks the field of view to a custom value. Other code reads the state through
 * {@link #isActive()} and {@link #getFov()}.
 */
public class FovChanger extends HudElement {

    private static FovChanger INSTANCE;
    private final SliderSetting fov = addSetting(new SliderSetting("FOV", 90.0, 30.0, 150.0, 1.0, true));

    public FovChanger() {
        super("FOVChanger", "FOV Changer", "Locks your field of view to a custom value.", Category.COMBAT);
        INSTANCE = this;
        fov.setDescription("Field of view in degrees");
    }

    /** Whether the toggle is on. Safe to call before module construction. */
    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }

    /** The configured FOV, clamped by the slider; 90 before the module exists. */
    public static float getFov() {
        // Returns the setting even while disabled, so callers check isActive(); before
        // construction it matches the slider's 90 default.
        return INSTANCE == null ? 90.0f : INSTANCE.fov.getFloatValue();
    }
}
