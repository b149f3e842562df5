package com.example.myclient;

import net.minecraft.class_312;
import net.minecraft.class_332;

/**
 * HUD panel that mirrors mouse movement as a smoothed dot with a fading trail, as an aid
 * for judging aim consistency.
 *
 * <p>Each frame the cursor delta is filtered by a deadzone, scaled by the sensitivity,
 * pulled back toward the centre, clamped to the panel and then smoothed. The history
 * ring buffers have a fixed size, so drawing allocates nothing per frame.
 */
public class MouseTrackerModule extends HudElement {

    /** Capacity of the trail history ring buffers. */
    private static final int HISTORY_SIZE = 48;

    /** Minimum distance the smoothed dot must move before a new trail point is recorded. */
    private static final float MIN_POINT_DISTANCE = 1.4f;

    /** Fraction of the offset removed each frame, pulling the indicator back to the centre. */
    private static final float FRICTION = 0.045f;

    /** Maximum alpha of the trail head. */
    private static final int TRAIL_ALPHA_MAX = 200;

    /** Inset of the clipping area from the panel edge. */
    private static final int PANEL_PADDING = 4;

    /**
     * Set by the constructor, so the static accessors see the most recently built instance. Until
     * one is constructed it is null and isActive reports false.
     */
    private static MouseTrackerModule INSTANCE;

    /**
     * Scales each frame's cursor delta into panel pixels. At 0.40, a 10 px mouse move shifts the
     * offset by 4.
     */
    private final SliderSetting sensitivity = addSetting(
            new SliderSetting("Sensitivity", 0.40, 0.10, 1.00, 0.05));
    /**
     * This value is subtracted from 1 to give the per-frame follow fraction. At 0.15 the dot
     * covers 85% of the remaining gap each frame; at 0.90 it covers only 10%.
     */
    private final SliderSetting smoothing = addSetting(
            new SliderSetting("Smoothing", 0.15, 0.00, 0.90, 0.05));
    /**
     * Compared against the length of the frame delta. At the default 1.5, a 1 px diagonal move
     * (length about 1.41) is dropped.
     */
    private final SliderSetting deadzone = addSetting(
            new SliderSetting("Deadzone", 1.5, 0.0, 5.0, 0.1));
    private final SliderSetting size =
            addSetting(new SliderSetting("Size", 72.0, 40.0, 120.0, 1, true));

    private final BooleanSetting trail = addSetting(new BooleanSetting("Trail", true));
    /**
     * The maximum equals HISTORY_SIZE because drawTrail never reads more than count points, and
     * count stops at the buffer capacity.
     */
    private final SliderSetting trailLength =
            addSetting(new SliderSetting("Trail Length", 28.0, 4.0, 48.0, 1, true));
    private final BooleanSetting widthTaper = addSetting(new BooleanSetting("Width Taper", true));
    private final BooleanSetting background = addSetting(new BooleanSetting("Background", true));
    private final BooleanSetting showCenter = addSetting(new BooleanSetting("Show Center", true));
    private final BooleanSetting customColor = addSetting(new BooleanSetting("Custom Color", false));
    private final IntSetting trailColor = addSetting(new IntSetting("Trail Color", 0xFFCFCFCF));

    // History ring buffers: allocated once, so the per-frame cost is zero allocations.
    private final float[] historyX = new float[HISTORY_SIZE];
    private final float[] historyY = new float[HISTORY_SIZE];
    /**
     * head indexes the newest point. count is how many slots hold recorded points and stops
     * growing at HISTORY_SIZE.
     */
    private int head;
    private int count;

    private float offsetX;
    private float offsetY;
    private float smoothX;
    private float smoothY;
    private double lastMouseX;
    private double lastMouseY;
    private boolean hasLastMouse;

    public MouseTrackerModule() {
        super("MouseTracker", "Mouse Tracker",
                "Visualises your mouse movement as a smooth, calm trail (aim consistency).",
                Category.HUD);
        setX(2);
        setY(140);
        INSTANCE = this;

        sensitivity.setDescription(
                "How far the indicator moves per pixel of mouse motion (lower = calmer)");
        smoothing.setDescription(
                "How much the indicator glides; higher = smoother/slower, 0 = instant");
        deadzone.setDescription(
                "Ignore mouse movement smaller than this (px) so tiny jitter doesn't register");
        size.setDescription("Panel size in pixels");

        trail.setDescription("Draw the fading motion trail behind the dot");
        trailLength.setDescription("How many recent points the trail keeps");
        trailLength.setVisibleWhen(trail::getValue);
        widthTaper.setDescription(
                "Taper the trail from a thick head to a thin tail for a comet look");
        widthTaper.setVisibleWhen(trail::getValue);
        background.setDescription(
                "Draw the rounded panel, shadow and accent border behind the trail");
        showCenter.setDescription(
                "Draw a crosshair at the panel centre as a still-point reference");
        customColor.setDescription("Use a custom trail colour instead of the theme accent");
        trailColor.setDescription("Trail / dot colour when Custom Color is on");
        trailColor.setVisibleWhen(customColor::getValue);
    }

    public static MouseTrackerModule getInstance() {
        return INSTANCE;
    }

    public static boolean isActive() {
        return INSTANCE != null && INSTANCE.isEnabled();
    }

    @Override
    public void onEnable() {
        // Clearing hasLastMouse makes the next frame re-prime the cursor position. Movement made
        // while disabled therefore does not jump the dot on re-enable.
        head = 0;
        count = 0;
        offsetX = 0f;
        offsetY = 0f;
        smoothX = 0f;
        smoothY = 0f;
        hasLastMouse = false;
    }

    @Override
    public void onRender(class_332 context, float tickDelta) {
        class_312 mouse = client.field_1729;
        // With no mouse there is nothing to sample, so the module takes an empty footprint and
        // draws nothing.
        if (mouse == null) {
            setSize(0, 0);
            return;
        }

        int base = size.getIntValue();
        float scale = getScale();
        // Keeps the dot, whose radius is up to 4, inside the padded clip area. At size 72 the
        // limit is 36 - 4 - 2 = 30 px.
        float maxOffset = base / 2.0f - PANEL_PADDING - 2.0f;

        // Per-frame cursor delta; the first frame only primes the last known position.
        double mx = mouse.method_1603();
        double my = mouse.method_1604();
        if (!hasLastMouse) {
            lastMouseX = mx;
            lastMouseY = my;
            hasLastMouse = true;
        }
        float dx = (float) (mx - lastMouseX);
        float dy = (float) (my - lastMouseY);
        lastMouseX = mx;
        lastMouseY = my;

        // Deadzone: a still mouse should produce a still indicator, so small jitter is
        // filtered out of the sampled movement before it ever reaches the smoothing stage.
        float deadzoneValue = deadzone.getFloatValue();
        // Comparing squared lengths avoids a square root. A zero deadzone never filters anything,
        // because no squared length is below zero.
        if (dx * dx + dy * dy < deadzoneValue * deadzoneValue) {
            dx = 0f;
            dy = 0f;
        }

        // Physical mouse delta -> panel pixel displacement. This changes display scale only,
        // never the real cursor, the client mouse sensitivity or the game's camera.
        float sensitivityValue = sensitivity.getFloatValue();
        offsetX += dx * sensitivityValue;
        offsetY += dy * sensitivityValue;

        // A gentle return force pulls the indicator back toward the centre.
        offsetX -= offsetX * FRICTION;
        offsetY -= offsetY * FRICTION;
        // Clamping after the friction step bounds the offset even during fast sweeps, so the dot
        // cannot leave the panel.
        offsetX = clamp(offsetX, -maxOffset, maxOffset);
        offsetY = clamp(offsetY, -maxOffset, maxOffset);

        // Exponential follower: the dot moves a fixed fraction of the remaining distance per frame.
        float lerpFactor = clamp(1f - smoothing.getFloatValue(), 0.02f, 1.00f);
        smoothX += (offsetX - smoothX) * lerpFactor;
        smoothY += (offsetY - smoothY) * lerpFactor;

        // Record the path only when the smoothed dot has really moved, so long pauses do not
        // fill the buffer with identical points that leave the trail looking static.
        if (trail.getValue()) {
            // The first point is stored unconditionally because there is no newest point to
            // measure distance from.
            if (count == 0) {
                addPoint(smoothX, smoothY);
            } else {
                float tx = smoothX - historyX[head];
                float ty = smoothY - historyY[head];
                // Squared compare: the dot must be at least 1.4 px from the newest stored point
                // before another is recorded.
                if (tx * tx + ty * ty >= MIN_POINT_DISTANCE * MIN_POINT_DISTANCE) {
                    addPoint(smoothX, smoothY);
                }
            }
        }

        // The scaled panel size becomes the module's footprint.
        int boxSize = (int) Math.ceil(base * scale);
        setSize(boxSize, boxSize);

        // Everything drawn below uses unscaled panel coordinates from 0 to base. This push must be
        // matched by the popScaled call at the end.
        RenderUtil.pushScaled(context, getX(), getY(), scale);
        int color = getColor();
        int cx = base / 2;
        int cy = base / 2;
        // The radius never exceeds half the panel, so the rounded shapes stay well formed.
        int cornerRadius = Math.min(RenderUtil.getHudCornerRadius(), base / 2);

        if (background.getValue()) {
            RenderUtil.drawShadow(context, 0, 0, base, base, cornerRadius, 4, 0x5A);
            RenderUtil.fillRoundedRect(context, 0, 0, base, base, cornerRadius, 0xB2121214);
            RenderUtil.fillRoundedRect(context, 1, 1, base - 2, base - 2,
                    Math.max(0, cornerRadius - 1), 0x4A000000);
            RenderUtil.drawRoundedBorder(context, 0, 0, base, base, cornerRadius,
                    ColorUtils.withAlphaChannel(color, 0x50));
        }

        // Clip the centre marker, trail and dot to the panel's inner area.
        boolean masked = background.getValue() && base > 2 * PANEL_PADDING;
        if (masked) {
            context.method_44379(PANEL_PADDING, PANEL_PADDING,
                    base - PANEL_PADDING, base - PANEL_PADDING);
        }

        if (showCenter.getValue()) {
            int centreColor = ColorUtils.withAlphaChannel(color, 38);
            RenderUtil.fillRect(context, cx - 4, cy, 9, 1, centreColor);
            RenderUtil.fillRect(context, cx, cy - 4, 1, 9, centreColor);
            RenderUtil.fillRect(context, cx, cy, 1, 1,
                    ColorUtils.withAlphaChannel(color, 70));
        }

        if (trail.getValue()) {
            drawTrail(context, cx, color);
        }

        // Uses the same centre and rounding as drawTrail, so the dot sits on the newest trail
        // point.
        int dotX = cx + Math.round(smoothX);
        int dotY = cy + Math.round(smoothY);
        // Three stacked circles, faintest outermost, give the dot a soft edge.
        RenderUtil.fillCircle(context, dotX, dotY, 4,
                ColorUtils.withAlphaChannel(color, 45));
        RenderUtil.fillCircle(context, dotX, dotY, 3,
                ColorUtils.withAlphaChannel(color, 90));
        RenderUtil.fillCircle(context, dotX, dotY, 2,
                ColorUtils.withAlphaChannel(color, 240));

        // This tests the same flag as the call at the clip start, so the two calls always come as
        // a pair.
        if (masked) {
            context.method_44380();
        }
        RenderUtil.popScaled(context);
    }

    /** Draws the recorded history as connected segments fading from head to tail. */
    private void drawTrail(class_332 context, int centre, int color) {
        // Never reads more points than have been recorded, so unused zeroed slots are never drawn.
        int len = Math.min(count, trailLength.getIntValue());
        // A single point has no segment to draw.
        if (len < 2) {
            return;
        }

        boolean taper = widthTaper.getValue();
        int prevX = centre + Math.round(historyX[head]);
        int prevY = centre + Math.round(historyY[head]);
        for (int i = 1; i < len; i++) {
            // The double modulo keeps the index non-negative when head - i is negative. For
            // example, head 2 and i 5 give slot 45.
            int idx = ((head - i) % HISTORY_SIZE + HISTORY_SIZE) % HISTORY_SIZE;
            int px = centre + Math.round(historyX[idx]);
            int py = centre + Math.round(historyY[idx]);

            // t rises from 1/len toward 1, so the fade falls quadratically. With len 28, segment
            // 14 gets alpha 200 × 0.25 = 50.
            float t = (float) i / len;
            float fade = (1f - t) * (1f - t);
            int alpha = Math.round(TRAIL_ALPHA_MAX * fade);
            // Near-invisible segments are skipped, but prevX and prevY still advance so the next
            // segment starts at the right point.
            if (alpha > 1) {
                // With taper on, thickness goes from 3 near the head down to 1 at the tail.
                int thickness = taper ? 1 + Math.round(2.0f * fade) : 1;
                drawThickLine(context, prevX, prevY, px, py,
                        ColorUtils.withAlphaChannel(color, alpha), thickness);
            }
            prevX = px;
            prevY = py;
        }
    }

    private void addPoint(float x, float y) {
        // head advances before the write. Once the buffer is full, each new point overwrites the
        // oldest one.
        head = (head + 1) % HISTORY_SIZE;
        historyX[head] = x;
        historyY[head] = y;
        if (count < HISTORY_SIZE) {
            count++;
        }
    }

    private int getColor() {
        int base = customColor.getValue() ? trailColor.getValue() : ThemeColors.getPrimaryColor();
        // Alpha is stripped so callers can apply their own with withAlphaChannel. A custom
        // colour's own alpha is ignored.
        return base & 0x00FFFFFF;
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Draws a line thickened by parallel copies offset across its main direction. */
    private static void drawThickLine(class_332 context, int x1, int y1, int x2, int y2,
                                      int color, int thickness) {
        drawLine(context, x1, y1, x2, y2, color);
        if (thickness <= 1) {
            return;
        }

        // Copies are shifted in x for steep lines and in y otherwise, so the added width lies
        // across the line.
        boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
        for (int i = 1; i < thickness; i++) {
            // Offsets alternate sides: i = 1, 2, 3 give +1, -1, +2. Thickness 3 therefore covers
            // -1..+1 around the base line.
            int offset = (i + 1) / 2 * (i % 2 == 0 ? -1 : 1);
            if (steep) {
                drawLine(context, x1 + offset, y1, x2 + offset, y2, color);
            } else {
                drawLine(context, x1, y1 + offset, x2, y2 + offset, color);
            }
        }
    }

    /** Bresenham line with no per-pixel allocation. */
    private static void drawLine(class_332 context, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        // dy is kept negative so a single error term handles every octant.
        int dy = -Math.abs(y2 - y1);
        int stepX = x1 < x2 ? 1 : -1;
        int stepY = y1 < y2 ? 1 : -1;
        int error = dx + dy;
        while (true) {
            // Both endpoints are drawn, so a zero-length line still yields one pixel.
            RenderUtil.fillRect(context, x1, y1, 1, 1, color);
            if (x1 == x2 && y1 == y2) {
                break;
            }
            int doubled = 2 * error;
            if (doubled >= dy) {
                error += dy;
                x1 += stepX;
            }
            if (doubled <= dx) {
                error += dx;
                y1 += stepY;
            }
        }
    }
}
