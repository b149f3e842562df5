/*
 * Holds the colour choices for hearts, food and armour and exposes them through static methods.
 * The is...Enabled checks combine the module's enabled state with each bar's toggle. The colour
 * getters return a value even while the module is off, and before construction they fall back to
 * the defaults. getHeartColor can instead blend the low-health colour with the heart colour using
 * the player's health fraction.
 */
package com.example.myclient;

/**
 * HealthBar: a recolour of the vanilla hearts, food/hunger and armour bars.
 * Heart colours support a health-based gradient; dependent settings are only
 * shown while the options they belong to are on.
 * Layout is untouched in every mode — only the colours change.
 */
public class HealthBarModule extends HudElement {
    /**
     * Set by the constructor; every static method reads it and treats null as not enabled or as
     * the default colour.
     */
    private static HealthBarModule instance;

    // Pink hearts by default so the effect is obvious the moment you enable it.
    private static final int DEFAULT_HEART_COLOR = 0xFFFF7AB8;
    private static final int DEFAULT_LOW_HEALTH_COLOR = 0xFFFF2A2A; // vivid red at critical health
    private static final int DEFAULT_FOOD_COLOR = 0xFFFFC24D;       // amber
    private static final int DEFAULT_ARMOR_COLOR = 0xFF7FC8FF;      // light blue

    private final BooleanSetting colorHearts;
    private final IntSetting heartColor;
    private final BooleanSetting healthGradient;
    private final IntSetting lowHealthColor;

    private final BooleanSetting colorFood;
    private final IntSetting foodColor;

    private final BooleanSetting colorArmor;
    private final IntSetting armorColor;

    public HealthBarModule() {
        super("HealthBar", "Health Bar", "Recolours the vanilla hearts, food/hunger and armour bars. Layout stays 100% vanilla.", Category.RENDER);
        instance = this;

        colorHearts = addSetting(new BooleanSetting("Color Hearts", true));
        heartColor = addSetting(new IntSetting("Heart Color", DEFAULT_HEART_COLOR));
        healthGradient = addSetting(new BooleanSetting("Health Gradient", false));
        lowHealthColor = addSetting(new IntSetting("Low Health Color", DEFAULT_LOW_HEALTH_COLOR));

        colorFood = addSetting(new BooleanSetting("Color Food", true));
        foodColor = addSetting(new IntSetting("Food Color", DEFAULT_FOOD_COLOR));

        colorArmor = addSetting(new BooleanSetting("Color Armor", true));
        armorColor = addSetting(new IntSetting("Armor Color", DEFAULT_ARMOR_COLOR));

        colorHearts.setDescription("Recolour the vanilla hearts. The sprite is desaturated then tinted, so the red is fully replaced — ANY colour (incl. blue/green) looks clean.");
        heartColor.setDescription("Heart colour. Replaces the vanilla red entirely (not a multiply), so every hue reproduces cleanly. Pink is the default so the effect is obvious.");
        // These are passed as method references, so each toggle is read whenever visibility is
        // checked rather than captured once.
        heartColor.setVisibleWhen(colorHearts::getValue);
        healthGradient.setDescription("Lerp the heart tint from the heart colour (full HP) toward the low colour as you take damage.");
        healthGradient.setVisibleWhen(colorHearts::getValue);
        lowHealthColor.setDescription("Heart tint at low health when Health Gradient is on (same multiply caveat).");
        // Both switches are required, because the low colour is used only by gradient hearts.
        lowHealthColor.setVisibleWhen(() -> colorHearts.getValue() && healthGradient.getValue());

        colorFood.setDescription("Recolour the food/hunger row. Desaturated then tinted, so the brown is fully replaced — any colour looks clean.");
        foodColor.setDescription("Food colour. Replaces the vanilla brown entirely (not a multiply), so every hue reproduces cleanly.");
        foodColor.setVisibleWhen(colorFood::getValue);

        colorArmor.setDescription("Recolour the armour row.");
        armorColor.setDescription("Armour colour. Fully replaces the vanilla grey — any colour reproduces cleanly.");
        armorColor.setVisibleWhen(colorArmor::getValue);
    }

    public static HealthBarModule getInstance() {
        return instance;
    }

    public static boolean isModuleActive() {
        return instance != null && instance.isEnabled();
    }

    public static boolean isColorHeartsEnabled() {
        // The && short-circuits inside isModuleActive, so instance is never dereferenced while it
        // is null.
        return isModuleActive() && instance.colorHearts.getValue();
    }

    public static boolean isColorFoodEnabled() {
        return isModuleActive() && instance.colorFood.getValue();
    }

    public static boolean isColorArmorEnabled() {
        return isModuleActive() && instance.colorArmor.getValue();
    }

    /** Heart tint — health-based gradient when enabled, else the fixed heart colour. */
    public static int getHeartColor() {
        // This ignores isEnabled and the Color Hearts toggle, so it returns a colour even while
        // recolouring is off.
        if (instance == null) return DEFAULT_HEART_COLOR;
        // The gradient is computed from current health on every call, so the tint follows damage
        // with nothing cached.
        if (instance.healthGradient.getValue()) {
            // getHealthRatio is 1 (full) → 0 (critical); lerp fixed colour → low-health colour.
            return ColorUtils.lerpColor(instance.lowHealthColor.getValue(), instance.heartColor.getValue(), instance.getHealthRatio());
        }
        return instance.heartColor.getValue();
    }

    public static int getFoodColor() {
        return instance == null ? DEFAULT_FOOD_COLOR : instance.foodColor.getValue();
    }

    public static int getArmorColor() {
        return instance == null ? DEFAULT_ARMOR_COLOR : instance.armorColor.getValue();
    }

    /** Current health as a 0..1 fraction (1 = full, 0 = dust). */
    private float getHealthRatio() {
        // With no client or player, full health (1) is reported.
        if (client == null || client.field_1724 == null) return 1f;
        float max = client.field_1724.method_6063();
        // A zero or negative maximum would make the division meaningless, so it is also treated as
        // full health.
        if (max <= 0f) return 1f;
        float r = client.field_1724.method_6032() / max;
        // Clamped to 0..1: 24 out of a maximum of 20 gives 1, and -2 gives 0.
        return r < 0f ? 0f : (r > 1f ? 1f : r);
    }
}
