package com.example.myclient;

import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Zoom — hold a key to zoom the camera (like a spyglass).
 *
 * The module starts enabled; zooming happens only while the zoom key is held,
 * a world is loaded and no screen is open.
 */
public class ZoomModule extends HudElement {

    /** Most recently created instance. */
    private static ZoomModule instance;

    /** The zoom keybind. */
    private final KeybindSetting zoomKey = addSetting(new KeybindSetting("Zoom Key", GLFW.GLFW_KEY_C));
    /** The zoom factor. */
    private final SliderSetting zoomLevel = addSetting(new SliderSetting("Zoom Level", 4.0, 2.0, 20.0, 0.5));

    /**
     * Registered in the MISC category under the id "Zoom".
     */
    public ZoomModule() {
        super("Zoom", "Zoom", "Hold a key to zoom in (like a spyglass).", Category.MISC);
        // Static queries read the most recently constructed instance.
        instance = this;
        // Start enabled so the zoom key works without changing anything.
        setEnabled(true);
    }

    /** True while the zoom key is currently held and the module is enabled. */
    public static boolean isZooming() {
        // Returns false whenever there is no instance or it is disabled, whatever keys are held.
        if (instance == null || !instance.isEnabled()) return false;
        int key = instance.zoomKey.getKey();
        // A key code of 0 or below counts as unbound and never zooms.
        if (key <= 0) return false;
        class_310 mc = class_310.method_1551();
        // No zoom unless field_1687 is set and field_1755 is null.
        if (mc.field_1687 == null || mc.field_1755 != null) return false;
        return class_3675.method_15987(mc.method_22683(), key);
    }

    /** The configured zoom level (1.0 when the module is missing). */
    public static float getZoomLevel() {
        // Returns 1.0 without an instance; the slider itself ranges from 2.0 to 20.0.
        return instance == null ? 1f : instance.zoomLevel.getFloatValue();
    }
}
