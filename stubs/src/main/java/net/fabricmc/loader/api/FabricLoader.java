// Stand-in for Fabric Loader: net.fabricmc.loader.api.FabricLoader, the loader's public API (only what the mod calls).
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** {@code ./config} in the game dir (the working directory). */
    Path getConfigDir();
}
