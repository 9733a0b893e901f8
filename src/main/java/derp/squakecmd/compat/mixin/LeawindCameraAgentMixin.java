package derp.squakecmd.compat.mixin;

import derp.squakecmd.compat.LeawindCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * See {@link LeawindCompat} for why these two redirects exist.
 */
@Mixin(targets = "com.github.leawind.thirdperson.core.CameraAgent", remap = false)
public abstract class LeawindCameraAgentMixin {

    /** CameraAgent#turnCamera: route the pitch clamp through LeawindCompat.camPitch so the view can go over the top. */
    @Redirect(method = "turnCamera(DD)V",
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/github/leawind/thirdperson/util/math/LMath;clamp(DDD)D"),
            remap = false, require = 0)
    private double squakecmd$loopPitch(double v, double min, double max) {
        // leawind's own bounds still apply whenever the pitch loop is off.
        return LeawindCompat.camPitch(v, min, max);
    }

    /** updateTempCameraRotationPosition: Math.abs => folded absolute pitch so over-the-top tracks smoothly. */
    @Redirect(method = "updateTempCameraRotationPosition(F)V",
            at = @At(value = "INVOKE", remap = false, target = "Ljava/lang/Math;abs(D)D"),
            remap = false, require = 0)
    private double squakecmd$foldedAbs(double a) {
        // With no ordinal, this redirect applies to every Math.abs(double) call in the method, and
        // each one gets the folded result, which is at most 90.
        return LeawindCompat.foldedAbs(a);
    }
}
