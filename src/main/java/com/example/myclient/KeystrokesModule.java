/*
 * Draws a keystroke panel at the element's position. First it sums the height of the enabled rows,
 * so setSize reports the scaled bounds. It then draws the rows top-down inside a
 * pushScaled/popScaled pair, advancing y by the same amounts used in the sum. Each key's pressed
 * state comes from method_1434 on a binding taken from client.field_1690. drawKey fills a rounded
 * rectangle in the pressed or idle colour and centres the label on it. The optional CPS line reads
 * CpsCounter.
 */
package com.example.myclient;

import net.minecraft.class_315;
import net.minecraft.class_332;

/**
 * Keystrokes: WASD + Space keys and mouse buttons, with optional clicks-per-second. Renders a
 * WASD cluster, an optional LMB/RMB row under it and an optional space bar.
 */
public class KeystrokesModule extends HudElement {
    private static final int KEY_SIZE = 16;
    private static final int GAP = 2;
    /**
     * 16 * 3 + 2 * 2 = 52, so three keys with two gaps exactly fill the width.
     */
    private static final int PANEL_WIDTH = KEY_SIZE * 3 + GAP * 2; // 52

    private final BooleanSetting showMouse = addSetting(new BooleanSetting("Show Mouse", true));
    private final BooleanSetting showSpace = addSetting(new BooleanSetting("Show Space", true));
    private final BooleanSetting showCps = addSetting(new BooleanSetting("Show CPS", false));
    private final IntSetting pressedColor = addSetting(new IntSetting("Pressed Color", 0xFF5B8CFF));
    private final IntSetting idleColor = addSetting(new IntSetting("Idle Color", 0x90202020));

    public KeystrokesModule() {
        super("Keystrokes", "Keystrokes", "Shows your movement keys and mouse buttons.", Category.HUD);
        // Default position and enabled state, which the user can change later.
        setX(2);
        setY(120);
        setEnabled(true);
        showMouse.setDescription("Show the LMB / RMB buttons below the WASD keys");
        showSpace.setDescription("Show the spacebar (jump) below the keys");
        showCps.setDescription("Show a clicks-per-second readout under the keys");
        pressedColor.setDescription("Colour of a key while it's held");
        idleColor.setDescription("Colour of a key while it's not held");
    }

    @Override
    public void onRender(class_332 context, float partialTicks) {
        class_315 options = client.field_1690;
        // The base height is 16 * 2 + 2 = 34. Enabling everything adds 14 for the mouse row, 10
        // for the space bar and 12 for CPS, giving 70 unscaled units.
        int height = KEY_SIZE * 2 + GAP; // W row + A/S/D row
        if (showMouse.getValue()) {
            height += KEY_SIZE - 4 + GAP; // LMB/RMB row
        }
        if (showSpace.getValue()) {
            height += KEY_SIZE / 2 + GAP;
        }
        if (showCps.getValue()) {
            height += 12;
        }

        float scale = getScale();
        // Ceiling keeps the reported bounds from falling short of the drawn area. At scale 1.5
        // with all rows on, the size is 78 x 105.
        setSize((int) Math.ceil(PANEL_WIDTH * scale), (int) Math.ceil(height * scale));
        // Everything drawn until popScaled uses unscaled panel coordinates relative to the
        // element's position; onRender has no early return, so the pop is always reached.
        RenderUtil.pushScaled(context, getX(), getY(), scale);

        int y = 0;
        // W, centred above
        drawKey(context, KEY_SIZE + GAP, y, KEY_SIZE, KEY_SIZE, "W", options.field_1894.method_1434());
        y += KEY_SIZE + GAP;
        // A S D
        drawKey(context, 0, y, KEY_SIZE, KEY_SIZE, "A", options.field_1913.method_1434());
        drawKey(context, KEY_SIZE + GAP, y, KEY_SIZE, KEY_SIZE, "S", options.field_1881.method_1434());
        // D starts at 36 and ends at 52, the panel's right edge.
        drawKey(context, (KEY_SIZE + GAP) * 2, y, KEY_SIZE, KEY_SIZE, "D", options.field_1849.method_1434());
        // Advances by GAP, so the total matches the height computed above.
        y += KEY_SIZE + GAP;

        if (showMouse.getValue()) {
            // half = 52 / 2 - 2 / 2 = 25. RMB starts at 25 + 2 = 27 with width 52 - 25 - 2 = 25,
            // so both buttons are 25 wide with a gap of 2.
            int half = PANEL_WIDTH / 2 - GAP / 2;
            int rowHeight = KEY_SIZE - 4;
            drawKey(context, 0, y, half, rowHeight, "LMB", options.field_1886.method_1434());
            drawKey(context, half + GAP, y, PANEL_WIDTH - half - GAP, rowHeight, "RMB", options.field_1904.method_1434());
            y += rowHeight + GAP;
        }

        if (showSpace.getValue()) {
            // A full-width bar 8 high; its empty label makes drawKey skip the text.
            drawKey(context, 0, y, PANEL_WIDTH, KEY_SIZE / 2, "", options.field_1903.method_1434());
            y += KEY_SIZE / 2 + GAP;
        }

        if (showCps.getValue()) {
            String cps = CpsCounter.getLeftCps() + " | " + CpsCounter.getRightCps() + " CPS";
            // Centred on x = 26, one unit below the last row's y.
            RenderUtil.drawCenteredText(context, cps, PANEL_WIDTH / 2, y + 1, 0xFFEFEFEF, true);
        }

        RenderUtil.popScaled(context);
    }

    private void drawKey(class_332 context, int x, int y, int width, int height, String label, boolean pressed) {
        RenderUtil.fillRoundedRect(context, x, y, width, height, RenderUtil.getHudCornerRadius(),
                pressed ? pressedColor.getValue() : idleColor.getValue());
        if (!label.isEmpty()) {
            // The label colour flips from light to dark while the key is held, to stay readable on
            // the pressed fill.
            int textColor = pressed ? 0xFF101010 : 0xFFEFEFEF;
            // Centres the text vertically with integer division: with a height of 16 and a font
            // height of 9, the text sits at y + 3 + 1.
            RenderUtil.drawCenteredText(context, label, x + width / 2, y + (height - RenderUtil.getFontHeight()) / 2 + 1, textColor, false);
        }
    }
}
