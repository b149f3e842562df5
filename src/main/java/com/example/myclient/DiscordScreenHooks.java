package com.example.myclient;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

/**
 * Adds the Discord button to the Minecraft menu screens (title screen,
 * multiplayer and world selection). It opens the client's Discord invite through
 * the external-link confirmation dialog.
 */
public final class DiscordScreenHooks {
    /** The client's public Discord invite URL. */
    private static final String DISCORD_URL = "https://chat-invite.example/server";

    private DiscordScreenHooks() {}

    /** Registers the Discord button on the title/multiplayer/world-selection screens. */
    public static void registerButtons() {
        // The callback runs after every screen's init, so the screen type must be filtered here.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Only the title screen, multiplayer and world-selection screens get the button.
            if (!(screen instanceof class_442)
                    && !(screen instanceof class_500)
                    && !(screen instanceof class_526))
                return;
            class_4185 discordButton = class_4185
                    .method_46430(class_2561.method_43470("Discord"), (button) -> openDiscordLink(client))
                    .method_46434(6, 6, 72, 20).method_46431();
            Screens.getButtons(screen).add(discordButton);
        });
    }

    private static void openDiscordLink(class_310 client) {
        // The current screen is captured before the dialog replaces it, so either answer returns
        // there.
        class_437 parent = client.field_1755;
        class_407 confirm = new class_407((confirmed) -> {
            // The link opens only when the user confirms.
            if (confirmed) class_156.method_668().method_670(DISCORD_URL);
            client.method_1507(parent);
        }, DISCORD_URL, true);
        client.method_1507(confirm);
    }
}
