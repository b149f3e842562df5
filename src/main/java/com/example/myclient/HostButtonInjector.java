/*
 * Adds a host button to the top-right of class_433 screens after init, but only when
 * client.method_1576() returns non-null. The label reflects LanHostManager's state at init time,
 * and clicking opens HostScreen, passing client.field_1755.
 */
package com.example.myclient;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

public final class HostButtonInjector {
    private static final int BUTTON_WIDTH = 100;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_MARGIN = 6;

    private HostButtonInjector() {
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((class_310 client, class_437 screen, int width, int height) -> {
            if (!(screen instanceof class_433) || client.method_1576() == null) {
                return;
            }

            // While hosting, the label shows LanHostManager.getMaxPlayers(), such as "Hosting
            // (8)"; otherwise it reads "Host Server". It isn't refreshed until the screen
            // initialises again.
            String label = LanHostManager.isHosting()
                    ? "Hosting (" + LanHostManager.getMaxPlayers() + ")"
                    : "Host Server";

            // Same corner layout as the friends button but 100 px wide: on a 320-wide screen, x is
            // 320-100-6 = 214.
            class_4185 button = class_4185.method_46430(class_2561.method_43470(label), (class_4185 action) ->
                    client.method_1507(new HostScreen(client.field_1755))
            ).method_46434(width - BUTTON_WIDTH - BUTTON_MARGIN, BUTTON_MARGIN, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
            Screens.getButtons(screen).add(button);
        });
    }
}
