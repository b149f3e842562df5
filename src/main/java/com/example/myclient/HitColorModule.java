package com.example.myclient;

/**
 * HitColor: recolours the hurt flash on entities you hit with a single
 * user-chosen colour while this module is enabled.
 */
public class HitColorModule extends HudElement {
    /**
     * Set by the constructor. getHitColor falls back to the setting's default colour while it is
     * null.
     */
    private static HitColorModule instance;

    private final IntSetting hitColorSetting;

    public HitColorModule() {
        super("HitColor", "Hit Color", "Recolours the hurt flash on entities you hit.", Category.COMBAT);
        instance = this;

        hitColorSetting = addSetting(new IntSetting("Hit Color", 0xFFFF3030));

        hitColorSetting.setDescription("Colour the entity flashes when damaged");
    }

    public static boolean isModuleActive() {
        // Gates the recolour separately from the colour itself, which is returned even while
        // disabled.
        return instance != null && instance.isEnabled();
    }

    public static int getHitColor() {
        return instance == null ? 0xFFFF3030 : instance.hitColorSetting.getValue();
    }
}
