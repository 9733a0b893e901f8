package derp.squakecmd;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

/** Drives the host's console, whose client the loader stand-in started with the mod in it. */
final class Console {
    /**
     * All worlds and servers share this file, so each test checks only its own keys.
     */
    private static final Path STORED = FabricLoader.getInstance().getConfigDir().resolve("squake-command.properties");

    static {
        // Runs once, before the first command of the whole run.
        try {
            Files.deleteIfExists(STORED); // left by an earlier run
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void run(String... lines) throws Exception {
        for (String line : lines) Main.run(line);
    }

    static class_746 player() {
        return Main.CLIENT.field_1724;
    }

    static String stored() throws Exception {
        return Files.readString(STORED);
    }
}
