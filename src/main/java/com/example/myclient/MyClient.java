/*
 * Fabric client entry point that builds the module and profile managers and registers every
 * listener at start-up. onInitializeClient runs in a fixed order: sounds first, then modules, then
 * the profile manager, which is given the module manager. Keys, commands, screen hooks and the
 * friend service follow. After start-up, a tick callback drives friend updates, the TPS reset and
 * a periodic server sync, the HUD callback renders the modules, and the current profile is saved
 * on shutdown.
 */
package com.example.myclient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MyClient implements ClientModInitializer {
    public static final String MOD_ID = "myclient";
    public static final String MOD_NAME = "BossClient";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);
    /** Shared accent colour (ARGB). */
    public static final int ACCENT = 0xFF5B8CFF;

    /**
     * Set in onInitializeClient, so getInstance returns null before that runs.
     */
    private static MyClient instance;

    private ModuleManager moduleManager;
    private ProfileManager configManager;
    /**
     * Starting at 380, above the threshold of 200, means the very first tick already syncs the
     * server address.
     */
    private int friendSyncCounter = 380;

    @Override
    public void onInitializeClient() {
        instance = this;
        LOGGER.info("[{}] Initializing...", MOD_NAME);

        ModSounds.init();

        moduleManager = new ModuleManager();
        moduleManager.registerModules();

        configManager = new ProfileManager(moduleManager);
        configManager.init();

        KeyBindings.registerKeys();
        FriendCommands.register();
        DiscordScreenHooks.registerButtons();
        FriendsButtonInjector.register();
        HostButtonInjector.register();
        FriendService.start();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            FriendNotifier.checkFriendUpdates(client);
            // Each tick, with or without a world, so a server's TPS is forgotten once out of the game.
            TpsTracker.resetIfInactive();

            // Push our current server address every 200 ticks (~10s).
            if (++friendSyncCounter >= 200) {
                friendSyncCounter = 0;
                class_642 info = client.method_1558();
                // Sends the current server entry's field_3761, or null when there is no entry.
                FriendService.syncServer(info != null ? info.field_3761 : null);
            }
        });

        // The callback's tickDelta is not passed on; modules always receive 0.0f.
        HudRenderCallback.EVENT.register((context, tickDelta) ->
                moduleManager.onRenderHud(context, 0.0f));

        // Saving on shutdown keeps setting changes made since the last save.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client ->
                configManager.saveCurrentProfile());

        LOGGER.info("[{}] Ready — press RIGHT SHIFT to open the menu.", MOD_NAME);
    }

    public static MyClient getInstance() {
        return instance;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public ProfileManager getConfigManager() {
        return configManager;
    }
}
