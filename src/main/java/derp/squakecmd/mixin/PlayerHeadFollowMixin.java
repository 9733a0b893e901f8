/*
 * Runs at the end of the biped model's angle setup for the local player only. It rescales the head
 * and hat by one minus the body blend that PlayerBodyRotateMixin last stored. The head therefore
 * adds only the share of the turn that the rotated body did not already take.
 */
package derp.squakecmd.mixin;

import derp.squakecmd.SquakeCommandClient;

import net.minecraft.class_1309;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sets the local player's head and hat to the part of the head turn the
 * rotated body doesn't already cover.
 */
@Mixin(value = class_572.class, remap = false)
public abstract class PlayerHeadFollowMixin
{
	@Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V",
			at = @At("TAIL"), remap = false)
	private void squakecmd$headFollow(class_1309 entity, float limbAngle, float limbDistance,
			float animProgress, float headYaw, float headPitch, CallbackInfo ci)
	{
		if (!(entity instanceof class_746)) return;
		float lastBlend = SquakeCommandClient.lastRenderBlend;
		// With a zero blend the model's own head angles are left as they are.
		if (lastBlend <= 0f) return;

		// Keeps the unturned share and converts degrees to radians. For example, blend 0.25 and
		// headYaw 40 gives 40 × 0.75 = 30 degrees, about 0.524 rad.
		float remaining = (1f - lastBlend) * (float)(Math.PI / 180) /* rad */;
		class_572<?> self = (class_572<?>)(Object) this;
		squakecmd$set(self.field_3398, headYaw * remaining, headPitch * remaining); // head
        squakecmd$set(self.field_3394, headYaw * remaining, headPitch * remaining); // hat
	}

    @Unique
	private static void squakecmd$set(class_630 part, float yaw, float pitch)
	{
		if (part == null) return;
		// This runs at TAIL, so it overwrites whatever the model set on these fields earlier in
		// the same call.
		part.field_3675 = yaw;
		part.field_3654 = pitch;
	}
}
