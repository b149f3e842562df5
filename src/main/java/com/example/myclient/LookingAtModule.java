/*
 * Builds one line describing the block at the crosshair and hands it to RenderUtil.drawHudElement.
 * The target counts only when client.field_1765 is a class_3965 with type field_1332 and the state
 * looked up in client.field_1687 is not method_26215. Without client.field_1724 or field_1687, or
 * with no target while Hide When Empty is on, the element is sized 0x0 and nothing is drawn.
 * Otherwise the text is an optional label, the block name and optional coordinates, or "--" when
 * there is no target.
 */
package com.example.myclient;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_3965;

/** "Looking at:" HUD element showing the block under the crosshair (and optionally its coordinates). */
public class LookingAtModule extends HudElement {
    private final BooleanSetting showLabel = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting showCoords = addSetting(new BooleanSetting("Show Coords", false));
    private final BooleanSetting hideWhenEmpty = addSetting(new BooleanSetting("Hide When Empty", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow = addSetting(new BooleanSetting("Text Shadow", true));
    private final IntSetting textColor = addSetting(new IntSetting("Text Color", 0xFFFFFFFF));
    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public LookingAtModule() {
        super("LookingAt", "Looking At", "Shows the block under your crosshair.", Category.HUD);
        setX(2);
        setY(98);
        hideWhenEmpty.setDescription("Draw nothing while you're not aimed at a block");
    }

    @Override
    public void onRender(class_332 context, float partialTicks) {
        // Every exit that draws nothing sets the size to 0x0 rather than leaving it unchanged.
        if (client.field_1724 == null || client.field_1687 == null) {
            setSize(0, 0);
            return;
        }

        class_2680 state = null;
        class_2338 pos = null;
        // The pattern variable hit is bound only when both conditions hold, so the position lookup
        // runs only for a hit of that type.
        if (client.field_1765 instanceof class_3965 hit
                && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            pos = hit.method_17777();
            state = client.field_1687.method_8320(pos);
            // State and position are cleared together, so the later code only ever sees both set
            // or both null and never formats coordinates from a null pos.
            if (state.method_26215()) {
                state = null;
                pos = null;
            }
        }

        if (state == null) {
            if (hideWhenEmpty.getValue()) {
                setSize(0, 0);
                return;
            }
            // Produces "Looking At: --", or just "--" when the label is off.
            String idle = (showLabel.getValue() ? "Looking At: " : "") + "--";
            RenderUtil.drawHudElement(this, context, idle, textColor.getValue(),
                    background.getValue(), backgroundColor.getValue(), textShadow.getValue());
            return;
        }

        // 48 is only the initial capacity; the builder grows if the name is longer.
        StringBuilder text = new StringBuilder(48);
        if (showLabel.getValue()) {
            text.append("Looking At: ");
        }
        text.append(state.method_26204().method_9518().getString());
        if (showCoords.getValue()) {
            // For example "Looking At: <name>  [10, 64, -3]", with two spaces before the bracket.
            text.append("  [").append(pos.method_10263()).append(", ").append(pos.method_10264())
                    .append(", ").append(pos.method_10260()).append(']');
        }
        RenderUtil.drawHudElement(this, context, text.toString(), textColor.getValue(),
                background.getValue(), backgroundColor.getValue(), textShadow.getValue());
    }
}
