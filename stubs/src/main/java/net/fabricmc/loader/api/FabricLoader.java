// Stand-in for Fabric Loader's FabricLoader: the game folder and its config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Set by the launcher from its --gameDir option. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }
}
