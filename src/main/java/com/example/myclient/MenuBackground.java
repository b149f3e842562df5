package com.example.myclient;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders the backdrop for menu screens.
 *
 * <p>The backdrop is a dark gradient wash with a slowly drifting radial glow,
 * plus an optional faint logo glow, drifting particles and a vignette, each
 * toggled through {@link CozyMenuModule}. Every call is
 * <strong>stateless</strong> and derived from the current wall-clock time, so
 * callers may draw it as often as they like without accumulating any
 * state.</p>
 */
public final class MenuBackground {

    /** Packaged logo PNG (1408x768), loaded at runtime as a Minecraft texture. */
    public static final class_2960 LOGO_TEXTURE =
            class_2960.method_60655("myclient", "textures/gui/logo.png");
    /** Intrinsic size of {@link #LOGO_TEXTURE}; {@code width / height} is the true aspect ratio. */
    public static final int LOGO_TEX_WIDTH = 1408;
    /**
     * Only the 1408:768 ratio matters to drawLogo, but both values must match the PNG or the
     * sampled area is off.
     */
    public static final int LOGO_TEX_HEIGHT = 768;

    /** Transparent PNG of the logo's glow halo (704x384 texture, 270x271 region). */
    public static final class_2960 LOGO_GLOW_TEXTURE =
            class_2960.method_60655("myclient", "textures/gui/logo_glow.png");
    /**
     * Full texture size, used to turn the pixel region below into texture coordinates.
     */
    public static final int GLOW_TEX_WIDTH = 704;
    public static final int GLOW_TEX_HEIGHT = 384;
    /** Source rectangle of the round emblem within {@link #LOGO_GLOW_TEXTURE}. */
    public static final int GLOW_U = 217;
    public static final int GLOW_V = 48;
    public static final int GLOW_REGION_WIDTH = 270;
    public static final int GLOW_REGION_HEIGHT = 271;

    /** Near-black, fully-opaque top of the background gradient (0xAARRGGBB). */
    private static final int GRADIENT_TOP = 0xFF0B0B0D;
    /** Slightly lighter, fully-opaque bottom of the background gradient (0xAARRGGBB). */
    private static final int GRADIENT_BOTTOM = 0xFF17171A;
    /** Soft drifting particle colour (inner subtle white) (0xRRGGBB). */
    private static final int PARTICLE_COLOR = 0xC9C9CF;
    /** Radial glow colour (0xRRGGBB). */
    private static final int RADIAL_GLOW_COLOR = 0x9aa0aa;

    private MenuBackground() {
        // Static utility class; never instantiated.
    }

    /**
     * Draws {@code texture}, authored at {@code texWidth x texHeight}, stretched to
     * cover {@code (x, y, width, height)}.
     */
    private static void drawTexture(class_332 context, class_2960 texture,
                                    int texWidth, int texHeight,
                                    int x, int y, int width, int height) {
        // The region size equals the full texture size, so the whole image is sampled once and
        // scaled to the target rectangle.
        context.method_25302(class_10799.field_56883,
                texture, x, y,
                0.0F, 0.0F,
                width, height,
                texWidth, texHeight,
                texWidth, texHeight);
    }

    /**
     * Draws a {@code regionW x regionH} rectangle sampled from {@code (u, v)} of
     * {@code texture}, stretched to fill {@code (x, y, width, height)}.
     */
    private static void drawTextureRegion(class_332 context, class_2960 texture,
                                          int u, int v, int regionW, int regionH,
                                          int texWidth, int texHeight,
                                          int x, int y, int width, int height) {
        context.method_25302(class_10799.field_56883,
                texture, x, y,
                u, v,
                width, height,
                regionW, regionH,
                texWidth, texHeight);
    }

    /**
     * Draws the standalone logo PNG filling {@code (screenWidth, screenHeight)}
     * while <em>preserving its aspect ratio</em> (never stretched). The image is
     * scaled so it covers the whole screen and centred, with any overflow on the
     * oversized axis cropped off.
     *
     * @param context      current draw context
     * @param screenWidth  target width in GUI pixels
     * @param screenHeight target height in GUI pixels
     */
    public static void drawLogo(class_332 context, int screenWidth, int screenHeight) {
        // The larger of the two factors makes the image cover the screen and overflow on the other
        // axis. At 854x480 the factors are 0.607 and 0.625, so the logo is drawn 880x480 at x =
        // -13, cropping 13 pixels off each side.
        float scale = Math.max(screenWidth / (float) LOGO_TEX_WIDTH,
                screenHeight / (float) LOGO_TEX_HEIGHT);
        int drawW = (int) (LOGO_TEX_WIDTH * scale);
        int drawH = (int) (LOGO_TEX_HEIGHT * scale);
        int x = (screenWidth - drawW) / 2;
        int y = (screenHeight - drawH) / 2;
        drawTexture(context, LOGO_TEXTURE, LOGO_TEX_WIDTH, LOGO_TEX_HEIGHT, x, y, drawW, drawH);
    }

    /**
     * Draws the round logo centred at {@code (centerX, centerY)} with the given
     * pixel height {@code size}; the width follows the region's aspect ratio.
     */
    public static void drawGlowLogo(class_332 context, int centerX, int centerY, int size) {
        // Multiplying before dividing keeps integer precision; size 100 gives a width of 27000 /
        // 271 = 99.
        int width = size * GLOW_REGION_WIDTH / GLOW_REGION_HEIGHT;
        drawTextureRegion(context, LOGO_GLOW_TEXTURE,
                GLOW_U, GLOW_V, GLOW_REGION_WIDTH, GLOW_REGION_HEIGHT,
                GLOW_TEX_WIDTH, GLOW_TEX_HEIGHT,
                centerX - (width / 2), centerY - (size / 2),
                width, size);
    }

    /**
     * Draws the round logo tinted to a single {@code color}.
     */
    public static void drawTintedGlowLogo(class_332 context, int centerX, int centerY, int size,
                                          int color) {
        int width = size * GLOW_REGION_WIDTH / GLOW_REGION_HEIGHT;
        context.method_25293(class_10799.field_56883,
                LOGO_GLOW_TEXTURE,
                centerX - (width / 2), centerY - (size / 2),
                GLOW_U, GLOW_V,
                width, size,
                GLOW_REGION_WIDTH, GLOW_REGION_HEIGHT,
                GLOW_TEX_WIDTH, GLOW_TEX_HEIGHT,
                color);
    }

    /**
     * Paints the stateless menu background over the full area
     * {@code (0, 0, screenWidth, screenHeight)}.
     *
     * <p>Layers, drawn bottom-to-top:
     * <ol>
     *     <li>A vertical dark gradient wash.</li>
     *     <li>A bottom darkening band for depth.</li>
     *     <li>A slowly drifting radial glow.</li>
     *     <li>Optional faint logo glow, floating particles and vignette.</li>
     * </ol>
     * Every layer's position/opacity is a pure function of the wall-clock time,
     * so the effect needs no per-frame state.</p>
     *
     * @param context      active drawing context
     * @param screenWidth  target width in GUI pixels
     * @param screenHeight target height in GUI pixels
     */
    public static void drawBackground(class_332 context, int screenWidth, int screenHeight) {
        // Zero or negative sizes draw nothing, which also keeps the glow radius and the particle
        // wrap spans positive.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        // Wall-clock seconds drive every animation, so a frame never depends on the previous one.
        // The glow's sine and cosine have periods of about 126 s and 170 s, keeping its centre
        // within 34-66% of the width and 30-50% of the height.
        double time = System.currentTimeMillis() / 1000.0;

        // Base dark gradient wash over the whole screen.
        context.method_25296(0, 0, screenWidth, screenHeight, GRADIENT_TOP, GRADIENT_BOTTOM);

        // Subtle darker band near the bottom for depth.
        context.method_25296(0, (int) (screenHeight * 0.45), screenWidth, screenHeight, 0x00000000, 0x22000000);

        // Slowly drifting radial glow.
        drawRadialGlow(context,
                (int) (screenWidth * (0.5 + 0.16 * Math.sin(time * 0.05))),
                (int) (screenHeight * (0.4 + 0.1 * Math.cos(time * 0.037))),
                Math.max(screenWidth, screenHeight) / 2);

        // -- Optional faint logo glow in the centre ---------------------------
        if (CozyMenuModule.shouldShowCrest()) {
            // The glow fills 62% of the shorter side, centred on both axes, tinted with the radial
            // glow colour at alpha 0x20.
            int size = (int) (Math.min(screenWidth, screenHeight) * 0.62);
            int width = size * GLOW_REGION_WIDTH / GLOW_REGION_HEIGHT;
            int x = (screenWidth - width) / 2;
            context.method_25293(class_10799.field_56883,
                    LOGO_GLOW_TEXTURE,
                    x, (int) (screenHeight * 0.5 - size / 2.0),
                    GLOW_U, GLOW_V,
                    width, size,
                    GLOW_REGION_WIDTH, GLOW_REGION_HEIGHT,
                    GLOW_TEX_WIDTH, GLOW_TEX_HEIGHT,
                    0x209AA0AA);
        }

        // -- Optional flowing particles ---------------------------------------
        if (CozyMenuModule.shouldShowParticles()) {
            // The amount is clamped inside drawParticles, so any value is accepted here.
            drawParticles(context, screenWidth, screenHeight, CozyMenuModule.getParticleAmount(), time);
        }

        // -- Optional vignette (top/side shadows + corner glow) --------------
        if (CozyMenuModule.shouldShowVignette()) {
            drawVignette(context, screenWidth, screenHeight);
        }
    }

    /**
     * Stacks a few translucent concentric circles to fake a soft radial glow,
     * fading outward. Stateless.
     */
    private static void drawRadialGlow(class_332 context, int cx, int cy, int radiusMax) {
        // With a zero radius every ring would collapse onto the centre.
        if (radiusMax <= 0) {
            return;
        }
        int rings = 6;
        // The largest ring is drawn first so smaller, more opaque rings stack on top. Alphas run
        // 3, 6, ..., 18, and the centre sees all six layered.
        for (int i = rings; i >= 1; i--) {
            int radius = (radiusMax * i) / rings;
            // Inner rings brighter, outer rings almost fully transparent.
            int alpha = (rings - i + 1) * 3;
            RenderUtil.fillCircle(context, cx, cy, radius, (alpha << 24) | RADIAL_GLOW_COLOR);
        }
    }

    /**
     * Draws {@code count} faint drifting particles. Each particle's position is
     * computed analytically from the clock, so motion is continuous and
     * stateless.
     */
    private static void drawParticles(class_332 context, int screenWidth, int screenHeight,
                                      int count, double time) {
        // Caps the work per frame at 600 particles and turns a negative amount into none.
        int particleCount = Math.max(0, Math.min(600, count));
        for (int i = 0; i < particleCount; i++) {
            // Deterministic per-particle seeds derived from the index.
            double seedX = ((i * 73 + 19) % 1000) / 1000.0;
            // Each seed lies in [0, 0.999]; different multipliers keep position, phase, speed and
            // size uncorrelated. Particle 0 gets seedX 0.019 and phase seed 0.007.
            double seedPhase = ((i * 151 + 7) % 1000) / 1000.0;
            double seedSpeed = ((i * 197 + 53) % 1000) / 1000.0;
            double seedSize = ((i * 263 + 31) % 1000) / 1000.0;

            double speed = 6.0 + (seedSpeed * 16.0);              // px / sec drift down the screen
            // 6.2832 is about 2π, spreading phases over one full sine period.
            double phase = seedPhase * 6.2832;
            // Sway amplitude is 3-12 px, so a single wrap step below is always enough to bring px
            // back.
            double sway = (3.0 + (seedSize * 9.0)) * Math.sin((time * 0.5) + phase);
            // Wrapping over height + 16, then subtracting 8 below, makes particles enter 8 px
            // above the top and leave 8 px below the bottom instead of popping into view.
            double driftY = ((seedX * screenHeight) + (time * speed)) % (screenHeight + 16.0);

            int py = (int) (driftY - 8.0);
            int px = (int) ((seedX * screenWidth) + sway);
            // Wrap horizontally so particles never drift off-screen.
            if (px < -4) {
                px += screenWidth + 8;
            } else if (px > screenWidth + 4) {
                px -= screenWidth + 8;
            }

            // The core is 1 or 2 px, since seedSize * 2 stays below 2.
            int size = 1 + (int) (seedSize * 2.0);
            // Alpha pulses between 45% and 100% of a per-particle peak of 80-150, so it never
            // drops below 36.
            float pulses = 0.45F + (0.55F * (float) Math.abs(Math.sin((time * 0.9) + phase)));
            int alpha = (int) (pulses * (80.0 + (seedSize * 70.0))) & 0xFF;
            // The halo is one pixel larger on every side and drawn first at 40/255 of the core
            // alpha; a core alpha of 150 gives 23.
            RenderUtil.fillRect(context, px - 1, py - 1, size + 2, size + 2, ((alpha * 40) / 255 & 0xFF) << 24 | PARTICLE_COLOR);
            RenderUtil.fillRect(context, px, py, size, size, (alpha << 24) | PARTICLE_COLOR);
        }
    }

    /**
     * Adds a soft darkening vignette: a top shadow strip, a bottom shadow
     * strip, two faint side column bands and four corner shadows. All layers are
     * partially transparent so the gradient and glow remain visible.
     */
    private static void drawVignette(class_332 context, int screenWidth, int screenHeight) {
        // The top shadow fades out over the top 22%; the bottom shadow darkens from 74% down to
        // alpha 0x80.
        context.method_25296(0, 0, screenWidth, (int) (screenHeight * 0.22), 0x66000000, 0x00000000);
        context.method_25296(0, (int) (screenHeight * 0.74), screenWidth, screenHeight, 0x00000000, 0x80000000);

        // Each band is at most 120 px and at most a quarter of the width, so the left and right
        // bands never overlap.
        int bandWidth = Math.min(120, screenWidth / 4);
        for (int x = 0; x < bandWidth; x++) {
            // Alpha falls linearly from 90 at the outer column to near 0 at the inner edge.
            int alpha = (int) ((1.0 - ((double) x / bandWidth)) * 90.0);
            int color = alpha << 24;
            context.method_25294(x, 0, x + 1, screenHeight, color);
            // Mirror column: x = 0 also fills the rightmost column, screenWidth - 1.
            context.method_25294(screenWidth - 1 - x, 0, screenWidth - x, screenHeight, color);
        }

        // Corner shadows: concentric translucent black circles fanning out from each corner.
        int cornerRadius = Math.min(screenWidth, screenHeight) / 3;
        // The centres sit on the corners, so only a quarter of each disc lands on screen.
        drawCornerGlow(context, 0, 0, cornerRadius);
        drawCornerGlow(context, screenWidth, 0, cornerRadius);
        drawCornerGlow(context, 0, screenHeight, cornerRadius);
        drawCornerGlow(context, screenWidth, screenHeight, cornerRadius);
    }

    private static void drawCornerGlow(class_332 context, int cx, int cy, int radiusMax) {
        int rings = 4;
        for (int i = rings; i >= 1; i--) {
            int radius = (radiusMax * i) / rings;
            // Alphas run 4, 8, 12, 16 from the outermost ring inward, stacking to a darker corner.
            int alpha = (rings - i + 1) * 4;
            RenderUtil.fillCircle(context, cx, cy, radius, alpha << 24);
        }
    }

    /**
     * Draws the logo centered near the top of the screen at a pixel size
     * derived from the current scaled window height, so it renders at any GUI
     * scale.
     */
    public static void drawScaledLogo(class_332 context, int screenWidth, int screenHeight) {
        class_310 minecraft = class_310.method_1551();
        // Sizing follows the window's scaled height, not the screenHeight argument.
        int scaledHeight = minecraft.method_22683().method_4502();

        // Scale the logo relative to the window height (~26% of it) with a
        // sensible floor, then cap its width at ~50% of the screen.
        int size = Math.max(72, (int) (scaledHeight * 0.26F));
        int width = size * GLOW_REGION_WIDTH / GLOW_REGION_HEIGHT;
        int maxWidth = (int) (screenWidth * 0.50F);
        if (width > maxWidth) {
            // Recomputing size from the capped width keeps the region's aspect ratio; on a
            // 200-wide screen the width caps at 100 and size becomes 100.
            size = maxWidth * GLOW_REGION_HEIGHT / GLOW_REGION_WIDTH;
        }
        // A centre at 6 + size / 2 puts the logo's top edge 6 px below the top of the screen.
        drawGlowLogo(context, screenWidth / 2, 6 + size / 2, size);
    }
}
