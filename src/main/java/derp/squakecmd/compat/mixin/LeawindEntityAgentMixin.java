package derp.squakecmd.compat.mixin;

import derp.squakecmd.compat.LeawindCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blends the player's rotation toward leawind's camera each render frame.
 * See {@link LeawindCompat} for the full story.
 */
@Mixin(targets = "com.github.leawind.thirdperson.core.EntityAgent", remap = false)
public abstract class LeawindEntityAgentMixin {

    /**
     * Inject after leawind's own onRenderTickStart body so the camera rotation
     * it sets this frame is used when we write the blended angles to the player.
     */
    @Inject(method = "onRenderTickStart(DDF)V",
            at = @At("TAIL"), remap = false, require = 0)
    private void squakecmd$followCamera(double dub, double dub1, float partialTick, CallbackInfo ci) {
        // The two doubles pass through unused. With require = 0, a changed signature turns the
        // body mirror off instead of failing.
        LeawindCompat.afterPlayerRotate(partialTick);
    }
}
