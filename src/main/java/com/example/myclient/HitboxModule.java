/*
 * Decides which entities get a hitbox and resolves the outline and fill colour for each one.
 * shouldRenderHitbox requires the module to be enabled and, while Only Players is on, accepts only
 * class_1657 instances. getLineColor and getFillColor both go through computeColor, which picks a
 * base colour and may blend it toward Close Color by distance. It then scales the alpha by the
 * clamped line or fill alpha. Every static entry point reads the static instance and returns a
 * fixed default when it is null.
 */
package com.example.myclient;

import net.minecraft.class_1297;
import net.minecraft.class_1569;
import net.minecraft.class_1657;

/**
 * Custom-coloured, fully configurable entity hitboxes. Supports per-type colours and optional distance
 * tinting toward <em>{@link #closeColor}</em> for entities within range.
 */
public class HitboxModule extends HudElement {
    /**
     * Set by the constructor; when it is null, the static methods report inactive or return
     * default colours.
     */
    private static HitboxModule instance;

    /**
     * Also returned as the outline colour when no instance exists, and scaled by 0.25 for the
     * fallback fill colour.
     */
    private static final int DEFAULT_BOX_COLOR = 0xFF55C8FF;     // the uniform box colour
    private static final int DEFAULT_PLAYER_COLOR = 0xFF55C8FF;  // players
    private static final int HOSTILE_COLOR = 0xFFFF4D4D;         // hostile mobs
    private static final int PASSIVE_COLOR = 0xFF7CFF6B;         // everything else
    private static final int CLOSE_COLOR = 0xFFFF2A2A;           // tint when within Range

    private final BooleanSetting onlyPlayers = addSetting(new BooleanSetting("Only Players", true));
    private final BooleanSetting useThemeColor = addSetting(new BooleanSetting("Use Theme Color", false));

    // Uniform box colour: shown whenever Only Players is ON and Use Theme is off.
    private final IntSetting boxColor = addSetting(new IntSetting("Box Color", DEFAULT_BOX_COLOR));
    // Per-type colours: only relevant when Only Players is OFF (showing every entity).
    private final IntSetting playerColor = addSetting(new IntSetting("Player Color", DEFAULT_PLAYER_COLOR));
    private final IntSetting hostileColor = addSetting(new IntSetting("Hostile Color", HOSTILE_COLOR));
    private final IntSetting passiveColor = addSetting(new IntSetting("Passive Color", PASSIVE_COLOR));

    private final BooleanSetting distanceColor = addSetting(new BooleanSetting("Distance Color", false));
    private final IntSetting closeColor = addSetting(new IntSetting("Close Color", CLOSE_COLOR));
    private final SliderSetting range = addSetting(new SliderSetting("Range", 3.0, 1.0, 8.0, 0.1));

    private final SliderSetting lineAlpha = addSetting(new SliderSetting("Line Alpha", 1.0, 0.0, 1.0, 0.05));
    private final BooleanSetting fill = addSetting(new BooleanSetting("Fill", false));
    private final SliderSetting fillAlpha = addSetting(new SliderSetting("Fill Alpha", 0.25, 0.0, 1.0, 0.05));

    public HitboxModule() {
        super("Hitbox", "Hitbox", "Custom-coloured, fully configurable entity hitboxes.", Category.RENDER);
        instance = this;
        onlyPlayers.setDescription("Only show hitboxes for players (off = all entities, like vanilla F3+B but coloured).");
        useThemeColor.setDescription("Use the client accent (ClickGUI > Theme) for every box, overriding the colours below.");
        // Only Players ON -> one uniform Box Color. Only Players OFF -> per-type colours for the mix.
        boxColor.setDescription("Box colour. Used for all entities unless 'Use Theme Color' is on, or (with 'Only Players' off) overridden by the per-type colours below.");
        // Shown only in the state where computeColor actually reads boxColor: theme colour off and
        // Only Players on.
        boxColor.setVisibleWhen(() -> !useThemeColor.getValue() && onlyPlayers.getValue());
        playerColor.setDescription("Box colour for players (when 'Only Players' is off).");
        // These three are shown only when computeColor reaches getTypeColor, that is with the
        // theme colour off and Only Players off.
        playerColor.setVisibleWhen(() -> !useThemeColor.getValue() && !onlyPlayers.getValue());
        hostileColor.setDescription("Box colour for hostile mobs (zombies, skeletons, slimes, ... anything 'Monster').");
        hostileColor.setVisibleWhen(() -> !useThemeColor.getValue() && !onlyPlayers.getValue());
        passiveColor.setDescription("Box colour for every other (passive / neutral / misc) entity.");
        passiveColor.setVisibleWhen(() -> !useThemeColor.getValue() && !onlyPlayers.getValue());
        distanceColor.setDescription("Tint a box toward the Close Color when the entity is within Range \u2014 a PvP 'in reach' cue.");
        closeColor.setDescription("Colour a box fades to when the entity is within Range.");
        closeColor.setVisibleWhen(distanceColor::getValue);
        range.setDescription("Distance (blocks, centre-to-centre) under which a box uses the Close Color.");
        range.setVisibleWhen(distanceColor::getValue);
        lineAlpha.setDescription("Opacity of the box outline (0 = invisible, 1 = solid). Scales the chosen colour's alpha.");
        fill.setDescription("Also fill the box with a translucent face (VertexRendering.drawFilledBox).");
        fillAlpha.setDescription("Opacity of the translucent fill faces.");
        fillAlpha.setVisibleWhen(fill::getValue);
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onDisable() {
    }

    public static boolean isHitboxActive() {
        // False when no instance has been constructed, which also makes shouldRenderHitbox return
        // false.
        return instance != null && instance.isEnabled();
    }

    public static boolean shouldShowOnlyPlayers() {
        // The true default for a null instance only matters to callers other than
        // shouldRenderHitbox, which has already returned false by then.
        return instance == null || instance.onlyPlayers.getValue();
    }

    public static boolean shouldRenderHitbox(class_1297 entity) {
        // A null entity never gets a box, even while the module is active.
        if (!isHitboxActive() || entity == null) {
            return false;
        }
        if (shouldShowOnlyPlayers()) {
            // Show all players, including the local player so our own hitbox is visible.
            return entity instanceof class_1657;
        }
        // With Only Players off, every non-null entity qualifies.
        return true;
    }

    public static boolean isFillEnabled() {
        // Fill defaults to off when there is no instance, whereas the fill colour still has a
        // fallback value.
        return instance != null && instance.fill.getValue();
    }

    /** Resolved outline colour for {@code entity}, using the configured alpha and distance tint. */
    public static int getLineColor(class_1297 entity) {
        if (instance == null) {
            return DEFAULT_BOX_COLOR;
        }
        return instance.computeColor(entity, instance.lineAlpha.getFloatValue());
    }

    /** Resolved fill colour for {@code entity} (fill alpha). */
    public static int getFillColor(class_1297 entity) {
        if (instance == null) {
            // The fallback fill is the default colour at a quarter of the alpha, matching the fill
            // slider's initial 0.25.
            return ColorUtils.scaleAlpha(DEFAULT_BOX_COLOR, 0.25f);
        }
        return instance.computeColor(entity, instance.fillAlpha.getFloatValue());
    }

    /**
     * The base colour follows a fixed precedence: the theme colour beats the uniform Box Color,
     * which beats the per-type colours. Distance tinting applies to whichever is chosen.
     */
    private int computeColor(class_1297 entity, float alpha) {
        int color;
        if (useThemeColor.getValue()) {
            color = ThemeColors.getPrimaryColor();
        } else if (onlyPlayers.getValue()) {
            // Only Players is ON -> a single uniform box colour for every box.
            color = boxColor.getValue();
        } else {
            // Only Players is OFF -> colour by entity type so players / hostiles / passives distinguish.
            color = getTypeColor(entity);
        }

        // Tinting is skipped when client.field_1724 is null, when entity is null, and when entity
        // is field_1724 itself, so that object's own box keeps its base colour.
        if (distanceColor.getValue() && client.field_1724 != null && entity != null && entity != client.field_1724) {
            double distance = client.field_1724.method_5739(entity);
            double rangeValue = range.getValue();
            if (distance <= rangeValue) {
                // Closeness runs from 1 at distance 0 to 0 at exactly the range. For example, a
                // range of 3 and a distance of 1.5 give 1 - 0.5 = 0.5, which is passed to
                // lerpColor. A range of 0 or less skips the division and uses 1.
                float closeness = rangeValue <= 0 ? 1.0f : (float) (1.0 - distance / rangeValue);
                color = ColorUtils.lerpColor(color, closeColor.getValue(), closeness);
            }
        }
        // The alpha is clamped to 0..1 before scaling, so the line and fill sliders cannot push it
        // outside that span.
        return ColorUtils.scaleAlpha(color, clamp01(alpha));
    }

    private int getTypeColor(class_1297 entity) {
        // class_1657 is tested before class_1569, so an object matching both gets playerColor;
        // anything matching neither gets passiveColor.
        if (entity instanceof class_1657) {
            return playerColor.getValue();
        }
        if (entity instanceof class_1569) {
            return hostileColor.getValue();
        }
        return passiveColor.getValue();
    }

    private static float clamp01(float alpha) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0; NaN fails both comparisons and is
        // returned unchanged.
        return alpha < 0f ? 0f : (alpha > 1f ? 1f : alpha);
    }
}
