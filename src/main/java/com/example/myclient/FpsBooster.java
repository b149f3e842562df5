package com.example.myclient;

/**
 * Framerate helper. It only does things a client can do reliably:
 * <ul>
 *   <li>Lift the FPS cap (so the game can render as fast as it can).</li>
 *   <li>Report whether weather and particles should be hidden, for the code
 *       that draws them.</li>
 * </ul>
 * Restores the previous FPS limit when disabled.
 */
public class FpsBooster extends HudElement {

    private static FpsBooster INSTANCE;
    private final BooleanSetting noWeather = addSetting(new BooleanSetting("No Weather", true));
    private final BooleanSetting noParticles = addSetting(new BooleanSetting("No Particles", true));
    private final BooleanSetting unlimitedFps = addSetting(new BooleanSetting("Unlimited FPS", true));

    /** The FPS limit we replaced, reapplied on disable. -1 = not yet captured. */
    private int previousFps = -1;

    public FpsBooster() {
        super("FPSBooster", "FPS Booster", "Maximises FPS: removes weather, particles & uncaps the framerate.", Category.MISC);
        INSTANCE = this;
        noWeather.setDescription("Hide rain/snow, splash particles & rain sound");
        noParticles.setDescription("Stop all particles from spawning");
        unlimitedFps.setDescription("Lift the FPS limit while enabled (restored on disable)");
    }

    @Override
    public void onEnable() {
        applyFps();
    }

    @Override
    public void onTick() {
        applyFps();
    }

    @Override
    public void onDisable() {
        restoreFps();
    }

    private void applyFps() {
        if (client.field_1690 == null) return;
        if (unlimitedFps.getValue()) {
            // 260 is the value the game's framerate option treats as "unlimited".
            int current = client.field_1690.method_42524().method_41753();
            // Captured once per activation, so later ticks don't overwrite it with 260 after the
            // cap is lifted.
            if (previousFps < 0) previousFps = current;
            // Written only when different, so the per-tick call doesn't reapply an unchanged
            // value.
            if (current != 260) client.field_1690.method_42524().method_41748(260);
        } else {
            // Turning Unlimited FPS off while enabled restores the old limit on the next tick;
            // turning it back on captures the limit again.
            restoreFps();
        }
    }

    private void restoreFps() {
        // Nothing to restore when no limit was captured.
        if (previousFps > 0 && client.field_1690 != null) {
            client.field_1690.method_42524().method_41748(previousFps);
        }
        // Reset so the next activation captures a fresh value.
        previousFps = -1;
    }

    /** Whether weather should not render this frame (+ no rain sound). */
    public static boolean isWeatherHidden() {
        return INSTANCE != null && INSTANCE.isEnabled() && INSTANCE.noWeather.getValue();
    }

    /** Whether new particles should be suppressed. */
    public static boolean isParticlesHidden() {
        return INSTANCE != null && INSTANCE.isEnabled() && INSTANCE.noParticles.getValue();
    }
}
