/*
 * Counts the totems across the player's inventory on every render and draws the number with an
 * optional icon, "x" prefix, coloured background and text shadow. The number turns red at zero,
 * and with Hide When Zero on, a zero count reports a 0x0 size and draws nothing. Layout is worked
 * out in unscaled units, reported scaled and rounded up, then drawn between a push and pop of the
 * scale.
 */
package com.example.myclient;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Counts the Totems of Undying sitting in your inventory and shows the number
 * next to the totem item icon.
 *
 * Counting is a plain scan of your own inventory.
 */
public class TotemHudModule extends HudElement {

    /**
     * One shared stack used only as the icon to draw. It is never part of the count.
     */
    private static final class_1799 totemStack = new class_1799(class_1802.field_8288);

    private final BooleanSetting showIcon     = addSetting(new BooleanSetting("Show Icon", true));
    private final BooleanSetting showLabel    = addSetting(new BooleanSetting("Show Label", true));
    private final BooleanSetting hideWhenZero = addSetting(new BooleanSetting("Hide When Zero", false));
    private final BooleanSetting background   = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting textShadow   = addSetting(new BooleanSetting("Text Shadow", true));

    private final IntSetting backgroundColor = addSetting(new IntSetting("Background Color", 0x90000000));

    public TotemHudModule() {
        super("TotemHUD", "Totem HUD", "Counts the Totems of Undying in your inventory.", Category.HUD);
        setX(2);
        setY(86);

        showIcon.setDescription("Draw the totem item icon next to the count");
        showLabel.setDescription("Prefix the number with 'x' (e.g. x12) instead of a bare number");
        hideWhenZero.setDescription("Hide the HUD entirely when you have no totems (off by default so it's easy to find)");
        background.setDescription("Draw a translucent panel behind the icon and count");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        int count = countTotems();
        if (count == 0 && hideWhenZero.getValue()) {
            setSize(0, 0);
            return;
        }

        // 0xFFFF5555 is opaque red, used only for an empty count. Any other count uses the theme's
        // primary colour.
        int color = count == 0 ? 0xFFFF5555 : ThemeColors.getPrimaryColor();
        String text = (showLabel.getValue() ? "x" : "") + count;

        class_327 textRenderer = client.field_1772;
        boolean icon = showIcon.getValue();
        float s = getScale();

        // Padding exists only when the background is drawn, so without it the icon and text sit
        // flush at the element origin.
        int pad = background.getValue() ? 3 : 0;
        int gap = icon ? 2 : 0;
        int iconSize = icon ? 16 : 0;
        int textH = 9; // font line height
        // The inner height is the taller of icon and text: 16 with the icon, otherwise 9. With
        // icon and background on and "x12" 15 wide, the width is 16+2+15+6 = 39 and the height is
        // 16+6 = 22.
        int innerH = Math.max(iconSize, textH);
        int width = iconSize + gap + textRenderer.method_1727(text) + pad * 2;
        int height = innerH + pad * 2;

        setSize((int) Math.ceil(width * s), (int) Math.ceil(height * s));
        RenderUtil.pushScaled(context, getX(), getY(), s);

        if (background.getValue()) {
            RenderUtil.fillRoundedRect(context, 0, 0, width, height, RenderUtil.getHudCornerRadius(), backgroundColor.getValue());
        }

        // The icon is centred in the inner height. It fills that height when shown, so iconY is
        // just the padding.
        int iconY = pad + (innerH - iconSize) / 2;
        if (icon) {
            context.method_51427(totemStack, pad, iconY);
        }

        int textX = pad + iconSize + gap;
        // The text is centred vertically. With the icon and padding 3 this gives 3 + (16 - 9) / 2
        // = 6, and without the icon the offset is 0.
        int textY = pad + (innerH - textH) / 2;
        context.method_51433(textRenderer, text, textX, textY, color, textShadow.getValue());

        RenderUtil.popScaled(context);
    }

    private int countTotems() {
        // Without a player the count is 0, which lets Hide When Zero hide the card.
        if (client.field_1724 == null) return 0;
        class_1661 inv = client.field_1724.method_31548();
        int total = 0;
        // Visits every slot index the inventory reports and adds the full stack size of each
        // matching stack. Two totems in one slot add 2.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_31574(class_1802.field_8288)) {
                total += stack.method_7947();
            }
        }
        return total;
    }
}
