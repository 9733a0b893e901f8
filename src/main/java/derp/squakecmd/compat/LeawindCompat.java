package derp.squakecmd.compat;

import com.github.leawind.thirdperson.ThirdPerson;
import com.github.leawind.thirdperson.ThirdPersonStatus;

import derp.squakecmd.SquakeCommandClient;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.joml.Vector2d;

/**
 * Bridges squakecmd to leawind's thirdperson-mod.
 *
 * <p>{@link LeawindCameraAgentMixin} redirects the pitch clamp in
 * CameraAgent#turnCamera and the Math.abs in
 * CameraAgent#updateTempCameraRotationPosition through the helpers below so
 * the camera pitch can keep turning over the top instead of stopping at a
 * hard limit.
 *
 * <p>The body mirror ({@link LeawindEntityAgentMixin}) runs after leawind's
 * EntityAgent#onRenderTickStart and blends the player's rotation toward the
 * camera's.
 *
 * <p>All leawind mixins are {@code require = 0}, so a missing or renamed
 * leawind method degrades silently instead of crashing the game.
 */
public final class LeawindCompat {

    private LeawindCompat() {}

    /** True when leawind is present, rendering in third person, and the camera turns independently of the player. */
    public static boolean ownsCamera() {
        // All three must hold; when this is false afterPlayerRotate leaves leawind's rotation
        // alone.
        return ThirdPerson.isAvailable()
                && ThirdPersonStatus.isRenderingInThirdPerson()
                && !ThirdPersonStatus.shouldCameraTurnWithEntity();
    }

    /** Replaces leawind's pitch clamp: wraps pitch while the pitch loop is active, otherwise clamps to [min, max]. */
    public static double camPitch(double pitch, double min, double max) {
        // This runs inside leawind's camera code, possibly before a player exists, so a null
        // client or player falls back to the plain clamp.
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        if (player != null && SquakeCommandClient.pitchLoopActive(player)) {
            // min and max are ignored here: 200 becomes -160, so the camera keeps turning past
            // vertical.
            return wrap180(pitch);
        }
        return Math.max(min, Math.min(max, pitch));
    }

    /** Absolute pitch folded into [0, 90], so a camera past vertical reads as its mirrored tilt. */
    public static double foldedAbs(double pitch) {
        // Result always lies in [0, 90]: 120 folds to 60, -100 folds to 80.
        double p = Math.abs(wrap180(pitch));
        return p > 90 ? 180 - p : p;
    }

    /**
     * Rotation mirror: blends the player's rotation toward the camera's after leawind
     * updates it. Called from the EntityAgent#onRenderTickStart TAIL.
     *
     * @param partialTick leawind's tick fraction — used for the body blend.
     */
    public static void afterPlayerRotate(float partialTick) {
        // Only acts when leawind owns the camera and controls the entity.
        if (!ownsCamera() || !ThirdPerson.ENTITY_AGENT.isControlled()) return;
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        if (player == null || !SquakeCommandClient.pitchLoopActive(player)) return;

        Vector2d camRot = ThirdPerson.CAMERA_AGENT.getRotation();
        float blend;
        if (SquakeCommandClient.pitchLoop == SquakeCommandClient.LOOP_AIR) {
            blend = SquakeCommandClient.bodyBlend(partialTick);
        } else {
            // Follow the camera fully only once its pitch is past vertical.
            blend = Math.abs(wrap180(camRot.x)) > 89.8 ? 1f : 0f;
        }

        // Blend the player's pitch and yaw toward the camera's.
        if (blend <= 0f) return;
        double bodyPitch = player.method_36455(), bodyYaw = player.method_36454();
        // wrap180 on the difference takes the short way round: body 170 and camera -170 give a +20
        // step, not -340.
        double outPitch = bodyPitch + wrap180(camRot.x - bodyPitch) * blend;
        double outYaw = bodyYaw + wrap180(camRot.y - bodyYaw) * blend;
        ThirdPerson.ENTITY_AGENT.setRawRotation(new Vector2d(outPitch, outYaw));
    }

    /**
     * Folds a camera pitch past vertical back into [-90, 90], turning the yaw
     * around by 180 degrees so the view direction stays the same.
     */
    public static void foldCamera() {
        if (!ThirdPerson.isAvailable()) return;
        Vector2d cam = ThirdPerson.CAMERA_AGENT.getRotation();
        // Example: pitch 120 becomes 60 and -135 becomes -45, with yaw turned by 180 and left
        // unwrapped.
        double p = wrap180(cam.x);
        if (p >= -90 && p <= 90) return;
        // Past-90 => fold back to the equivalent front/back half (pitch wrap, yaw continuous).
        ThirdPerson.CAMERA_AGENT.setRotation(new Vector2d((p > 0 ? 180 : -180) - p, cam.y + 180));
    }

    /**
     * Maps any angle into [-180, 180). Java % keeps the dividend's sign, so -190 stays -190 and
     * then becomes 170; 540 gives 180, then -180.
     */
    private static double wrap180(double d) {
        d %= 360;
        if (d >= 180) d -= 360;
        if (d < -180) d += 360;
        return d;
    }
}
