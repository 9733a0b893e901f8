package derp.squakecmd.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Setters for the entity's previous pitch and previous yaw.
 */
@Mixin(value = class_1297.class, remap = false)
public interface EntityPrevAngles
{
	/**
	 * Setters only. Names must match the runtime field names because remap is off.
	 */
	@Accessor(value = "field_6004", remap = false)
    void setPrevPitch(float value);

	@Accessor(value = "field_5982", remap = false)
    void setPrevYaw(float value);
}
