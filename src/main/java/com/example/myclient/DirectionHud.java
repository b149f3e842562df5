/*
 * Builds a one-line facing readout each frame. The class_2350 value from method_5735 is mapped to
 * a full name, and an optional bracketed letter and an optional rounded yaw are appended. The
 * whole string then goes to RenderUtil.drawHudElement with the colour, panel and shadow settings.
 */
package com.example.myclient;

import net.minecraft.class_2350;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Shows the compass direction the player is facing (north / east / south / west).
 */
public class DirectionHud extends HudElement {

    private final BooleanSetting showAxis = addSetting(new BooleanSetting("Show Axis", true));
    private final BooleanSetting showYaw = addSetting(new BooleanSetting("Show Yaw", false));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public DirectionHud() {
        super("Direction", "Direction", "Shows the compass direction you're facing.", Category.HUD);
        setX(2);
        setY(38);
        showAxis.setDescription("Append the short axis letter in brackets, e.g. [N]");
        showYaw.setDescription("Append your exact yaw in degrees");
    }

    @Override
    public void onRender(class_332 drawContext, float tickDelta) {
        // Without field_1724 the element reports zero size and draws nothing, which also keeps the
        // calls below from running on null.
        if (client.field_1724 == null) { setSize(0, 0); return; }

        class_2350 dir = client.field_1724.method_5735();
        StringBuilder sb = new StringBuilder(24);
        sb.append(cardinalName(dir));
        if (showAxis.getValue()) sb.append(" [").append(axisLetter(dir)).append(']');
        if (showYaw.getValue()) {
            // The value from method_36454 passes through class_3532.method_15393 before rounding;
            // Math.round gives the nearest whole number, so 89.6 shows as "90°".
            float yaw = class_3532.method_15393(client.field_1724.method_36454());
            sb.append(' ').append(Math.round(yaw)).append('°');
        }
        RenderUtil.drawHudElement(this, drawContext, sb.toString(),
                textColor.getValue(), background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }

    /**
     * Only the four listed constants get a name; any other class_2350 value falls to the default
     * and shows "-".
     */
    private static String cardinalName(class_2350 dir) {
        return switch (dir) {
            case field_11043 -> "North";
            case field_11035 -> "South";
            case field_11034 -> "East";
            case field_11039 -> "West";
            default -> "-";
        };
    }

    /**
     * Mirrors the cases of cardinalName, so with both parts on the text reads like "North [N]".
     */
    private static String axisLetter(class_2350 dir) {
        return switch (dir) {
            case field_11043 -> "N";
            case field_11035 -> "S";
            case field_11034 -> "E";
            case field_11039 -> "W";
            default -> "-";
        };
    }
}
