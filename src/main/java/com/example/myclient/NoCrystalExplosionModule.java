package com.example.myclient;

/**
 * Cosmetic toggle that hides explosion particle clouds. One sub-option:
 *   - Hide Particles: skip the explosion particle types.
 *
 * Holds a single static instance so other code can query the toggle through the static methods.
 */
public class NoCrystalExplosionModule extends HudElement {

    /**
     * Set by the constructor; both static queries report false until an instance exists.
     */
    private static NoCrystalExplosionModule INSTANCE;

    private final BooleanSetting hideParticles = addSetting(new BooleanSetting("Hide Particles", true));

    public NoCrystalExplosionModule() {
        super("NoCrystalExplosion", "No Crystal Explosion",
            "Hides explosion particle clouds (crystals/beds/anchors) so PvP isn't a whiteout. "
                + "Cosmetic only.", Category.RENDER);
        INSTANCE = this;
        hideParticles.setDescription("Hide explosion particle clouds (EXPLOSION/EXPLOSION_EMITTER/FLASH)");
    }

    /** True while the module is enabled. */
    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }

    public static boolean isHidingParticles() {
        // The sub-option has effect only while the module itself is enabled.
        return isActive() && INSTANCE.hideParticles.getValue();
    }
}
