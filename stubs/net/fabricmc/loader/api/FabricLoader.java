// Stand-in for the mod loader's FabricLoader: the game's folder is the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The "config" folder of the game's folder. */
    public Path getConfigDir() {
        // This stub only builds the path; the game's loader also creates the config folder when it
        // is missing.
        return Path.of("").toAbsolutePath().resolve("config");
    }
}
