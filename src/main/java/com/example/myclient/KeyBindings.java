package com.example.myclient;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Registers the client keybindings.
 *
 * - Right Shift opens the module editor (Click GUI, or the classic editor
 *   when that style is selected).
 * - Left Alt is the freelook key; {@link #isFreelookHeld()} reports whether
 *   it is held.
 *
 * Both are also remappable from Minecraft's "Controls" settings menu.
 */
public final class KeyBindings {

    /**
     * Both stay null until registerKeys runs; getOpenGuiKey returns null before that.
     */
    private static class_304 openGuiKey;
    private static class_304 freelookKey;

    private KeyBindings() {
    }

    /**
     * Call once: each call registers the bindings again and adds another tick listener.
     */
    public static void registerKeys() {
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.myclient.open_gui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                class_304.class_11900.field_62556
        ));

        freelookKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.myclient.freelook",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT_ALT,
                class_304.class_11900.field_62556
        ));

        // Checked at the end of each client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openGuiKey.method_1436()) {
                // A press while field_1755 is non-null opens nothing.
                if (client.field_1755 == null) {
                    // Which editor opens follows the editor style setting:
                    // Classic → the simple box editor, otherwise the Click GUI.
                    client.method_1507(ModSettings.isClassicStyle()
                            ? new HudEditorScreen()
                            : new ClickGuiScreen());
                }
            }
        });
    }

    public static class_304 getOpenGuiKey() {
        return openGuiKey;
    }

    /** True while the freelook key is held. */
    public static boolean isFreelookHeld() {
        // Returns false before registerKeys has run.
        return freelookKey != null && freelookKey.method_1434();
    }
}
