/*
 * Shows up to three lines about the state at client.field_1765 when that is a class_3965 hit of
 * type field_1332. The lines are its name, a tool class with a mark for the held stack, and
 * whether method_29291 holds. onRender builds the lines the settings ask for and trims the array
 * to those used. drawLines then sizes the element and draws the text, the first line in the
 * theme's primary colour.
 */
package com.example.myclient;

import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3481;
import net.minecraft.class_3965;

public class BlockInfoHud extends HudElement {

    /**
     * Holds the last constructed instance, which the static isActive reads.
     */
    private static BlockInfoHud instance;

    private final BooleanSetting showTool = addSetting(new BooleanSetting("Show Tool", true));
    private final BooleanSetting showRequired = addSetting(new BooleanSetting("Show Required", false));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));

    public BlockInfoHud() {
        super("BlockInfo", "Block Info",
                "Names the block you're aiming at and the best tool to mine it.", Category.HUD
        );
        instance = this;
        setX(2);
        setY(118);
        showTool.setDescription("Show the best tool class for the block (Pickaxe / Axe / Shovel / Hoe / Hand)");
        showRequired.setDescription("Show whether a proper tool is required for the block to drop anything");
        background.setDescription("Draw a translucent panel behind the text");
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        if (client.field_1724 == null || client.field_1687 == null) {
            setSize(0, 0);
            return;
        }

        class_2680 state = null;
        // The pattern binds hit only when field_1765 is a class_3965, and the second check limits
        // it to field_1332 hits.
        if (client.field_1765 instanceof class_3965 hit
                && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            state = client.field_1687.method_8320(hit.method_17777());
            // A state whose method_26215 is true is treated as no target and gets the placeholder
            // line.
            if (state.method_26215()) state = null;
        }

        if (state == null) {
            // With no target the panel still draws one placeholder line, so it keeps a non-zero
            // size.
            drawLines(context, new String[]{"Block: —"});
            return;
        }

        // The array holds up to three lines, and n counts how many are filled.
        String[] lines = new String[3];
        int n = 0;
        lines[n++] = "Block: " + state.method_26204().method_9518().getString();

        if (showTool.getValue()) {
            String tool = getBestToolClass(state);
            String mark = "";
            // There is no mark for Hand, nor when the held stack is null or empty. Otherwise the
            // mark shows the result of method_7951 on the held stack for this state.
            if (!"Hand".equals(tool)) {
                class_1799 held = client.field_1724.method_6047();
                if (held != null && !held.method_7960()) {
                    mark = held.method_7951(state) ? "  ✔" : "  ✖";
                }
            }
            lines[n++] = "Tool: " + tool + mark;
        }
        if (showRequired.getValue()) {
            lines[n++] = "Required: " + (state.method_29291() ? "yes" : "no");
        }

        // Copies only the filled entries so drawLines measures and draws just those; for example,
        // with Show Tool off and Show Required on, n is 2.
        String[] actual = new String[n];
        System.arraycopy(lines, 0, actual, 0, n);
        drawLines(context, actual);
    }

    /**
     * Tests four class_3481 entries in a fixed order and returns the first match, so a state in
     * several reports the earliest; no match gives Hand.
     */
    private static String getBestToolClass(class_2680 state) {
        if (state.method_26164(class_3481.field_33715)) return "Pickaxe";
        if (state.method_26164(class_3481.field_33713)) return "Axe";
        if (state.method_26164(class_3481.field_33716)) return "Shovel";
        if (state.method_26164(class_3481.field_33714)) return "Hoe";
        return "Hand";
    }

    private void drawLines(class_332 context, String[] lines) {
        class_327 tr = client.field_1772;
        float scale = getScale();

        final int pad = background.getValue() ? 3 : 0;
        // Line pitch is tr.field_2000 plus a 1-unit gap, and h leaves out the gap after the last
        // line.
        final int lineH = tr.field_2000 + 1;

        int textW = 0;
        for (String line : lines) textW = Math.max(textW, tr.method_1727(line));
        int w = textW + pad * 2;
        // Example: two lines, tr.field_2000 of 9 and the background on give lineH 10 and h = 20 -
        // 1 + 6 = 25.
        int h = lines.length * lineH - 1 + pad * 2;

        // The reported size is scaled and rounded up, while the drawing below uses unscaled units
        // inside pushScaled.
        setSize((int) Math.ceil(w * scale), (int) Math.ceil(h * scale));

        RenderUtil.pushScaled(context, getX(), getY(), scale);

        if (background.getValue()) {
            RenderUtil.fillRoundedRect(context, 0, 0, w, h, RenderUtil.getHudCornerRadius(), 0x90000000);
        }

        // First line uses the theme accent, the rest are white
        int accent = ThemeColors.getPrimaryColor();
        int y = pad;
        for (int i = 0; i < lines.length; i++) {
            int color = i == 0 ? accent : 0xFFFFFFFF;
            context.method_51433(tr, lines[i], pad, y, color, true);
            y += lineH;
        }

        RenderUtil.popScaled(context);
    }
}
