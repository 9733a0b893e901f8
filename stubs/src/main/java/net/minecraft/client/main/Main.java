// Stand-in for Minecraft's client main: starts the client, then runs one console line a step
// from standard input (the README lists the lines).
package net.minecraft.client.main;

import com.github.leawind.thirdperson.ThirdPerson;
import com.github.leawind.thirdperson.ThirdPersonStatus;
import com.mojang.brigadier.CommandDispatcher;

import derp.squake.client.SquakeFabricClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1007;
import net.minecraft.class_1132;
import net.minecraft.class_1313;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7157;

import org.joml.Vector2d;

public final class Main {
    public static final class_310 CLIENT = new class_310();
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    /**
     * Minecraft's Main parses launch options and starts the game client; this one instead reads
     * standard input a line at a time until end of input or a line of quit, trimming each,
     * skipping blank ones and printing the message of any exception so later lines still run.
     */
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                if (!line.isBlank()) run(line.trim());
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /**
     * Minecraft's Main has no such method: here a leading slash sends the rest to the commands
     * registered at the last join, and otherwise the first word picks the action, so a missing
     * argument throws an index exception.
     */
    public static void run(String line) throws Exception {
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            if (dispatcher == null) throw new IllegalStateException("not in a world");
            dispatcher.execute(line.substring(1), new FabricClientCommandSource() {});
            return;
        }
        switch (w[0]) {
            case "op" -> player().permissionLevel = Integer.parseInt(w[1]);
            case "world" -> join(null, new class_1132(w[1]));
            case "server" -> join(new class_642(w[1]), null);
            case "leave" -> join(null, null);
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) CLIENT.tick();
            }
            case "look" -> player().method_5872(d(w[1]), d(w[2]));
            case "move" -> player().method_5784(class_1313.field_6308, new class_243(d(w[1]), d(w[2]), d(w[3])));
            case "block" -> player().world.boxes.add(new class_238(d(w[1]), d(w[2]), d(w[3]), d(w[4]), d(w[5]), d(w[6])));
            case "sneak" -> player().sneaking = w[1].equals("on");
            case "pose" -> {
                if (!List.of("normal", "glide", "riptide", "ride", "swim").contains(w[1])) throw new IllegalArgumentException("no pose " + w[1]);
                player().pose = w[1];
            }
            case "camera" -> camera(w[1]);
            case "turn" -> ThirdPerson.CAMERA_AGENT.turnCamera(d(w[1]), d(w[2]));
            case "render" -> render(w.length > 1 ? Float.parseFloat(w[1]) : 1);
            case "status" -> status();
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static class_746 player() {
        if (CLIENT.field_1724 == null) throw new IllegalStateException("not in a world");
        return CLIENT.field_1724;
    }

    /** A new world has a floor and the player standing at 0,0,0; leaving passes two nulls. */
    private static void join(class_642 server, class_1132 world) {
        CLIENT.serverEntry = server;
        CLIENT.integratedServer = world;
        CLIENT.field_1724 = null;
        dispatcher = null;
        if (server == null && world == null) return;
        class_746 player = new class_746();
        player.world.boxes.add(new class_238(-64, -1, -64, 64, 0, 64));
        CLIENT.field_1724 = player;
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    private static void camera(String mode) {
        if (!List.of("first", "third", "follow").contains(mode)) throw new IllegalArgumentException("no camera " + mode);
        class_746 p = player();
        ThirdPersonStatus.thirdPerson = !mode.equals("first");
        ThirdPersonStatus.turnWithEntity = mode.equals("follow");
        ThirdPerson.CAMERA_AGENT.setRotation(new Vector2d(p.method_36455(), p.method_36454()));
    }

    /** One frame, as the game draws the local player. */
    private static void render(float dt) {
        class_746 p = player();
        if (ThirdPersonStatus.isRenderingInThirdPerson()) {
            ThirdPerson.ENTITY_AGENT.onRenderTickStart(0, 0, dt);
            ThirdPerson.CAMERA_AGENT.updateTempCameraRotationPosition(dt);
            System.out.printf(Locale.ROOT, "camera distance %.2f%n", ThirdPerson.CAMERA_AGENT.horizontalDistance);
        }
        class_4587 stack = new class_4587();
        float bodyYaw = p.field_6220 + (p.field_6283 - p.field_6220) * dt;
        float headYaw = p.field_6259 + (p.field_6241 - p.field_6259) * dt;
        new class_1007().method_4212(p, stack, 0, bodyYaw, dt);
        class_572<class_746> model = new class_572<>();
        model.method_17087(p, 0, 0, 0, headYaw - bodyYaw, p.method_5695(dt));
        System.out.print("matrix\n" + stack.matrix.toString(new DecimalFormat(" 0.000;-0.000")));
        System.out.printf(Locale.ROOT, "head %.1f %.1f hat %.1f %.1f%n",
                Math.toDegrees(model.field_3398.field_3675), Math.toDegrees(model.field_3398.field_3654),
                Math.toDegrees(model.field_3394.field_3675), Math.toDegrees(model.field_3394.field_3654));
    }

    private static void status() {
        class_746 p = player();
        Vector2d cam = ThirdPerson.CAMERA_AGENT.getRotation();
        System.out.printf(Locale.ROOT, "pos %.3f %.3f %.3f ground %b pitch %.1f yaw %.1f prev %.1f %.1f render %.1f %.1f"
                        + " lastRender %.1f %.1f body %.1f head %.1f squake %b camera %.1f %.1f%n",
                (p.box.min[0] + p.box.max[0]) / 2, p.box.min[1], (p.box.min[2] + p.box.max[2]) / 2, p.method_24828(),
                p.method_36455(), p.method_36454(), p.field_6004, p.field_5982, p.field_3916, p.field_3932,
                p.field_3914, p.field_3931, p.field_6283, p.field_6241, SquakeFabricClient.CONFIG.getEnabled(), cam.x, cam.y);
    }
}
