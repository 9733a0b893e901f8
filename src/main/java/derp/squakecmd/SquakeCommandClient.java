package derp.squakecmd;

import com.mojang.brigadier.CommandDispatcher;

import derp.squake.client.SquakeFabricClient;
import derp.squakecmd.compat.LeawindCompat;
import derp.squakecmd.mixin.ClientPlayerRenderAngles;
import derp.squakecmd.mixin.EntityPrevAngles;
import derp.squakecmd.mixin.LivingBodyAngles;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5218;
import net.minecraft.class_642;
import net.minecraft.class_746;

/**
 * Client commands with per world/server memory.
 * <ul>
 *   <li>{@code /squake on|off|toggle} - master mode enable (Derp Squake's own flag)</li>
 *   <li>{@code /pitchloop on|off|air} - vertical look loop; {@code air} arms it only while airborne</li>
 *   <li>{@code /slide on|off|toggle} - obstacle slide</li>
 * </ul>
 * Each setting is remembered per world/server, and everything is off by default.
 * The flags are only kept and applied when the local player has cheats allowed
 * (op level 2). Settings are bucketed by "world." (singleplayer) or "server."
 * (multiplayer) so a server address never collides with a singleplayer world name.
 */
public class SquakeCommandClient implements ClientModInitializer {

    private static final String FILE = "squake-command.properties";
    private static final String ENABLED_KEY = "enabled";
    private static final String LOOP_KEY = "pitchloop";
    private static final String SLIDE_KEY = "slide";

    // Leawind's Third Person (optional); its camera is folded along with the view.
    private static final boolean LEAWIND = FabricLoader.getInstance().isModLoaded("leawind_third_person");

    public static boolean cheatsAllowed() {
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        // Permission level 2 is the op level used for cheat commands; without a player this is
        // always false.
        return player != null && player.method_5687(2);
    }

    // Per world master mode, mirrored into Derp Squake's own config. Off until commanded.
    public static volatile boolean squakeOn = false;

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> register(dispatcher));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // syncWorld runs first so the other steps see this tick's world settings.
            syncWorld(client);
            // Re-asserted every tick so Derp Squake's own flag cannot drift from squakeOn.
            enforceSquake();
            // Folding comes before the blend update, so a reset from a fold starts the blend from
            // 0 this same tick.
            foldIfGrounded(client);
            updateBodyBlend(client);
        });
        // Also pushes squakeOn=false into Derp Squake's config at startup.
        applyStored(null); // everything off until a world says otherwise
    }

    private static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Master mode switch: toggle with no arg, on/off, per world memory.
        dispatcher.register(ClientCommandManager.literal("squake")
                .requires(s -> cheatsAllowed())
                .executes(ctx -> apply(!squakeOn))
                .then(ClientCommandManager.literal("on").executes(ctx -> apply(true)))
                .then(ClientCommandManager.literal("off").executes(ctx -> apply(false)))
                .then(ClientCommandManager.literal("toggle").executes(ctx -> apply(!squakeOn))));
        // Vertical look loop: toggle with no arg, on/off/air, per world memory.
        dispatcher.register(ClientCommandManager.literal("pitchloop")
                .requires(s -> cheatsAllowed())
                .executes(ctx -> applyLoop(pitchLoop == LOOP_OFF ? LOOP_ON : LOOP_OFF))
                .then(ClientCommandManager.literal("on").executes(ctx -> applyLoop(LOOP_ON)))
                .then(ClientCommandManager.literal("off").executes(ctx -> applyLoop(LOOP_OFF)))
                .then(ClientCommandManager.literal("air").executes(ctx -> applyLoop(LOOP_AIR)))
                .then(ClientCommandManager.literal("toggle").executes(ctx -> applyLoop(pitchLoop == LOOP_OFF ? LOOP_ON : LOOP_OFF))));
        // Obstacle slide (off by default, remembered).
        dispatcher.register(ClientCommandManager.literal("slide")
                .requires(s -> cheatsAllowed())
                .executes(ctx -> applySlide(!slide))
                .then(ClientCommandManager.literal("on").executes(ctx -> applySlide(true)))
                .then(ClientCommandManager.literal("off").executes(ctx -> applySlide(false)))
                .then(ClientCommandManager.literal("toggle").executes(ctx -> applySlide(!slide))));
    }

    private static int apply(boolean on) {
        // Checked again here as well as in requires(), since permission can change after the
        // command tree is built.
        if (!cheatsAllowed()) return denied();
        squakeOn = on;
        enforceSquake();
        store();
        say(on ? "Movement system enabled" : "Movement system disabled");
        return 1;
    }

    private static int applyLoop(int mode) {
        if (!cheatsAllowed()) return denied();
        pitchLoop = mode;
        // Turning the loop off unfolds the view at once; AIR folds at once when
        // already grounded (foldIfGrounded then keeps it folded on the ground).
        if (mode == LOOP_OFF) {
            foldPitch();
            if (LEAWIND) LeawindCompat.foldCamera();
        } else if (mode == LOOP_AIR) {
            // foldIfGrounded returns early when there is no player or the player is airborne.
            foldIfGrounded(class_310.method_1551());
        }
        store();
        say(mode == LOOP_ON ? "Vertical look loop enabled"
                : mode == LOOP_AIR ? "Vertical look loop enabled while airborne"
                : "Vertical look loop disabled");
        return 1;
    }

    private static int applySlide(boolean on) {
        if (!cheatsAllowed()) return denied();
        slide = on;
        store();
        say(on ? "Obstacle slide enabled (hold sneak to bypass)" : "Obstacle slide disabled");
        return 1;
    }

    private static int denied() {
        say("These are cheats - this world doesn't allow them");
        return 0;
    }

    /** World bucketed key: "world.<name>" (singleplayer) or "server.<address>" (multiplayer).
     *  Returns null when there is no server or world, or on any error, so the client tick
     *  never breaks. */
    private static String worldKey(class_310 client) {
        if (client == null) return null;
        try {
            class_642 info = client.method_1558();
            // A multiplayer address is checked first; only without one is the integrated server's
            // world folder used.
            if (info != null && info.field_3761 != null) return "server." + clean(info.field_3761);
            class_1132 server = client.method_1576();
            if (server == null) return null;
            // Normalizing before getFileName keeps a trailing "." or ".." from becoming the world
            // name.
            Path fn = server.method_27050(class_5218.field_24188).toAbsolutePath().normalize().getFileName();
            if (fn == null) return null;
            return "world." + clean(fn.toString());
        } catch (Throwable t) {
            return null;
        }
    }

    /** Replaces every character other than letters, digits, '-' and '.' with '_'. */
    private static String clean(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Dots are kept so "server.host.name" stays readable; any '=' or ':' becomes '_' and
            // cannot break the Properties key.
            sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '.' ? c : '_');
        }
        return sb.toString();
    }

    private static String world = null;
    private static boolean cheatsOk = false;

    private static void syncWorld(class_310 client) {
        String w = worldKey(client);
        boolean ok = cheatsAllowed();
        // Reapply stored settings only when the world key or the cheat permission changes, so
        // losing op mid-session also resets everything to off.
        if ((w == null ? world == null : w.equals(world)) && ok == cheatsOk) return;
        world = w;
        cheatsOk = ok;
        // Passing null here keeps store() from writing, because world stays set but cheatsOk is
        // false.
        applyStored(ok ? w : null); // no cheats = fresh-off state for this context
    }

    /** Applies the saved settings for {@code w} (null = context with no per world
     *  memory, everything off). Missing entries default to off. */
    private static void applyStored(String w) {
        Properties p = load();
        // The trailing dot matches the "world.<name>.<setting>" keys written by store().
        String pre = (w == null) ? null : w + ".";
        squakeOn = pre != null && Boolean.parseBoolean(p.getProperty(pre + ENABLED_KEY, "false"));
        // Push the new master flag into Derp Squake's config right away instead of waiting for the
        // next tick.
        enforceSquake();
        pitchLoop = (pre == null) ? LOOP_OFF : parseLoop(p.getProperty(pre + LOOP_KEY, "off"));
        slide = pre != null && Boolean.parseBoolean(p.getProperty(pre + SLIDE_KEY, "false"));
        // never blend in from a stale body angle after the context changed
        prevBodyBlend = 0;
        bodyBlend = 0;
    }

    /** Keeps Derp Squake's own on/off flag in lockstep with /squake. Wrapped so
     *  a config error can never break the client tick. */
    private static void enforceSquake() {
        try {
            // Only writes when the value differs, so the per-tick call does not rewrite the config
            // every tick.
            if (SquakeFabricClient.CONFIG.getEnabled() != squakeOn)
                SquakeFabricClient.CONFIG.setEnabled(squakeOn);
        } catch (Throwable ignored) {
        }
    }

    /** on/true = ON, air = AIR, anything else = OFF. */
    private static int parseLoop(String value) {
        // Lower-cased so hand-edited values such as "ON" or "Air" still parse.
        String v = value.trim().toLowerCase();
        if (v.equals("on") || v.equals("true")) return LOOP_ON;
        if (v.equals("air")) return LOOP_AIR;
        return LOOP_OFF;
    }

    public static final int LOOP_OFF = 0, LOOP_ON = 1, LOOP_AIR = 2;
    private static final String[] LOOP_NAMES = {"off", "on", "air"};
    /** Current loop mode, set by the /pitchloop command. */
    public static volatile int pitchLoop = LOOP_OFF;
    /** Whether the loop is actually running right now: always for ON, only while
     *  airborne for AIR, never for OFF. */
    public static boolean pitchLoopActive(class_746 p) {
        // Only called with a player; a null p throws when the mode is AIR.
        return pitchLoop == LOOP_ON || (pitchLoop == LOOP_AIR && !p.method_24828());
    }
    /** Whether /slide (obstacle slide) is on. */
    public static volatile boolean slide = false;

    // Blend toward the airborne loop body pose: stepped each tick, interpolated per frame
    private static float bodyBlend = 0, prevBodyBlend = 0;
    private static final float BLEND_STEP = 0.25f; // per tick step, 4 ticks to fade fully in/out
    public static volatile float lastRenderBlend = 0;
    public static float bodyBlend(float dt) {
        // Linear interpolation between the last two ticks: with prev 0.25, current 0.5 and dt 0.5
        // it gives 0.375.
        return prevBodyBlend + (bodyBlend - prevBodyBlend) * dt;
    }

    private static void updateBodyBlend(class_310 client) {
        class_746 p = client == null ? null : client.field_1724;
        // Save the old value first so the render interpolation spans exactly one step.
        prevBodyBlend = bodyBlend;
        if (p == null) {
            prevBodyBlend = 0;
            bodyBlend = 0;
            return;
        }
        // gliding, riptide, riding or swimming/crawling drop the blend at once
        if (p.method_6128() || p.method_6123() || p.method_5765() || p.method_6024(1.0f) > 0.0f) {
            prevBodyBlend = 0;
            bodyBlend = 0;
            return;
        }
        // Uses the same test as pitchLoopActive for AIR; ON never raises the blend.
        boolean airLoop = pitchLoop == LOOP_AIR && !p.method_24828();
        // Clamped to [0, 1]; each tick moves by BLEND_STEP.
        bodyBlend = airLoop ? Math.min(1.0f, bodyBlend + BLEND_STEP) : Math.max(0.0f, bodyBlend - BLEND_STEP);
    }

    // With the AIR loop, the view is folded back upright whenever the player stands on the ground.
    private static void foldIfGrounded(class_310 client) {
        if (client == null || pitchLoop != LOOP_AIR) return;
        class_746 p = client.field_1724;
        if (p == null || !p.method_24828()) return;

        boolean applied = foldPitch();
        if (LEAWIND) LeawindCompat.foldCamera();

        // a fold restarts the blend so it never eases in from the stale angle
        if (applied) { prevBodyBlend = 0; bodyBlend = 0; }
    }

    private static boolean foldPitch() {
        class_310 client = class_310.method_1551();
        if (client == null) return false;
        class_746 p = client.field_1724;
        if (p == null) return false;
        float looked = p.method_36455();
        // Pitch already inside [-90, 90] needs no fold; returning false lets the caller keep the
        // current body blend.
        if (looked >= -90.0f && looked <= 90.0f) return false;
        // Mirror a pitch past vertical back into range and turn yaw by 180 so the view direction
        // is kept: e.g. 100 becomes 180 - 100 = 80, and -120 becomes -180 + 120 = -60.
        float folded = (looked > 0 ? 180.0f : -180.0f) - looked;
        float foldedYaw = p.method_36454() + 180.0f;
        p.method_36457(folded);
        p.method_36456(foldedYaw);
        // move the previous and rendered angles along so nothing interpolates across the fold
        ((EntityPrevAngles) p).setPrevPitch(folded);
        ((EntityPrevAngles) p).setPrevYaw(foldedYaw);
        ((ClientPlayerRenderAngles) p).setRenderPitch(folded);
        ((ClientPlayerRenderAngles) p).setLastRenderPitch(folded);
        ((ClientPlayerRenderAngles) p).setRenderYaw(((ClientPlayerRenderAngles) p).getRenderYaw() + 180.0f);
        ((ClientPlayerRenderAngles) p).setLastRenderYaw(((ClientPlayerRenderAngles) p).getLastRenderYaw() + 180.0f);
        // body and head yaw turn by the same 180 degrees
        ((LivingBodyAngles) p).setBodyYawSq(((LivingBodyAngles) p).getBodyYawSq() + 180.0f);
        ((LivingBodyAngles) p).setPrevBodyYawSq(((LivingBodyAngles) p).getPrevBodyYawSq() + 180.0f);
        ((LivingBodyAngles) p).setHeadYawSq(((LivingBodyAngles) p).getHeadYawSq() + 180.0f);
        ((LivingBodyAngles) p).setPrevHeadYawSq(((LivingBodyAngles) p).getPrevHeadYawSq() + 180.0f);
        return true;
    }

    // ===== per world/server memory: standard Properties, no extra dependency =====

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE);
    }

    private static Properties load() {
        Properties p = new Properties();
        try {
            Path f = file();
            if (Files.exists(f)) {
                try (InputStream in = Files.newInputStream(f)) {
                    p.load(in);
                }
            }
        } catch (Throwable ignored) {
            // a corrupt file just starts fresh next store()
        }
        return p;
    }

    private static void store() {
        // Nothing is saved outside a known world or without cheats, so a denied context never
        // overwrites the remembered settings of a world.
        if (world == null || !cheatsOk) return;
        // Load before writing so the entries of other worlds and servers in the same file are
        // kept.
        Properties p = load();
        p.setProperty(world + "." + ENABLED_KEY, Boolean.toString(squakeOn));
        // pitchLoop indexes LOOP_NAMES, so it must stay 0, 1 or 2 (LOOP_OFF, LOOP_ON, LOOP_AIR).
        p.setProperty(world + "." + LOOP_KEY, LOOP_NAMES[pitchLoop]);
        p.setProperty(world + "." + SLIDE_KEY, Boolean.toString(slide));
        try {
            Path f = file();
            if (f.getParent() != null) Files.createDirectories(f.getParent());
            try (OutputStream out = Files.newOutputStream(f)) {
                p.store(out, "Per world/server settings: <world>.enabled (/squake), <world>.pitchloop (/pitchloop on|off|air), <world>.slide (/slide). All off by default.");
            }
        } catch (Throwable ignored) {
            // if file IO fails, the setting still applies for this session
        }
    }

    private static void say(String text) {
        class_310 client = class_310.method_1551();
        // The chat HUD may not exist during startup or loading, and then the message is dropped.
        if (client != null && client.field_1705 != null)
            client.field_1705.method_1743().method_1812(class_2561.method_30163("[Squake] " + text));
    }
}
