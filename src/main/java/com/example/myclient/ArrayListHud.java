/*
 * Lists the display name of every enabled module as a right-aligned column, widest name first,
 * each entry with an accent colour and an accent strip on its right. onRender rebuilds
 * sortedModules from the module manager on every frame and measures the widest name to size the
 * panel. It then moves the panel once, on the first draw, and draws inside a pushScaled/popScaled
 * pair.
 */
package com.example.myclient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_332;

public class ArrayListHud extends HudElement {

    private final BooleanSetting rainbow = addSetting(new BooleanSetting("Rainbow", true));
    private final IntSetting color = addSetting(new IntSetting("Color", 0xFF5B8CFF));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));

    /**
     * This buffer is reused and cleared at the start of each render, so no new list is made per
     * frame.
     */
    private final List<HudElement> sortedModules = new ArrayList<>();
    /**
     * Sorts by rendered width, widest first. Entries of equal width keep manager order, because
     * List.sort is stable.
     */
    private final Comparator<HudElement> comparator =
            Comparator.<HudElement>comparingInt(m -> RenderUtil.getTextWidth(m.getDisplayName())).reversed();
    /**
     * Stays false until the first render that reaches the sizing step, so the one-time move uses a
     * known width.
     */
    private boolean positioned;

    public ArrayListHud() {
        super("ArrayList", "ArrayList", "Lists all currently-enabled modules.", Category.HUD);
        setX(2);
        setY(2);
        // Starts enabled, unlike elements that leave enabled at its false default.
        setEnabled(true);
        rainbow.setDescription("Animate the accent through the colour wheel");
        color.setDescription("Static accent colour (when Rainbow is off)");
        color.setVisibleWhen(() -> !rainbow.getValue());
        background.setDescription("Draw a translucent bar behind each entry");
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        sortedModules.clear();
        List<HudElement> modules = MyClient.getInstance().getModuleManager().getModules();
        for (int i = 0; i < modules.size(); i++) {
            HudElement m = modules.get(i);
            // Any enabled module is listed, whatever its category, including this element itself.
            if (m.isEnabled()) sortedModules.add(m);
        }
        if (sortedModules.isEmpty()) {
            setSize(0, 0);
            return;
        }
        sortedModules.sort(comparator);

        final int itemHeight = RenderUtil.getFontHeight() + 3;
        int baseWidth = 0;
        for (int i = 0; i < sortedModules.size(); i++) {
            baseWidth = Math.max(baseWidth, RenderUtil.getTextWidth(sortedModules.get(i).getDisplayName()));
        }
        int panelWidth = baseWidth + 6;

        int totalHeight = sortedModules.size() * itemHeight;
        float scale = getScale();
        setSize((int) Math.ceil(panelWidth * scale), (int) Math.ceil(totalHeight * scale));

        // Snap to the top-right corner the first time it is drawn
        if (!positioned) {
            // Uses the width set just above, so the 2-unit margin is based on the current scale.
            // Because positioned stays true, later scale or name changes do not move the panel
            // again.
            setX(client.method_22683().method_4486() - getWidth() - 2);
            setY(2);
            positioned = true;
        }

        long now = System.currentTimeMillis();
        RenderUtil.pushScaled(context, getX(), getY(), scale);

        for (int i = 0; i < sortedModules.size(); i++) {
            HudElement m = sortedModules.get(i);
            String name = m.getDisplayName();
            int textWidth = RenderUtil.getTextWidth(name);
            int y = i * itemHeight;
            int xOffset = baseWidth - textWidth;

            int accent;
            if (rainbow.getValue()) {
                // The hue moves one degree every 20 ms, and each row is offset by 0.03 of the
                // wheel; for example, at now 7200 ms row 2 gets hue 0 + 0.06.
                float hue = (float) (((now / 20) % 360) / 360.0 + (i * 0.03));
                accent = ColorUtils.hsvToArgb(hue, 0.55f, 1.0f, 255);
            } else {
                accent = color.getValue();
            }

            if (background.getValue()) {
                // The background spans the text plus 2 units on each side of it.
                RenderUtil.fillRect(context, xOffset - 2, y, textWidth + 4, itemHeight, 0x90000000);
            }
            RenderUtil.drawText(context, name, xOffset, y + 2, accent, true);

            // The strip is 2 wide at baseWidth + 2, so every strip lines up in one column whatever
            // the name length.
            RenderUtil.fillRect(context, baseWidth + 2, y, 2, itemHeight, accent);
        }

        RenderUtil.popScaled(context);
    }
}
