package com.example.myclient;

import java.util.Locale;

import net.minecraft.class_332;

/**
 * Server TPS — shows the estimated ticks-per-second of the server you're
 * playing on, so you can tell when the server is lagging, independent of your
 * own FPS.
 *
 * <p>The value is measured locally by {@link TpsTracker}.
 */
public class ServerTpsHud extends HudElement {

    /** TPS at or above this reads as a healthy server tick rate. */
    private static final double TPS_GOOD = 18.0;

    /** TPS at or above this (but below {@link #TPS_GOOD}) reads as degraded. */
    private static final double TPS_WARN = 15.0;

    private static final int COLOR_GOOD = 0xFF55FF55;
    private static final int COLOR_WARN = 0xFFFFFF55;
    private static final int COLOR_BAD = 0xFFFF5555;
    private static final int COLOR_UNKNOWN = 0xFFAAAAAA;

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting hideInSingleplayer = addSetting(
        new BooleanSetting("Hide In Singleplayer", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    public ServerTpsHud() {
        super("ServerTPS", "Server TPS",
                "Estimated server ticks-per-second, so you can spot server lag (vs. your own FPS).",
                Category.HUD);
        setX(2);
        setY(86);
        showLabel.setDescription("Prefix the value with 'TPS:'");
        hideInSingleplayer.setDescription("Don't draw this HUD in singleplayer (there is no server to measure).");
        background.setDescription("Draw a rounded panel behind the text.");
        textShadow.setDescription("Render the text with a drop shadow.");
        backgroundColor.setDescription("Colour of the background panel behind the text.");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (this.client.field_1687 == null) {
            // Not in a world — nothing to measure; collapse to zero size.
            setSize(0, 0);
            return;
        }

        // Hides only when the setting is on; otherwise the value is still drawn in singleplayer.
        if (this.client.method_1542() && hideInSingleplayer.getValue()) {
            setSize(0, 0);
            return;
        }

        String prefix = showLabel.getValue() ? "TPS: " : "";
        String text;
        int color;
        // The colour follows the measured TPS, not a user setting. Example: 17.9 is below 18 and
        // shows the warn colour; 14.9 shows the bad colour.
        if (TpsTracker.isActive()) {
            double tps = TpsTracker.getTps();
            text = prefix + formatTps(tps);
            color = colorForTps(tps);
            // The lag suffix comes from the tracker and does not depend on the colour band.
            if (TpsTracker.isLagging()) {
                text += " (server lag)";
            }
        } else {
            // Em dash placeholder until the tracker reports a value.
            text = prefix + "\u2014";
            color = COLOR_UNKNOWN;
        }

        RenderUtil.drawHudElement(this, context, text, color, background.getValue(),
            backgroundColor.getValue(), textShadow.getValue());
    }

    private static int colorForTps(double tps) {
        if (tps >= TPS_GOOD) {
            return COLOR_GOOD;
        }
        if (tps >= TPS_WARN) {
            return COLOR_WARN;
        }
        return COLOR_BAD;
    }

    private static String formatTps(double tps) {
        // Locale.ROOT keeps a dot as the decimal separator in any user locale. Example: 19.97
        // prints as 20.0.
        return String.format(Locale.ROOT, "%.1f", tps);
    }
}
