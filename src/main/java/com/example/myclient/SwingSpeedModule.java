package com.example.myclient;

import net.minecraft.class_1799;
import net.minecraft.class_3489;

/**
 * Swing Speed — a pure <b>animation</b> retimer. It does not change attack
 * cooldown or damage; it only scales how long the hand swing animation takes,
 * optionally only while holding a sword.
 *
 * Rendering code reads the state through the static queries below.
 */
public class SwingSpeedModule extends HudElement {

    /** Most recently created instance. */
    private static SwingSpeedModule instance;

    /** The swing-duration multiplier. */
    private final SliderSetting swingSpeed = addSetting(new SliderSetting("Swing Speed", 1.0, 0.25, 3.0, 0.05));
    /**
     * Off by default, so the retimed swing applies to every held item.
     */
    private final BooleanSetting onlySword = addSetting(new BooleanSetting("Only Sword", false));

    public SwingSpeedModule() {
        super("SwingSpeed", "Swing Speed",
                "Changes how fast the hand swing animation plays (animation only).",
                Category.COMBAT);
        // The static queries read whichever instance was constructed last; before any construction
        // they return the defaults below.
        instance = this;

        // Range 0.25 to 3.0 in steps of 0.05; 1.0 leaves the swing unchanged.
        swingSpeed.setDescription(
                "Animation duration multiplier. 1.0 = vanilla, higher = faster swing, lower = slower (like a pickaxe). Does NOT change attack cooldown or damage.");
        onlySword.setDescription("Only retime the swing while holding a sword");
    }

    /** True while the module is enabled. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    /** The current animation multiplier (1.0 when the module is missing). */
    public static float getSwingSpeed() {
        // Returns 1.0 when no instance exists, even if the module was never enabled, so callers
        // can multiply unconditionally.
        return instance == null ? 1f : instance.swingSpeed.getFloatValue();
    }

    /**
     * False when no instance exists, so the sword filter never applies before construction.
     */
    public static boolean isOnlySwordEnabled() {
        return instance != null && instance.onlySword.getValue();
    }

    /** Whether {@code stack} counts as a sword for the "Only Sword" filter. */
    public static boolean isSwordItem(class_1799 stack) {
        // A null or empty stack is never counted as a sword.
        return stack != null && !stack.method_7960()
                && stack.method_31573(class_3489.field_42611);
    }
}
