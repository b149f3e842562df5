/*
 * Builds one text line from client.field_1724's three position values, optionally prefixed with
 * "XYZ: " and followed by a compass letter and a dimension name, then draws it through
 * RenderUtil.drawHudElement. The line is rebuilt every frame from the current settings. Without
 * client.field_1724 the element collapses to 0×0, and the dimension part alone is skipped while
 * client.field_1687 is null. The module turns itself on in its constructor.
 */
package com.example.myclient;

import net.minecraft.class_2350;
import net.minecraft.class_332;

/**
 * HUD-модуль, отображающий текущие координаты игрока (X / Y / Z), а также
 * направление взгляда и измерение.
 */
public class CoordinatesModule extends HudElement {
    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting showDirection = addSetting(new BooleanSetting("Show Direction", true));
    private final BooleanSetting showDimension = addSetting(new BooleanSetting("Show Dimension", false));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public CoordinatesModule() {
        super("Coordinates", "Coordinates", "Shows your X / Y / Z position and facing.", Category.HUD);
        setX(2);
        setY(14);
        setEnabled(true);

        showLabel.setDescription("Prefix the numbers with 'XYZ:'");
        showDirection.setDescription("Append the compass letter you're facing (N/E/S/W)");
        showDimension.setDescription("Append the current dimension (Overworld / Nether / End)");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // With no client.field_1724 there is nothing to report, so the size is zeroed and nothing
        // is drawn.
        if (client.field_1724 == null) {
            setSize(0, 0);
            return;
        }

        // 32 is only the initial capacity; longer lines grow the builder. Example output with all
        // options: "XYZ: 120, 64, -35  N  Overworld".
        StringBuilder text = new StringBuilder(32);
        if (showLabel.getValue()) {
            text.append("XYZ: ");
        }
        text.append(client.field_1724.method_31477()).append(", ")
                .append(client.field_1724.method_31478()).append(", ")
                .append(client.field_1724.method_31479());

        if (showDirection.getValue()) {
            // Two spaces separate each optional suffix from what precedes it.
            text.append("  ").append(compassDirection(client.field_1724.method_5735()));
        }
        // Checked independently of client.field_1724, so a null client.field_1687 only drops the
        // dimension suffix.
        if (showDimension.getValue() && client.field_1687 != null) {
            text.append("  ").append(dimensionName(
                    client.field_1687.method_27983().method_29177().method_12832()));
        }

        RenderUtil.drawHudElement(this, context, text.toString(), textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }

    private static String dimensionName(String path) {
        // Maps the three known path strings to readable names; any other path is shown as the raw
        // string.
        return switch (path) {
            case "overworld" -> "Overworld";
            case "the_nether" -> "Nether";
            case "the_end" -> "End";
            default -> path;
        };
    }

    private static String compassDirection(class_2350 direction) {
        // Only these four constants get a letter; every other class_2350 value prints "-".
        return switch (direction) {
            case field_11043 -> "N";
            case field_11035 -> "S";
            case field_11034 -> "E";
            case field_11039 -> "W";
            default -> "-";
        };
    }
}
