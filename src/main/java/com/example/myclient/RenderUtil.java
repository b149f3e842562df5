package com.example.myclient;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Small GUI drawing helpers on top of the game's draw context:
 * text, rects, gradients, rounded shapes, glows, shadows and scaled HUD elements.
 */
public final class RenderUtil {
    private RenderUtil() {}

    private static class_310 getClient() { return class_310.method_1551(); }
    private static class_327 getFont() { return getClient().field_1772; }

    public static int getTextWidth(String text) { return getFont().method_1727(text); }
    public static int getFontHeight() { return getFont().field_2000; }

    /** Draws text with its left edge at x. */
    public static void drawText(class_332 graphics, String text, int x, int y, int color, boolean shadow) {
        graphics.method_51433(getFont(), text, x, y, color, shadow);
    }
    public static void drawCenteredText(class_332 graphics, String text, int x, int y, int color, boolean shadow) {
        // Halving the width with integer division puts odd-width text half a pixel left of x.
        graphics.method_51433(getFont(), text, x - getFont().method_1727(text) / 2, y, color, shadow);
    }
    public static void fillRect(class_332 graphics, int x, int y, int w, int h, int color) {
        graphics.method_25294(x, y, x + w, y + h, color);
    }
    public static void fillGradientRect(class_332 graphics, int x, int y, int w, int h, int top, int bottom) {
        graphics.method_25296(x, y, x + w, y + h, top, bottom);
    }

    /** Horizontal left->right gradient, drawn one 1px column at a time. */
    public static void fillHorizontalGradient(class_332 graphics, int x, int y, int w, int h,
                                              int colorLeft, int colorRight) {
        if (w <= 0 || h <= 0) return;
        for (int col = 0; col < w; col++) {
            // Dividing by w-1 makes the last column land exactly on colorRight. A 1px-wide
            // gradient is colorLeft only.
            float pct = w <= 1 ? 0f : (float) col / (w - 1);
            fillRect(graphics, x + col, y, 1, h, ColorUtils.lerpColor(colorLeft, colorRight, pct));
        }
    }

    /** Left->right gradient with each column inset to the rounded-corner curve —
     *  corners read as rounded, matching fillRoundedRect's look. */
    public static void fillRoundedGradient(class_332 graphics, int x, int y, int w, int h,
                                           int radius, int colorTop, int colorBot) {
        if (w <= 0 || h <= 0) return;
        int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        for (int col = 0; col < w; col++) {
            int distFromEdge = Math.min(col, w - 1 - col);
            int inset = 0;
            if (r > 0 && distFromEdge < r) {
                // Same circle inset as fillRoundedRect, but per column. It trims the top and
                // bottom of the columns within r of either side.
                int dy = r - 1 - distFromEdge;
                inset = r - (int) Math.round(Math.sqrt((double) r * r - (double) dy * dy));
            }
            int yy = y + inset;
            int hh = h - inset * 2;
            // colorTop is the left end and colorBot the right end. The blend runs across columns,
            // not rows.
            float pct = w <= 1 ? 0f : (float) col / (w - 1);
            fillRect(graphics, x + col, yy, 1, hh, ColorUtils.lerpColor(colorTop, colorBot, pct));
        }
    }

    /** Soft external glow: a few stepped, expanding layers around a rounded rect. */
    public static void drawGlow(class_332 graphics, int x, int y, int w, int h,
                                int radius, int color, int strength) {
        final int layers = 4;
        // Drawn outermost first (grow 8, weakest alpha) and innermost last (grow 2). For example,
        // strength 70 gives alphas 5, 10, 15, 20.
        for (int i = layers; i >= 1; i--) {
            int grow = i * 2;
            int a = Math.max(0, strength * (layers + 1 - i) / 14);
            int c = ColorUtils.withAlphaChannel(color & 0xFFFFFF, a);
            fillRoundedRect(graphics, x - grow, y - grow, w + grow * 2, h + grow * 2, radius + grow, c);
        }
    }

    /** HUD rounding in pixels (0 = square). */
    public static int getHudCornerRadius() {
        // Negative settings become 0.
        return Math.max(0, ModSettings.getHudRounding());
    }

    /** Horizontal-scanline rounded rect: inset at top/bot corners defines the curve.
     *  radius clamped to min(w,h)/2 so it degrades to a fillRect, never a glitch. */
    public static void fillRoundedRect(class_332 graphics, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (r == 0) {
            fillRect(graphics, x, y, w, h, color);
            return;
        }
        // Full-width middle strip (between the corner caps), then the rounded caps.
        fillRect(graphics, x, y + r, w, h - 2 * r, color);
        for (int row = 0; row < r; row++) {
            int dy = r - 1 - row;
            // Worked example: r=4 gives insets 1, 1, 0, 0 for rows 0..3, since sqrt of 7, 12, 15,
            // 16 rounds to 3, 3, 4, 4. Row 0 is the outermost.
            int inset = r - (int) Math.round(Math.sqrt((double) r * r - (double) dy * dy));
            fillRect(graphics, x + inset, y + row, w - 2 * inset, 1, color);
            fillRect(graphics, x + inset, y + h - 1 - row, w - 2 * inset, 1, color);
        }
    }

    /** 1px border inset to the same rounded curve so the outline hugs the corner. */
    public static void drawRoundedBorder(class_332 graphics, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (r == 0) {
            drawBorder(graphics, x, y, w, h, color);
            return;
        }
        // Straight edges between the corner caps.
        fillRect(graphics, x + r, y, w - 2 * r, 1, color);
        fillRect(graphics, x + r, y + h - 1, w - 2 * r, 1, color);
        fillRect(graphics, x, y + r, 1, h - 2 * r, color);
        fillRect(graphics, x + w - 1, y + r, 1, h - 2 * r, color);
        // Rounded corners: just the curve, left and right mirrored.
        int prevInset = r;
        for (int row = 0; row < r; row++) {
            int dy = r - 1 - row;
            int inset = r - (int) Math.round(Math.sqrt((double) r * r - (double) dy * dy));
            // Each row spans from its own inset to the previous row's, so steep parts of the curve
            // stay joined. The minimum of 1px keeps flat parts drawn. prevInset starts at r, so
            // row 0 reaches the straight edge. With r=4 the segments are 3, 1, 1, 1.
            int seg = Math.max(1, prevInset - inset);
            fillRect(graphics, x + inset, y + row, seg, 1, color);
            // Right-hand segments are mirrored from the right edge x+w.
            fillRect(graphics, x + w - inset - seg, y + row, seg, 1, color);
            fillRect(graphics, x + inset, y + h - 1 - row, seg, 1, color);
            fillRect(graphics, x + w - inset - seg, y + h - 1 - row, seg, 1, color);
            prevInset = inset;
        }
    }

    /** Soft black drop shadow: several expanding translucent rounded layers,
     *  shifted one pixel down and fading outward; maxAlpha is the peak alpha
     *  at the innermost layer. */
    public static void drawShadow(class_332 graphics, int x, int y, int w, int h, int radius, int spread, int maxAlpha) {
        if (w <= 0 || h <= 0 || spread <= 0) return;
        // Drawn outermost first. The translucent layers overlap, so the inner area ends up
        // darkest. For example, spread 3 with maxAlpha 80 gives alphas 20, 40, 60.
        for (int i = spread; i >= 1; i--) {
            int a = Math.max(0, maxAlpha * (spread + 1 - i) / (spread + 1));
            // RGB is zero, so each layer is pure black carrying only alpha.
            int c = (a << 24);
            // Each layer extends i-1 pixels above the rect and i+1 below, so the whole shadow sits
            // one pixel lower.
            fillRoundedRect(graphics, x - i, y + 1 - i, w + i * 2, h + i * 2, radius + i, c);
        }
    }

    /** Filled circle via horizontal scanlines (half-width per row). */
    public static void fillCircle(class_332 graphics, int cx, int cy, int r, int color) {
        if (r <= 0) return;
        for (int dy = -r; dy <= r; dy++) {
            // The half-width is truncated. The rows at dy=±r get dx 0 and draw nothing, and every
            // row spans cx-dx to cx+dx-1.
            int dx = (int) Math.sqrt((double) r * r - (double) dy * dy);
            fillRect(graphics, cx - dx, cy + dy, dx * 2, 1, color);
        }
    }

    /** Push a matrix translated to the pivot and scaled; pair with popScaled. */
    public static void pushScaled(class_332 graphics, int pivotX, int pivotY, float scale) {
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        // Translating before scaling keeps the pivot fixed, so drawing at (0,0) lands on it.
        pose.translate(pivotX, pivotY);
        pose.scale(scale, scale);
    }

    public static void popScaled(class_332 graphics) {
        graphics.method_51448().popMatrix();
    }

    /** Draw a HUD element at its (x, y), tracking its scaled size. */
    public static void drawHudElement(HudElement element, class_332 graphics,
                                      String text, int textColor,
                                      boolean drawBackground, int backgroundColor,
                                      boolean shadow) {
        class_327 font = getFont();
        float scaleFactor = element.getScale();
        int padding = drawBackground ? 3 : 0;
        int width = font.method_1727(text) + padding * 2;
        int height = font.field_2000 + padding * 2;
        // The size is stored in screen pixels and rounded up before drawing, so the bounds cover
        // the scaled background.
        element.setSize((int) Math.ceil(width * scaleFactor), (int) Math.ceil(height * scaleFactor));

        pushScaled(graphics, element.getX(), element.getY(), scaleFactor);
        if (drawBackground) {
            // Drawn at 0,0 in scaled space, with getHudCornerRadius supplying the corner radius.
            fillRoundedRect(graphics, 0, 0, width, height, getHudCornerRadius(), backgroundColor);
        }
        graphics.method_51433(font, text, padding, padding, textColor, shadow);
        // Every pushScaled needs this matching pop to restore the pose.
        popScaled(graphics);
    }

    /** 1px outline of the given color. */
    public static void drawBorder(class_332 graphics, int x, int y, int w, int h, int color) {
        fillRect(graphics, x, y, w, 1, color);         // top
        fillRect(graphics, x, y + h - 1, w, 1, color); // bottom
        fillRect(graphics, x, y, 1, h, color);         // left
        fillRect(graphics, x + w - 1, y, 1, h, color); // right
    }
}
