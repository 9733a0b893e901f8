package derp.squakecmd.mixin;

import derp.squakecmd.SquakeCommandClient;

import net.minecraft.class_1297;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pitch loop: deliver pitch as a continuous, unclamped
 * change so it crosses 90 cleanly and cycles round. Works by recording the
 * pitch before the game's (clamping) rotation handler runs, then writing back
 * the old value + this frame's dpitch -- skipping the [-90,90] clamp -- and
 * keeping the render pitch consistent so there's no snap.
 */
@Mixin(value = class_1297.class, remap = false)
public abstract class EntityPitchLoopMixin
{
    @Shadow(remap = false) public float field_6004; // prevPitch
    @Shadow(remap = false) public abstract float method_36455();
    @Shadow(remap = false) public abstract void method_36457(float pitch);

    @Unique private float squakecmd$pitch;
    @Unique private float squakecmd$prevPitch;

    /**
     * HEAD records both values before the handler clamps them; the TAIL hook rebuilds from them,
     * so both hooks must fire on the same call.
     */
    @Inject(method = "method_5872(DD)V", at = @At("HEAD"), remap = false)
    private void squakecmd$savePitch(double dyaw, double dpitch, CallbackInfo ci)
    {
        this.squakecmd$pitch = this.method_36455();
        this.squakecmd$prevPitch = this.field_6004;
    }

    // TAIL so we overwrite the clamped pitch.
    @Inject(method = "method_5872(DD)V", at = @At("TAIL"), remap = false)
    private void squakecmd$unclampPitch(double dyaw, double dpitch, CallbackInfo ci)
    {
        // Runs for every entity, but only the client player is changed.
        if (!((Object) this instanceof class_746)) return;
        if (!SquakeCommandClient.pitchLoopActive((class_746)(Object) this)) return;

        // Fixed scale: a dpitch of 10 adds 1.5 to the pitch.
        float sens = 0.15f;
        float delta = (float) dpitch * sens;

        float newPitch = this.squakecmd$pitch + delta;
        // Previous pitch moves by the same delta, so the gap between pitch and previous pitch
        // stays the same as before the clamp.
        float newPrevPitch = this.squakecmd$prevPitch + delta;

        // Wrap the pitch back into [-180,180) by shifting pitch, prevPitch AND the
        // render pitch by the same multiple of 360.
        float pitchShift = 0.0f;
        // Example: 175 + 10 = 185 wraps to -175. prevPitch drops by 360 as well, so interpolating
        // between the two still spans 10.
        while (newPitch >= 180.0f) {
            newPitch -= 360.0f;
            newPrevPitch -= 360.0f;
            pitchShift -= 360.0f;
        }
        while (newPitch < -180.0f) {
            newPitch += 360.0f;
            newPrevPitch += 360.0f;
            pitchShift += 360.0f;
        }

        this.method_36457(newPitch);
        this.field_6004 = newPrevPitch;

        // Keep the on-screen (render) pitch continuous across the wrap shift so
        // there's no visible snap.
        if (pitchShift != 0.0f)
        {
            ClientPlayerRenderAngles render = (ClientPlayerRenderAngles)(Object) this;
            // The render pitch pair moves by the same multiple of 360.
            render.setRenderPitch(render.getRenderPitch() + pitchShift);
            render.setLastRenderPitch(render.getLastRenderPitch() + pitchShift);
        }
    }
}
