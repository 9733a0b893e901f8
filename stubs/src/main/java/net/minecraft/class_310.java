// Stand-in for Minecraft's client (MinecraftClient): the player, the HUD, the world or server
// joined, and the client tick. Creating it starts the mods' client entrypoints.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724; // player, null outside a world
    public final class_329 field_1705 = new class_329(); // in-game HUD
    public class_642 serverEntry; // the server joined, null in singleplayer
    public class_1132 integratedServer; // the singleplayer world, null in multiplayer

    public class_310() {
        instance = this;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1132 method_1576() {
        return integratedServer;
    }

    /**
     * Ticks only the player and then fires END_CLIENT_TICK; Minecraft's client tick does much
     * more.
     */
    public void tick() {
        if (field_1724 != null) field_1724.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
