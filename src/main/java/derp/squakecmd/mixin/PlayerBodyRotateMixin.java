package derp.squakecmd.mixin;

import derp.squakecmd.SquakeCommandClient;

import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Body mirror: turns and tilts the local player's rendered
 * body toward the view direction, scaled by the current body blend, and
 * records that blend for the head-follow mixin. No-op for other players.
 */
@Mixin(value = class_1007.class, remap = false)
public abstract class PlayerBodyRotateMixin
{
	@Inject(method = "method_4212(Lnet/minecraft/class_742;Lnet/minecraft/class_4587;FFF)V",
			at = @At("TAIL"), remap = false)
	private void squakecmd$rotateBody(class_742 player, class_4587 stack,
			float animProgress, float bodyYaw, float partialTicks, CallbackInfo ci)
	{
		if (!(player instanceof class_746)) return;

		float blend = SquakeCommandClient.bodyBlend(partialTicks);
		// Stored before the zero check, so the head mixin also sees 0 and leaves the head as it
		// is.
		SquakeCommandClient.lastRenderBlend = blend;
		if (blend <= 0f) return;

		float eyeYaw = player.method_5705(partialTicks);
		float eyePitch = player.method_5695(partialTicks);
		// Signed shortest difference in [-180, 180); +540 keeps % non-negative. Body 10 and eye
		// 350 give 20.
		float dYaw = ((bodyYaw - eyeYaw) % 360 + 540) % 360 - 180;
		final float DEG = (float)(Math.PI / 180);
		double pivot = player.method_17682() * 0.5; // half the entity height: pivot for the pitch
		// Yaw is applied first, about the feet.
		stack.method_22907(new Quaternionf().rotationY(dYaw * blend * DEG));
		// Move up, tilt, then move back, so the pitch turns about mid-height instead of the feet.
		stack.method_22904(0, pivot, 0);
		stack.method_22907(new Quaternionf().rotationX(-eyePitch * blend * DEG));
		stack.method_22904(0, -pivot, 0);
	}
}
