// Stand-in for Fabric Loader's FabricLoader: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    /** The working directory, or the one that the system property gameDir names. */
    public Path getGameDir() {
        return Path.of(System.getProperty("gameDir", "")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** The mixin configs that the mods name, for the agent. */
    public List<String> getMixinConfigs() {
        return strings("mixins");
    }

    /** Creates each class that the mods list under entrypoints.key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : strings("entrypoints", key)) {
            try {
                // Each call builds new instances, and entries must be plain class names; Fabric
                // also accepts entrypoint objects naming an adapter and a value.
                out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + name, e);
            }
        }
        return out;
    }

    private List<String> strings(String... path) {
        List<String> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement e = mod;
            for (String step : path) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(step) : null;
            // A non-string entry throws here, whereas Fabric also allows mixin entries as objects
            // with a config and an environment.
            if (e != null) e.getAsJsonArray().forEach(s -> out.add(s.getAsString()));
        }
        return out;
    }
}
