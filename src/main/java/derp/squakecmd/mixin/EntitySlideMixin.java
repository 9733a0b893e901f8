package derp.squakecmd.mixin;

import derp.squakecmd.SquakeCommandClient;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Obstacle slide: when the local player's move is blocked, look for a nearby
 * collision-free move instead — stepping up on the ground, or nudging around
 * the obstacle in the air — and take the first one found.
 */
@Mixin(value = class_1297.class, remap = false)
public abstract class EntitySlideMixin
{
    /** Largest step height / offset tried, in blocks. */
    @Unique private static final double MAX_OFFSET = 2.0;
    /** Below this speed an airborne move is left alone. */
    @Unique private static final double AIR_MIN_SPEED = 0.35;
    /**
     * Move components that differ by less than this count as unchanged by collision.
     */
    @Unique private static final double EPS = 1.0e-5;

    @Shadow(remap = false) public boolean field_5960; // horizontalCollision

    @Shadow(remap = false) private class_243 method_17835(class_243 movement) { throw new AssertionError(); }

    /**
     * Raise the step height to at least {@link #MAX_OFFSET} while sliding.
     */
    @Inject(method = "method_49476()F", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void squakecmd$stepHeight(CallbackInfoReturnable<Float> cir)
    {
        // Raises the step height but never lowers it; a null result is also replaced.
        if (squakecmd$active())
        {
            Float v = cir.getReturnValue();
            if (v == null || v < (float) MAX_OFFSET) cir.setReturnValue((float) MAX_OFFSET);
        }
    }

    @ModifyVariable(method = "method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V",
            at = @At("HEAD"), argsOnly = true, remap = false)
    private class_243 squakecmd$slide(class_243 in)
    {
        // Does nothing while field_5960 is already set.
        if (in == null || !this.squakecmd$active() || this.field_5960) return in;
        class_1297 self = (class_1297)(Object) this;

        class_243 base = this.method_17835(in); // the move after collisions
        boolean xHit = Math.abs(in.field_1352 - base.field_1352) > EPS;
        boolean zHit = Math.abs(in.field_1350 - base.field_1350) > EPS;
        // Vertical counts as hit only on an upward move that is cut short; downward clipping is
        // ignored.
        boolean yHit = in.field_1351 > 0 && base.field_1351 < in.field_1351 - EPS;
        if (!xHit && !zHit && !yHit) return in; // nothing hit: keep the move
        class_238 box = self.method_5829();

        // Grounded: retry the horizontal move raised by increasing heights, smallest first.
        if (self.method_24828())
        {
            if (!(xHit || zHit)) return in; // only blocked upward: nothing to step over
            // Tries 32 heights from 0.0625 to 2.0, and the EPS slack keeps the last one. Each
            // candidate keeps x and z but replaces y with the height.
            for (double up = 0.0625; up <= MAX_OFFSET + EPS; up += 0.0625)
            {
                class_243 cand = new class_243(in.field_1352, up, in.field_1350);
                if (squakecmd$free(self, cand, box)) return cand;
            }
            return in;
        }

        // Airborne: offset the move sideways around its own direction by growing
        // amounts and take the first offset move that is collision-free.
        double speed = in.method_1033();
        // Also keeps the division by speed below away from zero.
        if (speed < AIR_MIN_SPEED) return in;
        // Unit move direction and a reference axis not parallel to it.
        double hx = in.field_1352 / speed, hy = in.field_1351 / speed, hz = in.field_1350 / speed;
        double refX = 0, refY = 1, refZ = 0;
        // The x axis is used for near-vertical moves, so the cross product keeps a length of at
        // least about 0.44.
        if (Math.abs(hy) > 0.9) { refX = 1; refY = 0; }
        // u = h × ref, normalised: perpendicular to the move direction.
        double uX = hy * refZ - hz * refY, uY = hz * refX - hx * refZ, uZ = hx * refY - hy * refX;
        double uLen = Math.sqrt(uX * uX + uY * uY + uZ * uZ);
        uX /= uLen; uY /= uLen; uZ /= uLen;
        // v = u × h : the second perpendicular to the move direction.
        double vX = uY * hz - uZ * hy;
        double vY = uZ * hx - uX * hz;
        double vZ = uX * hy - uY * hx;
        // Candidate offset directions (unit): both perpendiculars and their ±45° mixes.
        double s = Math.sqrt(0.5);
        // The first free candidate wins, so order matters. For a horizontal move v points straight
        // up and u sideways, so an upward offset is tried first.
        double[][] dirs = new double[][] {
                { vX, vY, vZ }, { uX, uY, uZ }, { -uX, -uY, -uZ }, { -vX, -vY, -vZ },
                { (vX + uX) * s, (vY + uY) * s, (vZ + uZ) * s }, { (vX - uX) * s, (vY - uY) * s, (vZ - uZ) * s },
                { (-vX + uX) * s, (-vY + uY) * s, (-vZ + uZ) * s }, { (-vX - uX) * s, (-vY - uY) * s, (-vZ - uZ) * s },
        };
        // Escalate: smallest offset first, trying every direction at each size.
        for (double f = 0.125; f <= MAX_OFFSET + EPS; f += 0.125)
        {
            for (double[] d : dirs)
            {
                // Each candidate is the original move plus f along the direction.
                class_243 cand = new class_243(in.field_1352 + d[0] * f, in.field_1351 + d[1] * f, in.field_1350 + d[2] * f);
                if (squakecmd$free(self, cand, box)) return cand;
            }
        }
        return in;
    }

    @Unique
    private boolean squakecmd$active()
    {
        // Only for the client player with slide on, and never while method_5715 returns true.
        return SquakeCommandClient.slide && (Object) this instanceof class_746 && !((class_1297)(Object) this).method_5715();
    }

    @Unique
    private static boolean squakecmd$free(class_1297 entity, class_243 cand, class_238 box)
    {
        // Checked with no extra entity boxes. A candidate counts as free only if no component is
        // shortened.
        class_243 check = class_1297.method_20736(entity, cand, box, entity.method_37908(), List.of());
        return Math.abs(check.field_1352 - cand.field_1352) < EPS
                && Math.abs(check.field_1351 - cand.field_1351) < EPS
                && Math.abs(check.field_1350 - cand.field_1350) < EPS;
    }

}
