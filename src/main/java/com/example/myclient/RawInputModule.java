package com.example.myclient;

import org.lwjgl.glfw.GLFW;

/**
 * Raw Input — forces raw mouse motion (no OS acceleration).
 *
 * <p>When enabled, {@code GLFW_RAW_MOUSE_MOTION} is applied to the game window
 * and the vanilla raw mouse input option is switched on. Both are re-applied
 * every tick. On disable the prior option value is restored.
 */
public class RawInputModule extends HudElement {

    private final BooleanSetting rawMouseSetting = addSetting(
        new BooleanSetting("Raw Mouse Motion", true));

    /** Vanilla rawMouseInput value before we took over; null when we haven't touched it. */
    private Boolean savedRawMouse;

    public RawInputModule() {
        super("RawInput", "Raw Input",
                "Forces raw mouse motion (no OS acceleration) for lower input latency.",
                Category.MISC);
        rawMouseSetting.setDescription("Bypass OS mouse acceleration/smoothing (raw motion). "
            + "For lower latency too, enable Unlimited FPS on FPS Booster.");
    }

    @Override
    public void onEnable() {
        applyRawMouse();
    }

    @Override
    public void onTick() {
        // Re-apply every tick while the module is on.
        applyRawMouse();
    }

    @Override
    public void onDisable() {
        restoreMouse();
    }

    private void applyRawMouse() {
        // No options yet: skip this tick and retry on the next.
        if (client.field_1690 == null) {
            return;
        }
        if (rawMouseSetting.getValue()) {
            boolean vanillaRaw = client.field_1690.method_41807().method_41753();
            // Captured only once, before the first change, so later ticks never record the forced
            // true as the saved value.
            if (savedRawMouse == null) {
                savedRawMouse = vanillaRaw;
            }
            // Keep the vanilla option in sync.
            if (!vanillaRaw) {
                client.field_1690.method_41807().method_41748(true);
            }
            // Also set the GLFW input mode on the window directly.
            if (GLFW.glfwRawMouseMotionSupported() && client.method_22683() != null) {
                GLFW.glfwSetInputMode(client.method_22683().method_4490(),
                        GLFW.GLFW_RAW_MOUSE_MOTION, GLFW.GLFW_TRUE);
            }
        } else {
            // Setting turned off while the module is still on.
            restoreMouse();
        }
    }

    /**
     * Reverts only what applyRawMouse changed; with nothing saved it just clears. Clearing lets
     * the next enable capture the option afresh and makes repeated calls each tick do nothing.
     */
    private void restoreMouse() {
        if (savedRawMouse != null && client.field_1690 != null) {
            client.field_1690.method_41807().method_41748(savedRawMouse);
            if (GLFW.glfwRawMouseMotionSupported() && client.method_22683() != null) {
                GLFW.glfwSetInputMode(client.method_22683().method_4490(),
                        GLFW.GLFW_RAW_MOUSE_MOTION,
                        savedRawMouse ? GLFW.GLFW_TRUE : GLFW.GLFW_FALSE);
            }
        }
        savedRawMouse = null;
    }
}
