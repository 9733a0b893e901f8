// Stand-in for Minecraft's Entity: look, and the move clipped against the world with the step up.
package net.minecraft;

import java.util.List;

public class class_1297 {
    private float pitch, yaw;
    public float field_6004, field_5982; // previous pitch, previous yaw
    public boolean field_5960; // horizontal collision
    public boolean onGround = true, sneaking;
    public String pose = "normal";
    public class_238 box = new class_238(-0.3, 0, -0.3, 0.3, 1.8, 0.3);
    public class_1937 world = new class_1937();

    public float method_36455() { return pitch; }
    /**
     * Any value is stored here; Minecraft's setPitch and setYaw ignore non-finite values.
     */
    public void method_36457(float pitch) { this.pitch = pitch; }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_5695(float tickDelta) { return field_6004 + (pitch - field_6004) * tickDelta; }
    public float method_5705(float tickDelta) { return field_5982 + (yaw - field_5982) * tickDelta; }
    public float method_17682() { return 1.8f; }
    public boolean method_5687(int level) { return false; }
    public boolean method_5715() { return sneaking; }
    /**
     * True here only for the pose "ride"; Minecraft answers whether the entity has a vehicle.
     */
    public boolean method_5765() { return pose.equals("ride"); }
    public boolean method_24828() { return onGround; }
    public class_238 method_5829() { return box; }
    public class_1937 method_37908() { return world; }
    public float method_49476() { return 0.6f; }

    /** Mouse look: the game clamps pitch and previous pitch to [-90, 90]. */
    public void method_5872(double dx, double dy) {
        float dPitch = (float) dy * 0.15f, dYaw = (float) dx * 0.15f;
        pitch = Math.max(-90, Math.min(90, pitch + dPitch));
        yaw += dYaw;
        field_6004 = Math.max(-90, Math.min(90, field_6004 + dPitch));
        field_5982 += dYaw;
    }

    /**
     * The movement type is ignored, and only the clipped move, sideways collision and landing are
     * applied; Minecraft's move also handles pistons, sneaking at edges, fall damage and block
     * effects.
     */
    public void method_5784(class_1313 type, class_243 move) {
        class_243 done = method_17835(move);
        box = box.offset(done.field_1352, done.field_1351, done.field_1350);
        field_5960 = Math.abs(move.field_1352 - done.field_1352) > 1e-7 || Math.abs(move.field_1350 - done.field_1350) > 1e-7;
        onGround = move.field_1351 < 0 && done.field_1351 > move.field_1351 + 1e-7;
    }

    /** The move clipped against the world; on the ground and blocked sideways, it steps up. */
    private class_243 method_17835(class_243 move) {
        class_243 done = method_20736(this, move, box, world, List.of());
        boolean blocked = done.field_1352 != move.field_1352 || done.field_1350 != move.field_1350;
        boolean landing = move.field_1351 < 0 && done.field_1351 != move.field_1351;
        if (!blocked || !(onGround || landing)) return done;
        class_243 up = method_20736(this, new class_243(move.field_1352, method_49476(), move.field_1350), box, world, List.of());
        if (horizontal(up) <= horizontal(done)) return done;
        class_243 down = method_20736(this, new class_243(0, move.field_1351 - up.field_1351, 0),
                box.offset(up.field_1352, up.field_1351, up.field_1350), world, List.of());
        return new class_243(up.field_1352, up.field_1351 + down.field_1351, up.field_1350);
    }

    private static double horizontal(class_243 v) {
        return v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350;
    }

    /** Clips the move against the world's boxes: y first, then the longer of x and z. */
    public static class_243 method_20736(class_1297 entity, class_243 move, class_238 box, class_1937 world, List<class_265> shapes) {
        double[] d = {move.field_1352, move.field_1351, move.field_1350};
        int[] order = Math.abs(d[0]) < Math.abs(d[2]) ? new int[] {1, 2, 0} : new int[] {1, 0, 2};
        for (int axis : order) {
            // Only world.boxes clip the move and shapes is ignored; Minecraft adds the passed
            // shapes to the world's block collisions.
            for (class_238 solid : world.boxes) d[axis] = box.clip(solid, axis, d[axis]);
            box = box.offset(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0);
        }
        return new class_243(d[0], d[1], d[2]);
    }
}
