// Stand-in for Fabric Loader: net.fabricmc.loader.impl.FabricLoaderImpl, reads the mod's fabric.mod.json and calls its client entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final JsonObject modJson;

    private FabricLoaderImpl() {
        // Reads one fabric.mod.json from the class path; Fabric gathers one per mod.
        try (InputStream in = FabricLoaderImpl.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not found on the class path");
            modJson = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Path getConfigDir() {
        Path dir = Paths.get("config").toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir); // as Fabric does
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** Instantiates each {@code entrypoints.client} class and calls its {@code onInitializeClient()}. */
    public void invokeClientEntrypoints() {
        JsonObject entrypoints = modJson.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has("client")) return;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            ClientModInitializer initializer;
            try {
                // Only plain class-name strings work here; Fabric also takes adapter/value objects
                // and Class::member references.
                initializer = (ClientModInitializer) Class.forName(entry.getAsString(), true, loader)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create client entrypoint " + entry.getAsString(), e);
            }
            initializer.onInitializeClient();
        }
    }
}
