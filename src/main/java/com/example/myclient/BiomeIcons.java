/*
 * Paints a small pixel-art scene into a rectangle through RenderUtil fill calls: a beach scene
 * when the biome name is exactly "Beach", otherwise a snow scene. draw picks the scene and places
 * each prop relative to left and the bottom edge. Every helper paints in call order, so later
 * shapes cover earlier ones. drawSlope supplies the triangles used for the tree tiers and the
 * umbrella canopy.
 */
package com.example.myclient;

import net.minecraft.class_332;

public final class BiomeIcons {
    private BiomeIcons() {}

    /**
     * Scenes are anchored to the bottom: groundY sits 18 px above top+height and the ground band
     * starts 2 px higher, so props stand just inside the band. For top 0 and height 60, the band
     * starts at y 40 and groundY is 42. Only the band uses width; props use fixed offsets from
     * left.
     */
    public static void draw(class_332 context, int left, int top, int width, int height, int color, String biomeName) {
        int groundY = top + height - 18;

        // The match is exact and case-sensitive, so "beach", null or any other name falls through
        // to the snow scene.
        if ("Beach".equals(biomeName)) {
            // The band is drawn first so every prop is painted over it.
            drawSandLine(context, left, top + height - 20, width, top + height);
            drawSun(context, left + 92, top + 15);
            drawPalmTree(context, left + 20, groundY);
            drawBeachUmbrella(context, left + 64, groundY);
            drawSandcastle(context, left + 90, groundY);
            return;
        }

        // Same band layout as the beach case, in the snow colour; color is passed only to the mug.
        drawSnowLine(context, left, top + height - 20, width, top + height);
        drawChristmasTree(context, left + 24, groundY);
        drawPresent(context, left + 33, groundY - 14);
        drawMug(context, left + 60, groundY - 18, color);
        drawSled(context, left + 84, groundY - 11);
    }

    /**
     * Builds a triangle row by row, with the half-width growing linearly from 0 at startY toward
     * maxWidth and truncated to int. Each row is 2*width+1 px centred on centerX. For maxWidth 14
     * and height 14, row 0 is 1 px wide and row 13 is 13*2+1 = 27 px.
     */
    private static void drawSlope(class_332 context, int centerX, int startY, int maxWidth, int height, int color) {
        for (int row = 0; row < height; row++) {
            int width = (int) ((float) row / (float) height * (float) maxWidth);
            RenderUtil.fillRect(context, centerX - width, startY + row, width * 2 + 1, 1, color);
        }
    }

    /**
     * Tiers are painted top to bottom, each overlapping the bottom of the one above. The star goes
     * above the top tier and the baubles go last so they sit on the needles.
     */
    private static void drawChristmasTree(class_332 context, int x, int baseY) {
        int needles = 0xFF26803E;
        int trunk = 0xFF6E4828;
        int star = 0xFFFFD654;
        int redBauble = 0xFFE13C46;
        int blueBauble = 0xFF5096EB;

        // Drawn before the needles: the bottom tier covers rows baseY-4 to baseY-1 in the middle,
        // so only rows baseY and baseY+1 show.
        RenderUtil.fillRect(context, x - 2, baseY - 4, 4, 6, trunk);
        drawSlope(context, x, baseY - 34, 14, 14, needles);
        drawSlope(context, x, baseY - 26, 18, 14, needles);
        drawSlope(context, x, baseY - 16, 22, 16, needles);
        // A 3x5 vertical bar and a 7x1 cross bar make the star, both above the top tier that
        // starts at baseY-34.
        RenderUtil.fillRect(context, x - 1, baseY - 41, 3, 5, star);
        RenderUtil.fillRect(context, x - 3, baseY - 39, 7, 1, star);
        RenderUtil.fillCircle(context, x - 7, baseY - 15, 1, redBauble);
        RenderUtil.fillCircle(context, x + 7, baseY - 9, 1, blueBauble);
        RenderUtil.fillCircle(context, x - 1, baseY - 23, 1, blueBauble);
        RenderUtil.fillCircle(context, x + 5, baseY - 19, 1, redBauble);
    }

    private static void drawPresent(class_332 context, int x, int top) {
        int box = 0xFFC82834;
        int ribbon = 0xFFFADC5A;
        // The two ribbon bars cross over the box, and the two 3x3 squares sit just above its top
        // edge as a bow.
        RenderUtil.fillRoundedRect(context, x, top, 16, 14, 2, box);
        RenderUtil.fillRect(context, x + 6, top, 3, 14, ribbon);
        RenderUtil.fillRect(context, x, top + 5, 16, 3, ribbon);
        RenderUtil.fillRect(context, x + 4, top - 3, 3, 3, ribbon);
        RenderUtil.fillRect(context, x + 9, top - 3, 3, 3, ribbon);
    }

    /**
     * fillColor fills only the small inner shape at the right edge; every other colour is fixed.
     */
    private static void drawMug(class_332 context, int x, int top, int fillColor) {
        int mug = 0xFFF4F6FC;
        int stripe = 0xFFB0202C;
        int steam = 0x96ECF3FF;
        int band = 0xFFD2963C;
        // The three steam strokes sit above the mug, reaching up to 8 px above the top argument.
        RenderUtil.fillRect(context, x + 4, top - 6, 1, 4, steam);
        RenderUtil.fillRect(context, x + 8, top - 8, 1, 6, steam);
        RenderUtil.fillRect(context, x + 12, top - 6, 1, 4, steam);
        RenderUtil.fillRoundedRect(context, x, top, 16, 18, 3, mug);
        RenderUtil.fillRect(context, x + 2, top + 2, 12, 4, stripe);
        RenderUtil.fillRect(context, x + 1, top + 13, 14, 2, band);
        // The handle is a second rounded rect overlapping the mug's right edge by one column;
        // fillColor then fills its inside.
        RenderUtil.fillRoundedRect(context, x + 15, top + 4, 7, 10, 3, mug);
        RenderUtil.fillRoundedRect(context, x + 17, top + 6, 3, 6, 2, fillColor);
    }

    private static void drawSled(class_332 context, int x, int top) {
        int seat = 0xFFC44040;
        int runner = 0xFFB6C0D0;
        // The seat rests on two struts that reach down to the runner at top+9, and the last two
        // rects turn the runner up at the right end.
        RenderUtil.fillRoundedRect(context, x, top, 28, 5, 2, seat);
        RenderUtil.fillRect(context, x + 1, top + 9, 26, 2, runner);
        RenderUtil.fillRect(context, x + 2, top + 5, 2, 5, runner);
        RenderUtil.fillRect(context, x + 24, top + 5, 2, 5, runner);
        RenderUtil.fillRect(context, x + 27, top + 7, 3, 2, runner);
        RenderUtil.fillRect(context, x + 29, top + 5, 2, 3, runner);
    }

    private static void drawSnowLine(class_332 context, int left, int top, int width, int height) {
        int color = 0xFFF6FAFF;
        // One column per x: y = (int)(sin(x*0.06)*3) stays within -3..3 around top, so the band's
        // upper edge waves. Each column fills from top+y down to the last argument, which is the
        // bottom y, not a height. At x 0, y is 0, and with the call in draw the column is 20 px
        // tall.
        for (int x = 0; x < width; x++) {
            int y = (int) (Math.sin((double) x * 0.06D) * 3.0D);
            RenderUtil.fillRect(context, left + x, top + y, 1, height - (top + y), color);
        }
    }

    private static void drawSun(class_332 context, int centerX, int centerY) {
        int sun = 0xFFFFCE46;
        int core = 0xFFFFE482;
        // Four 5-px rays on the axes and four 2x2 diagonal dots are painted first. The 8-px disc
        // and the 6-px core then cover their inner ends.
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

    private static void drawPalmLeaf(class_332 context, int centerX, int centerY, int right, int down, int color) {
        // Plots 8 squares of 2x2 from the centre toward (centerX+right, centerY+down), scaled by
        // step/8 with integer division, plus a droop of step*step/12 that grows toward the tip.
        // For right -11 and down 4 at step 4, the x offset is -44/8 = -5 and the y offset is 16/8
        // + 16/12 = 3.
        for (int step = 0; step < 8; step++) {
            RenderUtil.fillRect(context, centerX + right * step / 8, centerY + down * step / 8 + step * step / 12, 2, 2, color);
        }
    }

    private static void drawPalmTree(class_332 context, int x, int groundY) {
        int trunk = 0xFF966432;
        int leaf = 0xFF2E9646;
        int coconut = 0xFF965A28;

        // The trunk is 26 one-px rows, each shifted sideways by (int)(sin(row*0.10)*3) so it
        // curves.
        for (int row = 0; row < 26; row++) {
            RenderUtil.fillRect(context, x + (int) (Math.sin((double) row * 0.10D) * 3.0D), groundY - row, 3, 1, trunk);
        }

        // 2.5 is row 25 times 0.10, so the crown sits on the same offset as the last trunk row.
        int topX = x + (int) (Math.sin(2.5D) * 3.0D);
        int topY = groundY - 26;
        // Five leaves fan out from the crown, mirrored left and right; the coconuts are drawn
        // afterwards so they show over the leaves.
        drawPalmLeaf(context, topX, topY, -11, 4, leaf);
        drawPalmLeaf(context, topX, topY, -8, -3, leaf);
        drawPalmLeaf(context, topX, topY, 0, -6, leaf);
        drawPalmLeaf(context, topX, topY, 8, -3, leaf);
        drawPalmLeaf(context, topX, topY, 11, 4, leaf);
        RenderUtil.fillCircle(context, topX - 2, topY, 1, coconut);
        RenderUtil.fillCircle(context, topX + 2, topY + 1, 1, coconut);
    }

    private static void drawBeachUmbrella(class_332 context, int x, int groundY) {
        int canopy = 0xFFDE3E48;
        int stripe = 0xFFFAFAFC;
        RenderUtil.fillRect(context, x - 1, groundY - 22, 2, 22, 0xFF966E46);
        // Canopy triangle 12 rows tall and up to 35 px wide, sitting on the 22-px post.
        drawSlope(context, x, groundY - 34, 18, 12, canopy);
        // Three white stripes are laid over the canopy; the middle one runs 11 rows down from
        // groundY-32.
        RenderUtil.fillRect(context, x - 11, groundY - 28, 3, 7, stripe);
        RenderUtil.fillRect(context, x - 1, groundY - 32, 3, 11, stripe);
        RenderUtil.fillRect(context, x + 8, groundY - 28, 3, 7, stripe);
    }

    private static void drawSandcastle(class_332 context, int x, int baseY) {
        int sand = 0xFFE2C07C;
        int flag = 0xFFDE3E48;
        int pole = 0xFF825A37;

        // The wall comes first, then two 5-wide side towers and a taller 6-wide middle tower. The
        // pole rises just above the middle tower's top at baseY-19, and the flag sticks out to its
        // right.
        RenderUtil.fillRoundedRect(context, x, baseY - 10, 22, 10, 1, sand);
        RenderUtil.fillRect(context, x, baseY - 16, 5, 7, sand);
        RenderUtil.fillRect(context, x + 8, baseY - 19, 6, 10, sand);
        RenderUtil.fillRect(context, x + 17, baseY - 16, 5, 7, sand);
        RenderUtil.fillRect(context, x + 11, baseY - 24, 1, 5, pole);
        RenderUtil.fillRect(context, x + 12, baseY - 24, 4, 3, flag);
    }

    /**
     * Same band as drawSnowLine in a sand colour; the last argument is the bottom y.
     */
    private static void drawSandLine(class_332 context, int left, int top, int width, int height) {
        int color = 0xFFE8C88C;
        // Same column loop as drawSnowLine, so both bands share one wave shape.
        for (int x = 0; x < width; x++) {
            int y = (int) (Math.sin((double) x * 0.06D) * 3.0D);
            RenderUtil.fillRect(context, left + x, top + y, 1, height - (top + y), color);
        }
    }
}
