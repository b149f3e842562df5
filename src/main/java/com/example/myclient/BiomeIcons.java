package com.example.myclient;

import net.minecraft.class_332;

/**
 * Draws small pixel-art scenes. Later fills paint over earlier ones, so the order of calls in each
 * method sets the layering.
 */
public final class BiomeIcons {
    private BiomeIcons() {}

    /**
     * Picks one of two scenes for the box given by left, top, width and height. "Beach" gets its
     * own scene; every other name, including null, gets the default one. Props sit at fixed pixel
     * offsets from left, up to about left+115, whatever the width.
     */
    public static void draw(class_332 context, int left, int top, int width, int height, int color, String biomeName) {
        // Baseline the props stand on. It is 18 px above the bottom edge, inside the wavy band
        // that starts 20 px up.
        int seaY = top + height - 18;

        // Calling equals on the literal keeps a null biomeName on the default path.
        if ("Beach".equals(biomeName)) {
            // The last argument is the bottom y, not a height.
            drawWaterLine(context, left, top + height - 20, width, top + height);
            drawSun(context, left + 92, top + 15);
            drawPalmTree(context, left + 20, seaY);
            drawLighthouse(context, left + 64, seaY);
            drawSailboat(context, left + 90, seaY);
            return;
        }

        drawWaves(context, left, top + height - 20, width, top + height);
        drawBoat(context, left + 24, seaY);
        drawHut(context, left + 33, seaY - 14);
        drawUmbrella(context, left + 60, seaY - 18, color);
        drawDock(context, left + 84, seaY - 11);
    }

    /**
     * Filled triangle with its apex at startY, one row per pixel. The half-width is
     * row/height*maxWidth and never reaches maxWidth. For example, with height 14 and maxWidth 14,
     * row 0 is 1 px wide and row 13 is 27 px.
     */
    private static void drawSlope(class_332 context, int centerX, int startY, int maxWidth, int height, int color) {
        for (int row = 0; row < height; row++) {
            int width = (int) ((float) row / (float) height * (float) maxWidth);
            RenderUtil.fillRect(context, centerX - width, startY + row, width * 2 + 1, 1, color);
        }
    }

    private static void drawBoat(class_332 context, int x, int deckY) {
        int hullDark = 0xFF26803E;
        int hull = 0xFF6E4828;
        int sail = 0xFFFFD654;
        int rope = 0xFFE13C46;
        int post = 0xFF5096EB;

        RenderUtil.fillRect(context, x - 2, deckY - 4, 4, 6, hull);
        // Three overlapping triangles, each wider and lower than the last, stack into a tiered
        // shape above the 4x6 base.
        drawSlope(context, x, deckY - 34, 14, 14, hullDark);
        drawSlope(context, x, deckY - 26, 18, 14, hullDark);
        drawSlope(context, x, deckY - 16, 22, 16, hullDark);
        RenderUtil.fillRect(context, x - 1, deckY - 41, 3, 5, sail);
        RenderUtil.fillRect(context, x - 3, deckY - 39, 7, 1, sail);
        RenderUtil.fillCircle(context, x - 7, deckY - 15, 1, rope);
        RenderUtil.fillCircle(context, x + 7, deckY - 9, 1, post);
        RenderUtil.fillCircle(context, x - 1, deckY - 23, 1, post);
        RenderUtil.fillCircle(context, x + 5, deckY - 19, 1, rope);
    }

    private static void drawHut(class_332 context, int x, int top) {
        int wall = 0xFFC82834;
        int roof = 0xFFFADC5A;
        RenderUtil.fillRoundedRect(context, x, top, 16, 14, 2, wall);
        RenderUtil.fillRect(context, x + 6, top, 3, 14, roof);
        RenderUtil.fillRect(context, x, top + 5, 16, 3, roof);
        RenderUtil.fillRect(context, x + 4, top - 3, 3, 3, roof);
        RenderUtil.fillRect(context, x + 9, top - 3, 3, 3, roof);
    }

    /**
     * palmColor fills only the small inner shape at the right edge; every other colour is fixed.
     */
    private static void drawUmbrella(class_332 context, int x, int top, int palmColor) {
        int shade = 0xFFF4F6FC;
        int stripe = 0xFFB0202C;
        int outline = 0x96ECF3FF;
        int sand = 0xFFD2963C;
        RenderUtil.fillRect(context, x + 4, top - 6, 1, 4, outline);
        RenderUtil.fillRect(context, x + 8, top - 8, 1, 6, outline);
        RenderUtil.fillRect(context, x + 12, top - 6, 1, 4, outline);
        RenderUtil.fillRoundedRect(context, x, top, 16, 18, 3, shade);
        RenderUtil.fillRect(context, x + 2, top + 2, 12, 4, stripe);
        RenderUtil.fillRect(context, x + 1, top + 13, 14, 2, sand);
        RenderUtil.fillRoundedRect(context, x + 15, top + 4, 7, 10, 3, shade);
        RenderUtil.fillRoundedRect(context, x + 17, top + 6, 3, 6, 2, palmColor);
    }

    private static void drawDock(class_332 context, int x, int top) {
        int deck = 0xFFC44040;
        int side = 0xFFB6C0D0;
        RenderUtil.fillRoundedRect(context, x, top, 28, 5, 2, deck);
        RenderUtil.fillRect(context, x + 1, top + 9, 26, 2, side);
        RenderUtil.fillRect(context, x + 2, top + 5, 2, 5, side);
        RenderUtil.fillRect(context, x + 24, top + 5, 2, 5, side);
        RenderUtil.fillRect(context, x + 27, top + 7, 3, 2, side);
        RenderUtil.fillRect(context, x + 29, top + 5, 2, 3, side);
    }

    /**
     * "height" is an absolute bottom y: each column is filled from its wave offset down to it. The
     * offset (int)(sin(x*0.06)*3) stays within -2..2, because truncation never yields ±3. One wave
     * spans about 105 px.
     */
    private static void drawWaves(class_332 context, int left, int top, int width, int height) {
        int color = 0xFFF6FAFF;
        for (int x = 0; x < width; x++) {
            int y = (int) (Math.sin((double) x * 0.06D) * 3.0D);
            RenderUtil.fillRect(context, left + x, top + y, 1, height - (top + y), color);
        }
    }

    private static void drawSand(class_332 context, int centerX, int startY, int maxWidth, int height, int color) {
        for (int row = 0; row < height; row++) {
            int width = (int) ((float) row / (float) height * (float) maxWidth);
            RenderUtil.fillRect(context, centerX - width, startY + row, width * 2 + 1, 1, color);
        }
    }

    /**
     * The rays sit 11 to 15 px out, beyond the radius-8 disc. The core is drawn last so it lands
     * on top of the disc.
     */
    private static void drawSun(class_332 context, int centerX, int centerY) {
        int sun = 0xFFFFCE46;
        int core = 0xFFFFE482;
        RenderUtil.fillRect(context, centerX, centerY - 15, 1, 5, sun);
        RenderUtil.fillRect(context, centerX, centerY + 11, 1, 5, sun);
        RenderUtil.fillRect(context, centerX - 15, centerY, 5, 1, sun);
        RenderUtil.fillRect(context, centerX + 11, centerY, 5, 1, sun);
        RenderUtil.fillRect(context, centerX - 10, centerY - 10, 2, 2, sun);
        RenderUtil.fillRect(context, centerX + 9, centerY - 10, 2, 2, sun);
        RenderUtil.fillRect(context, centerX - 10, centerY + 9, 2, 2, sun);
        RenderUtil.fillRect(context, centerX + 9, centerY + 9, 2, 2, sun);
        RenderUtil.fillCircle(context, centerX, centerY, 8, sun);
        RenderUtil.fillCircle(context, centerX, centerY, 6, core);
    }

    /**
     * Draws eight 2x2 dots from the centre toward (right, down), each drooping by step*step/12, so
     * the dot at step 7 sinks 4 px extra. Integer division truncates toward zero, so right = -11
     * reaches -9 at step 7, not -10.
     */
    private static void drawSparkle(class_332 context, int centerX, int centerY, int right, int down, int color) {
        for (int step = 0; step < 8; step++) {
            RenderUtil.fillRect(context, centerX + right * step / 8, centerY + down * step / 8 + step * step / 12, 2, 2, color);
        }
    }

    private static void drawPalmTree(class_332 context, int x, int seaY) {
        int trunk = 0xFF966432;
        int leaf = 0xFF2E9646;
        int coconut = 0xFF965A28;

        // 26 one-row trunk slices, each shifted sideways by sin(row*0.10)*3.
        for (int row = 0; row < 26; row++) {
            RenderUtil.fillRect(context, x + (int) (Math.sin((double) row * 0.10D) * 3.0D), seaY - row, 3, 1, trunk);
        }

        // sin(2.5) is the shift of the top slice (25*0.10), so the leaves attach where the trunk
        // ends. topY is one row above that slice.
        int topX = x + (int) (Math.sin(2.5D) * 3.0D);
        int topY = seaY - 26;
        drawSparkle(context, topX, topY, -11, 4, leaf);
        drawSparkle(context, topX, topY, -8, -3, leaf);
        drawSparkle(context, topX, topY, 0, -6, leaf);
        drawSparkle(context, topX, topY, 8, -3, leaf);
        drawSparkle(context, topX, topY, 11, 4, leaf);
        RenderUtil.fillCircle(context, topX - 2, topY, 1, coconut);
        RenderUtil.fillCircle(context, topX + 2, topY + 1, 1, coconut);
    }

    private static void drawLighthouse(class_332 context, int x, int seaY) {
        int trunk = 0xFFDE3E48;
        int cap = 0xFFFAFAFC;
        RenderUtil.fillRect(context, x - 1, seaY - 22, 2, 22, 0xFF966E46);
        // Roof triangle 12 rows tall and up to 35 px wide, sitting on the 22-px post.
        drawSand(context, x, seaY - 34, 18, 12, trunk);
        RenderUtil.fillRect(context, x - 11, seaY - 28, 3, 7, cap);
        RenderUtil.fillRect(context, x - 1, seaY - 32, 3, 11, cap);
        RenderUtil.fillRect(context, x + 8, seaY - 28, 3, 7, cap);
    }

    private static void drawSailboat(class_332 context, int x, int deckY) {
        int hull = 0xFFE2C07C;
        int shade = 0xFFDE3E48;
        int flag = 0xFF825A37;

        RenderUtil.fillRoundedRect(context, x, deckY - 10, 22, 10, 1, hull);
        RenderUtil.fillRect(context, x, deckY - 16, 5, 7, hull);
        RenderUtil.fillRect(context, x + 8, deckY - 19, 6, 10, hull);
        RenderUtil.fillRect(context, x + 17, deckY - 16, 5, 7, hull);
        RenderUtil.fillRect(context, x + 11, deckY - 24, 1, 5, flag);
        RenderUtil.fillRect(context, x + 12, deckY - 24, 4, 3, shade);
    }

    /**
     * Same band as drawWaves in a sand colour; the last argument is the bottom y.
     */
    private static void drawWaterLine(class_332 context, int left, int top, int width, int height) {
        int color = 0xFFE8C88C;
        for (int x = 0; x < width; x++) {
            int y = (int) (Math.sin((double) x * 0.06D) * 3.0D);
            RenderUtil.fillRect(context, left + x, top + y, 1, height - (top + y), color);
        }
    }
}
