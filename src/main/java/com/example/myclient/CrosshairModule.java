/*
 * Draws a configurable crosshair centred on a given point whenever renderCrosshair is called,
 * reached from outside through the static getInstance. Each call picks a shape from Style, widens
 * the arm gap by a smoothed spread computed from client.field_1724's motion and attack charge,
 * colours it from rainbow, theme or the fixed colour, and overlays a fading diagonal hit marker
 * timed by AttackTracker. Every stroke ends in drawOutlinedRect, which optionally lays a one-pixel
 * outline under the fill. The spread smoothing is timed by the interval between calls, so its
 * state carries from one call to the next.
 */
package com.example.myclient;

import net.minecraft.class_332;

/**
 * HUD-модуль, рисующий кастомный прицел вместо ванильного. Стиль, размер,
 * цвет, опциональное радужное переливание, широта зазора, толщина линий,
 * центральная точка, контур для контрастности — всё настраиваемо.
 */
public class CrosshairModule extends HudElement {

    /** Последний созданный экземпляр, см. {@link #getInstance()}. */
    private static CrosshairModule instance;

    private final ChoiceSetting style = addSetting(new ChoiceSetting("Style", "Cross", "Cross", "Dot", "Circle", "T-Shape", "Cross+Dot"));
    private final SliderSetting length = addSetting(new SliderSetting("Length", 5, 1, 12, 1, true));
    private final SliderSetting gap = addSetting(new SliderSetting("Gap", 2, 0, 8, 1, true));
    private final SliderSetting thickness = addSetting(new SliderSetting("Thickness", 1, 1, 4, 1, true));
    private final SliderSetting circleRadius = addSetting(new SliderSetting("Circle Radius", 5, 2, 12, 1, true));
    private final BooleanSetting centerDot = addSetting(new BooleanSetting("Center Dot", false));
    private final BooleanSetting outline = addSetting(new BooleanSetting("Outline", true));
    private final BooleanSetting rainbow = addSetting(new BooleanSetting("Rainbow", false));
    private final BooleanSetting useThemeColor = addSetting(new BooleanSetting("Use Theme Color", false));
    private final IntSetting color = addSetting(new IntSetting("Color", 0xFFFFFFFF));
    private final IntSetting outlineColor = addSetting(new IntSetting("Outline Color", 0xC0000000));

    // --- Анимация: разворот зазора от движения/зарядки и X-метка попадания ---
    private final BooleanSetting dynamic = addSetting(new BooleanSetting("Dynamic", false));
    private final SliderSetting maxSpread = addSetting(new SliderSetting("Max Spread", 6, 1, 16, 1, true));
    private final BooleanSetting hitMarker = addSetting(new BooleanSetting("Hit Marker", true));
    private final IntSetting hitMarkerColor = addSetting(new IntSetting("Hit Marker Color", 0xFFFF5555));
    private final SliderSetting hitMarkerDuration = addSetting(new SliderSetting("Hit Marker Duration", 300, 100, 600, 10, true));

    /**
     * Current smoothed extra gap in pixels; moved toward the target in getDynamicGap and rounded
     * only when returned.
     */
    private float spread;
    /**
     * Initialised at construction so the first getDynamicGap call measures from then; a first
     * interval over 0.5 s simply snaps spread to its target.
     */
    private long lastFrameTime = System.currentTimeMillis();

    public CrosshairModule() {
        super("Crosshair", "Crosshair", "Replaces the crosshair with a custom one.", Category.RENDER);
        instance = this;

        style.setDescription("Crosshair shape. T-Shape drops the top bar (popular for PvP).");
        length.setDescription("Length of each crosshair arm (px).");
        gap.setDescription("Empty space between the centre and each arm (px).");
        thickness.setDescription("Stroke thickness of the arms / shapes (px).");
        circleRadius.setDescription("Radius of the ring (Circle style).");
        centerDot.setDescription("Draw a small filled dot in the centre.");
        outline.setDescription("Wrap every stroke in a 1px dark outline so it stays visible on any background.");
        rainbow.setDescription("Cycle the crosshair colour through the rainbow.");
        useThemeColor.setDescription("Tint the crosshair with the client's accent colour so it matches Aurora.");
        color.setDescription("Crosshair colour.");
        outlineColor.setDescription("Colour of the 1px outline.");
        dynamic.setDescription("Expand the gap while moving / while the attack is recharging, ease back when still & charged.");
        maxSpread.setDescription("Extra gap (px) added at full movement / minimum attack charge.");
        hitMarker.setDescription("Flash a diagonal X when you land a hit on an entity.");
        hitMarkerColor.setDescription("Colour of the hit-marker X.");
        hitMarkerDuration.setDescription("How long the hit-marker takes to fade out (ms).");

        // Hidden while Rainbow or Use Theme Color is on, although the theme branch of
        // getCrosshairColor still takes its alpha from this setting.
        color.setVisibleWhen(() -> !rainbow.getValue() && !useThemeColor.getValue());
        outlineColor.setVisibleWhen(outline::getValue);
        circleRadius.setVisibleWhen(() -> style.isSelected("Circle"));
        // Length is hidden for Dot; Gap is hidden for Dot and Circle.
        maxSpread.setVisibleWhen(dynamic::getValue);
        hitMarkerColor.setVisibleWhen(hitMarker::getValue);
        hitMarkerDuration.setVisibleWhen(hitMarker::getValue);
        length.setVisibleWhen(() -> !style.isSelected("Dot"));
        gap.setVisibleWhen(() -> !style.isSelected("Dot") && !style.isSelected("Circle"));
    }

    public static CrosshairModule getInstance() {
        return instance;
    }

    /** Рисует кастомный прицел с центром в (centerX, centerY). */
    public void renderCrosshair(class_332 context, int centerX, int centerY) {
        // Odd thickness centres on the pixel: thickness 3 gives offset 1, so strokes cover
        // cy-1..cy+1; thickness 2 also gives offset 1 and covers cy-1..cy.
        int thickness = this.thickness.getIntValue();
        int offset = thickness / 2;
        int color = getCrosshairColor();
        // getDynamicGap runs on every call even for Dot and Circle, which ignore the gap, so the
        // spread keeps tracking and its frame timer stays current.
        int dynamicGap = gap.getIntValue() + getDynamicGap();

        // Any style string not matched below falls to the default branch and draws a plain cross.
        switch (style.getValue()) {
            case "Dot" -> drawCenterDot(context, centerX, centerY, thickness, color);
            case "Circle" -> {
                drawCircle(context, centerX, centerY, circleRadius.getIntValue(), thickness, color);
                if (centerDot.getValue()) drawCenterDot(context, centerX, centerY, thickness, color);
            }
            case "T-Shape" -> {
                drawCross(context, centerX, centerY, dynamicGap, offset, thickness, color, false);
                if (centerDot.getValue()) drawCenterDot(context, centerX, centerY, thickness, color);
            }
            case "Cross+Dot" -> {
                drawCross(context, centerX, centerY, dynamicGap, offset, thickness, color, true);
                // Cross+Dot adds the centre dot regardless of the Center Dot toggle.
                drawCenterDot(context, centerX, centerY, thickness, color);
            }
            default -> { // Cross
                drawCross(context, centerX, centerY, dynamicGap, offset, thickness, color, true);
                if (centerDot.getValue()) drawCenterDot(context, centerX, centerY, thickness, color);
            }
        }

        // Hit-marker рисуется независимо от стиля прицела.
        if (hitMarker.getValue()) {
            drawHitMarker(context, centerX, centerY, thickness);
        }
    }

    private void drawCross(class_332 context, int cx, int cy, int gap, int offset, int thickness, int color, boolean top) {
        int length = this.length.getIntValue();
        // Arms sit symmetric around pixel cx: with gap 2 and length 5 at cx 100 the left arm
        // covers 93..97 and the right, starting at cx+gap+1, covers 103..107, leaving 98..102
        // empty.
        drawOutlinedRect(context, cx - gap - length, cy - offset, length, thickness, color);
        drawOutlinedRect(context, cx + gap + 1, cy - offset, length, thickness, color);
        // Passing top=false is what turns the cross into the T-Shape.
        if (top) drawOutlinedRect(context, cx - offset, cy - gap - length, thickness, length, color);
        drawOutlinedRect(context, cx - offset, cy + gap + 1, thickness, length, color);
    }

    private void drawCenterDot(class_332 context, int cx, int cy, int size, int color) {
        int offset = size / 2;
        drawOutlinedRect(context, cx - offset, cy - offset, size, size, color);
    }

    private void drawCircle(class_332 context, int cx, int cy, int radius, int thickness, int color) {
        if (radius <= 0) return;
        // Midpoint circle over one octant (x ≥ y): err decides whether the next point steps inward
        // in x, and drawSymmetricDots mirrors each point into all eight octants. Radius 5 yields
        // (5,0), (5,1), (5,2), (4,3) before x drops below y.
        int x = radius, y = 0, err = 1 - radius;
        while (x >= y) {
            drawSymmetricDots(context, cx, cy, x, y, thickness, color);
            y++;
            if (err < 0) {
                err += 2 * y + 1;
            } else {
                x--;
                err += 2 * (y - x) + 1;
            }
        }
    }

    private void drawSymmetricDots(class_332 context, int cx, int cy, int x, int y, int size, int color) {
        int offset = size / 2;
        drawCenteredSquare(context, cx + x, cy + y, offset, size, color);
        drawCenteredSquare(context, cx + x, cy - y, offset, size, color);
        drawCenteredSquare(context, cx - x, cy + y, offset, size, color);
        drawCenteredSquare(context, cx - x, cy - y, offset, size, color);
        drawCenteredSquare(context, cx + y, cy + x, offset, size, color);
        drawCenteredSquare(context, cx + y, cy - x, offset, size, color);
        drawCenteredSquare(context, cx - y, cy + x, offset, size, color);
        drawCenteredSquare(context, cx - y, cy - x, offset, size, color);
    }

    private void drawCenteredSquare(class_332 context, int x, int y, int offset, int size, int color) {
        drawOutlinedRect(context, x - offset, y - offset, size, size, color);
    }

    /** Hit-marker: diagonal X на месте, чуть расходящийся и исчезающий за {@code hitMarkerDuration} мс. */
    private void drawHitMarker(class_332 context, int cx, int cy, int size) {
        long dur = hitMarkerDuration.getIntValue();
        // Returns before any drawing when AttackTracker.hasRecentHit reports no hit within the
        // duration.
        if (!AttackTracker.hasRecentHit(dur)) return;
        float t = (float) AttackTracker.getMillisSinceHit() / (float) dur;
        // Negative elapsed time is treated as the start of the animation; past the full duration
        // nothing is drawn.
        if (t < 0f) t = 0f; else if (t > 1f) return;
        // With base alpha 255 and t 0.2 this gives 255 × 0.96, rounded to 245.
        int alpha = Math.round(((hitMarkerColor.getValue() >>> 24) & 0xFF) * (1f - t * t)); // ease-out квадратом, чтобы исчезало мягко
        if (alpha <= 0) return;
        // Only the alpha byte is replaced; the RGB of Hit Marker Color is kept.
        int color = (hitMarkerColor.getValue() & 0x00FFFFFF) | (alpha << 24);
        // With duration 300 ms and 60 ms elapsed: t 0.2, e 0.5, gap 3 + round(1.0) = 4 and steps 3
        // + round(0.5) = 4; from t 0.4 on, gap stays 5 and steps 4.
        float e = t < 0.4f ? t / 0.4f : 1f; // ease-out: разлёт завершается за первые 40% анимации
        int gap = 3 + Math.round(2f * e); // расхождение в обе стороны
        int steps = 3 + Math.round(e);     // диагональ растёт от коротких отрезков до полной длины
        // Each arm starts gap pixels diagonally from the centre and walks outward, so the middle
        // stays clear.
        drawHitMarkerLine(context, cx - gap, cy - gap, -1, -1, steps, size, color);
        drawHitMarkerLine(context, cx + gap, cy - gap, 1, -1, steps, size, color);
        drawHitMarkerLine(context, cx - gap, cy + gap, -1, 1, steps, size, color);
        drawHitMarkerLine(context, cx + gap, cy + gap, 1, 1, steps, size, color);
    }

    private void drawHitMarkerLine(class_332 context, int x, int y, int dx, int dy, int steps, int size, int color) {
        int offset = size / 2;
        // Squares are size pixels wide but advance one pixel per step, so thicker settings overlap
        // into a solid diagonal.
        for (int i = 0; i < steps; i++) {
            drawOutlinedRect(context, x - offset, y - offset, size, size, color);
            x += dx; y += dy;
        }
    }

    /**
     * Дополнительный зазор: растёт при движении и пока атака перезаряжается (до {@code maxSpread}),
     * плавно сглаживается независимо от FPS.
     */
    private int getDynamicGap() {
        long now = System.currentTimeMillis();
        // Interval in seconds since the previous call, taken before lastFrameTime is overwritten.
        float ft = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        float target = 0f;
        if (dynamic.getValue() && client.field_1724 != null) {
            // The movement value from client.field_1724 is divided by 0.28 and capped at 1, so
            // anything at or above 0.28 counts as full spread.
            float speed = (float) Math.min(1.0, client.field_1724.method_18798().method_37267() / 0.28);
            float cooldown = clamp01(client.field_1724.method_7261(0f));
            // The larger of motion and missing charge drives the target: with Max Spread 6,
            // standing still at half charge gives 6 × 0.5 = 3 px.
            target = maxSpread.getFloatValue() * Math.max(speed, 1f - cooldown);
        }
        // The blend factor is ft × 12 capped at 1: at 60 FPS (ft ≈ 0.0167) spread closes 20% of
        // the distance per frame, and at 12 FPS or slower it lands on the target at once; negative
        // intervals or ones over 0.5 s also snap. With Dynamic off the target is 0, so spread
        // eases back to nothing.
        if (ft < 0f || ft > 0.5f) spread = target; else spread += (target - spread) * Math.min(1f, ft * 12f);
        return Math.round(spread);
    }

    private int getCrosshairColor() {
        if (rainbow.getValue()) {
            // Hue runs 0..1 over each 3000 ms, completing a full cycle every three seconds at
            // saturation 0.8 and full value.
            float time = (System.currentTimeMillis() % 3000L) / 3000.0F;
            return ColorUtils.hsvToArgb(time, 0.8F, 1.0F, 255);
        }
        if (useThemeColor.getValue()) {
            // The theme tint keeps the alpha of the Color setting and takes only the RGB of the
            // theme's primary colour.
            int alpha = (color.getValue() >>> 24) & 0xFF;
            return ColorUtils.withAlphaChannel(ThemeColors.getPrimaryColor() & 0x00FFFFFF, alpha);
        }
        return color.getValue();
    }

    private void drawOutlinedRect(class_332 context, int x, int y, int width, int height, int color) {
        if (outline.getValue()) {
            // The outline rect is one pixel larger on every side and is filled first, so the fill
            // drawn next covers all of it except the one-pixel border.
            RenderUtil.fillRect(context, x - 1, y - 1, width + 2, height + 2, outlineColor.getValue());
        }
        RenderUtil.fillRect(context, x, y, width, height, color);
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
