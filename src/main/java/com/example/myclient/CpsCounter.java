/*
 * Stores click times for the left and right buttons in two separate 64-slot ring buffers, and each
 * read counts the stored times that are at most one second old. Nothing is ever cleared; old
 * entries simply fail the age test.
 */
package com.example.myclient;

/**
 * Clicks-per-second counter: click timestamps go into fixed ring buffers and the clicks
 * within the last second are counted when read.
 */
public final class CpsCounter {
    private static final long WINDOW_MS = 1000L;
    private static final int SAMPLE_SIZE = 64;
    /**
     * Masking with 63 wraps the index because 64 is a power of two, so index 65 lands in slot 1.
     * The slot stays within 0..63 even after the counter overflows to a negative value.
     */
    private static final int SAMPLE_MASK = SAMPLE_SIZE - 1;
    private static final long[] leftClicks = new long[SAMPLE_SIZE];
    private static final long[] rightClicks = new long[SAMPLE_SIZE];
    private static int leftIndex;
    private static int rightIndex;

    private CpsCounter() {}

    public static void recordLeftClick() {
        leftClicks[leftIndex++ & SAMPLE_MASK] = System.currentTimeMillis();
    }

    public static void recordRightClick() {
        rightClicks[rightIndex++ & SAMPLE_MASK] = System.currentTimeMillis();
    }

    public static int getLeftCps() {
        return countRecent(leftClicks);
    }

    public static int getRightCps() {
        return countRecent(rightClicks);
    }

    private static int countRecent(long[] samples) {
        long now = System.currentTimeMillis();
        int count = 0;
        for (int i = 0; i < SAMPLE_SIZE; i++) {
            long at = samples[i];
            // A zero marks a slot that was never written. A result can never exceed 64.
            if (at > 0 && now - at <= WINDOW_MS) {
                count++;
            }
        }
        return count;
    }
}
