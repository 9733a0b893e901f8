// Stand-in for Minecraft's integrated server: the singleplayer world's save folder.
package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class class_1132 {
    private final String folder;

    public class_1132(String folder) {
        this.folder = folder;
    }

    /** <game dir>/saves/<folder>/<path> */
    public Path method_27050(class_5218 path) {
        return FabricLoader.getInstance().getGameDir().resolve("saves").resolve(folder).resolve(path.path);
    }
}
