/*
 * Animates snowfall from parallel static arrays of flake state that persist across frames. render
 * scatters every flake over the screen on its first call or after a size change. It then advances
 * only the first density flakes by the elapsed time, respawns those that fall past the bottom, and
 * wraps them horizontally.
 */
package com.example.myclient;

import java.util.Random;

import net.minecraft.class_332;

public final class SnowEffect {
    private static final int FLAKE_COUNT = 320;
    private static final int FLAKE_COLOR = 0xEAF2FF;

    private static final float[] flakeX = new float[FLAKE_COUNT];
    private static final float[] flakeY = new float[FLAKE_COUNT];
    private static final float[] flakeSize = new float[FLAKE_COUNT];
    private static final float[] flakeSpeed = new float[FLAKE_COUNT];
    private static final float[] flakeSway = new float[FLAKE_COUNT];
    private static final float[] flakePhase = new float[FLAKE_COUNT];
    private static final float[] flakeAlpha = new float[FLAKE_COUNT];

    /**
     * Seeded with a constant, so each run produces the same sequence of flake layouts.
     */
    private static final Random random = new Random(0xC0FFEEL);

    private static boolean initialized;
    private static int lastWidth;
    private static int lastHeight;
    private static long lastFrameTime;

    private SnowEffect() {
    }

    private static void resetFlake(int i, int width, int height, boolean fromTop) {
        flakeX[i] = random.nextFloat() * Math.max(1, width);
        // A respawned flake starts up to 20px above the top edge so it drifts into view, while the
        // initial scatter covers the full height.
        flakeY[i] = fromTop ? -random.nextFloat() * 20f : random.nextFloat() * Math.max(1, height);
        flakeSize[i] = 1f + random.nextFloat() * 2.4f;
        flakeSpeed[i] = 8f + random.nextFloat() * 24f;
        flakeSway[i] = 4f + random.nextFloat() * 11f;
        flakePhase[i] = random.nextFloat() * 6.2832f;
        flakeAlpha[i] = 0.35f + random.nextFloat() * 0.5f;
    }

    public static void render(class_332 graphics, int screenWidth, int screenHeight, int density, float windBias) {
        int visible = Math.max(0, Math.min(FLAKE_COUNT, density));
        if (!initialized || screenWidth != lastWidth || screenHeight != lastHeight) {
            for (int i = 0; i < FLAKE_COUNT; i++) {
                resetFlake(i, screenWidth, screenHeight, false);
            }
            initialized = true;
            lastWidth = screenWidth;
            lastHeight = screenHeight;
        }

        long now = System.currentTimeMillis();
        // The first frame assumes about 16 ms, and gaps are capped at 50 ms. After a 2 s stall, a
        // 32 px/s flake therefore moves 1.6px rather than 64px.
        float dt = lastFrameTime == 0L ? 0.016f : Math.min(0.05f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;

        for (int i = 0; i < visible; i++) {
            flakePhase[i] += dt * 1.5f;
            flakeY[i] += flakeSpeed[i] * dt;
            flakeX[i] += (float) Math.sin(flakePhase[i]) * flakeSway[i] * dt + windBias * dt;

            if (flakeY[i] > screenHeight + 4) {
                resetFlake(i, screenWidth, screenHeight, true);
            }
            if (flakeX[i] < -6f) {
                // Shifting by width+12 moves a flake across to the opposite margin. On a 100px
                // screen, x=-7 becomes 105.
                flakeX[i] += screenWidth + 12f;
            } else if (flakeX[i] > screenWidth + 6) {
                flakeX[i] -= screenWidth + 12f;
            }

            int x = Math.round(flakeX[i]);
            int y = Math.round(flakeY[i]);
            int size = Math.max(1, Math.round(flakeSize[i]));
            int alpha = (int) (flakeAlpha[i] * 255f) & 0xFF;

            // The halo is one pixel larger on each side than the flake, with alpha at most
            // 0.85*80=68.
            int glow = (int) (flakeAlpha[i] * 80f) & 0xFF;
            RenderUtil.fillRect(graphics, x - 1, y - 1, size + 2, size + 2, (glow << 24) | FLAKE_COLOR);
            RenderUtil.fillRect(graphics, x, y, size, size, (alpha << 24) | FLAKE_COLOR);
        }
    }
}
