package com.example.myclient;

import net.minecraft.class_310;

/**
 * Estimates TPS from the gaps between the server's world-time packets, which it sends every 20
 * server ticks, smoothed with an EMA so the reading doesn't jump with spikes.
 */
public final class TpsTracker {

    private static final double TARGET_TPS = 20.0;
    private static final double SMOOTHING = 0.3;
    private static final double LAG_THRESHOLD = 18.0;
    // A reading older than this counts as stale.
    private static final long STALE_MILLIS = 10_000L;

    private static volatile long lastTickTime = 0L;
    private static volatile double tps = TARGET_TPS;
    private static volatile boolean hasSample = false;

    private TpsTracker() {}

    /**
     * Call once per world-time packet (ServerTpsMixin). Ignores the first one (no prior timestamp)
     * and gaps that are not positive.
     */
    public static void onTick() {
        onTick(System.currentTimeMillis());
    }

    /** onTick at the given wall-clock time, in ms. */
    static void onTick(long now) {
        long last = lastTickTime;
        lastTickTime = now;

        // A lastTickTime of 0 marks that there was no prior tick.
        if (last <= 0L) return; // first tick — just record the timestamp

        long elapsed = now - last;
        // This uses the wall clock, so a zero or backward step is skipped rather than dividing by
        // zero or going negative.
        if (elapsed <= 0L) return;

        // 20 ticks over the gap, clamped to [0, 20]; only gaps longer than one second lower the
        // reading.
        double sample = clamp(20000.0 / elapsed, 0.0, TARGET_TPS);

        if (!hasSample) {
            // The first sample seeds the average directly instead of blending from the default of
            // 20.
            tps = sample;
            hasSample = true;
        } else {
            // Exponential average with weight 0.3. Starting from 20, a sample of 10 gives 17.
            tps = tps + SMOOTHING * (sample - tps);
        }
    }

    /** Current smoothed TPS, clamped to [0, 20]. Valid only when isActive(). */
    public static double getTps() {
        // Reads 20 before any sample has been taken.
        return tps;
    }

    /** True while TPS drops below 18 and a sample is active. */
    public static boolean isLagging() {
        return isActive() && tps < LAG_THRESHOLD;
    }

    /**
     * True only once we have a fresh sample while actually in a game world.
     */
    public static boolean isActive() {
        if (!isInGame()) return false;
        if (!hasSample || lastTickTime <= 0L) return false;
        // If no tick has arrived for over 10 s, the reading counts as stale.
        return (System.currentTimeMillis() - lastTickTime) <= STALE_MILLIS;
    }

    /** Clear all state so a new world starts fresh. */
    public static void reset() {
        lastTickTime = 0L;
        tps = TARGET_TPS;
        hasSample = false;
    }

    /**
     * If we're no longer in a game world and any state is kept, reset it so an
     * old reading doesn't carry over to the next world.
     */
    public static void resetIfInactive() {
        // Resets only once, while some state is still held.
        if (!isInGame() && (hasSample || lastTickTime != 0L)) {
            reset();
        }
    }

    private static boolean isInGame() {
        class_310 client = class_310.method_1551();
        // Requires both a world and a network handler.
        return client != null && client.field_1687 != null && client.method_1562() != null;
    }

    private static double clamp(double v, double min, double max) {
        return v < min ? min : (v > max ? max : v);
    }
}
