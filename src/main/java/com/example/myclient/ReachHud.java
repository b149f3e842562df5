/*
 * Each render draws one HUD line with the player's distance to field_1692, to two decimals. It
 * shows "--" when either the player or that target is missing. The text goes to
 * RenderUtil.drawHudElement with this element's colour, background and shadow settings.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * Reach — shows how far the entity the crosshair is looking at is, in blocks.
 *
 * <p>Uses the client's currently targeted entity.
 */
public class ReachHud extends HudElement {

    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color",
        -1));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color",
        0x90000000));

    public ReachHud() {
        super("Reach", "Reach",
                "Distance to the entity you're looking at.",
                Category.HUD);
        setX(2);
        setY(74);
        showLabel.setDescription("Prefix the value with 'Reach:'");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        String value;
        // Both must be non-null before the distance is computed; 3.14159 formats as "3.14". The
        // default locale is used, so the decimal separator may be a comma.
        if (client.field_1724 != null && client.field_1692 != null) {
            value = String.format("%.2f", client.field_1724.method_5739(client.field_1692));
        } else {
            value = "--";
        }
        String label = (showLabel.getValue() ? "Reach: " : "") + value;
        RenderUtil.drawHudElement(this, context, label, textColor.getValue(), background.getValue(),
            backgroundColor.getValue(), textShadow.getValue());
    }
}
