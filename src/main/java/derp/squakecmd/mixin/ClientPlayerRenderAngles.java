/*
 * Mixin accessors exposing get and set methods for four float fields of the client player class,
 * each pair bound to one field. EntityPitchLoopMixin shifts both render pitch fields by the same
 * multiple of 360 it applies to pitch, so the drawn angle stays continuous across a wrap.
 */
package derp.squakecmd.mixin;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_746.class, remap = false)
public interface ClientPlayerRenderAngles
{
	@Accessor(value = "field_3916", remap = false)
    float getRenderPitch();

	@Accessor(value = "field_3916", remap = false)
    void setRenderPitch(float value);

	@Accessor(value = "field_3914", remap = false)
    float getLastRenderPitch();

	@Accessor(value = "field_3914", remap = false)
    void setLastRenderPitch(float value);

	@Accessor(value = "field_3932", remap = false)
    float getRenderYaw();

	@Accessor(value = "field_3932", remap = false)
    void setRenderYaw(float value);

	@Accessor(value = "field_3931", remap = false)
    float getLastRenderYaw();

	@Accessor(value = "field_3931", remap = false)
    void setLastRenderYaw(float value);
}
