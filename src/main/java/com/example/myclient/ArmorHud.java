/*
 * Draws a scaled row of the four armorSlots stacks read from client.field_1724. Each stack can
 * have an item bar and a coloured number or percentage below it. onRender first counts the
 * non-empty slots and reports a zero size when there are none or field_1724 is null. It then
 * builds the text and colour for each cell and sizes the panel from the widest text. Drawing
 * happens last, inside a pushScaled/popScaled pair.
 */
package com.example.myclient;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_332;

public class ArmorHud extends HudElement {

    /**
     * These are the ends of the colour ramp in getDurabilityColor: red at fraction 0, yellow at
     * 0.5 and green at 1.
     */
    private static final int COLOR_GREEN  = 0xFF55FF55;
    private static final int COLOR_YELLOW = 0xFFFFFF55;
    private static final int COLOR_RED    = 0xFFFF5555;

    // Feet to head; read in reverse so the helmet is drawn first
    private static final class_1304[] armorSlots = {
            class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169
    };

    /**
     * addSetting runs these in declaration order after the base class's Toggle Key, so getSettings
     * lists them in that order.
     */
    private final BooleanSetting durabilityBar = addSetting(new BooleanSetting("Durability Bar", true));
    private final BooleanSetting durability = addSetting(new BooleanSetting("Durability", true));
    private final BooleanSetting percentage = addSetting(new BooleanSetting("Percentage", false));

    public ArmorHud() {
        super("ArmorHUD", "Armor HUD", "Shows your worn armour and its durability.", Category.HUD);
        durability.setDescription("Show each armour piece's remaining durability as a number");
        percentage.setDescription("Show the durability as a percentage instead of the remaining number");
        // Percentage only changes the text, so it is offered only while the Durability toggle is
        // on.
        percentage.setVisibleWhen(durability::getValue);
        setX(2);
        setY(90);
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        // With field_1724 null there is nothing to read, so the element reports a zero size and
        // draws nothing.
        if (client.field_1724 == null) {
            setSize(0, 0);
            return;
        }

        // The count only decides whether to draw at all; the layout below always reserves four
        // cells.
        int count = 0;
        for (int i = 0; i < armorSlots.length; i++) {
            if (!client.field_1724.method_6118(armorSlots[i]).method_7960()) count++;
        }
        if (count == 0) {
            setSize(0, 0);
            return;
        }

        float scale = getScale();
        final int itemSize = 18;
        boolean showDurabilityText = durability.getValue();

        // Index i is the display cell from left to right and reads armorSlots[3 - i], so cell 0
        // shows armorSlots[3].
        String[] cellText = new String[4];
        int[] cellColor = new int[4];
        int maxTextWidth = 0;
        if (showDurabilityText) {
            for (int i = 0; i < 4; i++) {
                class_1799 stack = client.field_1724.method_6118(armorSlots[3 - i]);
                // Skips empty stacks, stacks that method_7963 rejects, and stacks whose
                // method_7936 is not positive; the last check also keeps the division below from
                // dividing by zero. A skipped cell keeps null text and gets no label.
                if (stack.method_7960() || !stack.method_7963() || stack.method_7936() <= 0) continue;
                int max = stack.method_7936();
                int current = max - stack.method_7919();
                // Example: method_7936 gives 363 and method_7919 gives 100, so current is 263 and
                // fraction is about 0.724; percentage mode shows 72% and number mode shows 263.
                float fraction = (float) current / (float) max;
                cellText[i] = percentage.getValue()
                        ? Math.round(fraction * 100f) + "%"
                        : Integer.toString(current);
                cellColor[i] = getDurabilityColor(fraction);
                // Only cells with text can widen the cells. With Durability off, or every cell
                // skipped, maxTextWidth stays 0 and every cell is 18 wide.
                maxTextWidth = Math.max(maxTextWidth, client.field_1772.method_1727(cellText[i]));
            }
        }

        // A cell is at least one item wide, or the widest label plus a 4-unit margin. For example,
        // a widest label of 20 gives 24-wide cells and a 96-unit panel before scaling.
        int cellWidth = Math.max(itemSize, maxTextWidth + 4);
        // A text row below the icons is reserved only when labels are on.
        int panelHeight = itemSize + (showDurabilityText ? RenderUtil.getFontHeight() + 2 : 0);
        // The reported size is the scaled extent rounded up to whole pixels; for example, 96 units
        // at scale 1.25 gives 120.
        int scaledWidth = (int) Math.ceil(cellWidth * 4 * scale);
        int scaledHeight = (int) Math.ceil(panelHeight * scale);
        setSize(scaledWidth, scaledHeight);

        RenderUtil.pushScaled(context, getX(), getY(), scale);

        for (int i = 0; i < 4; i++) {
            class_1799 stack = client.field_1724.method_6118(armorSlots[3 - i]);
            if (stack.method_7960()) continue;

            // Subtracting 8 centres a 16-wide icon in the cell; for example, with cellWidth 24,
            // cell 2 has its centre at 60 and its icon at 52.
            int cellCenterX = i * cellWidth + cellWidth / 2;
            int iconX = cellCenterX - 8;

            // The icon sits at y 1 inside the 18-unit icon row, and the label is drawn at y
            // itemSize, just below it.
            context.method_51427(stack, iconX, 1);
            if (durabilityBar.getValue()) {
                context.method_51431(client.field_1772, stack, iconX, 1);
            }

            // cellText is null for skipped cells and for every cell when labels are off, so this
            // check covers both cases.
            if (showDurabilityText && cellText[i] != null) {
                RenderUtil.drawCenteredText(context, cellText[i], cellCenterX, itemSize, cellColor[i], true);
            }
        }

        RenderUtil.popScaled(context);
    }

    /**
     * Splits fraction 0..1 into two halves, red to yellow and yellow to green. For example, 0.75
     * gives t 0.5 between yellow and green, and 0.25 gives t 0.5 between red and yellow.
     */
    private static int getDurabilityColor(float fraction) {
        if (fraction > 0.5f) {
            return ColorUtils.lerpColor(COLOR_YELLOW, COLOR_GREEN, (fraction - 0.5f) / 0.5f);
        }
        return ColorUtils.lerpColor(COLOR_RED, COLOR_YELLOW, fraction / 0.5f);
    }
}
