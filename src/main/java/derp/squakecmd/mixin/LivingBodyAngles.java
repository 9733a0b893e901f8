/*
 * Mixin accessors giving get and set pairs for four float fields of the living-entity class. Each
 * pair names the same field, so a value written through a setter is what the matching getter
 * returns. Nothing here changes the fields' values by itself.
 */
package derp.squakecmd.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_1309.class, remap = false)
public interface LivingBodyAngles
{
	@Accessor(value = "field_6283", remap = false) float getBodyYawSq();
	@Accessor(value = "field_6283", remap = false) void setBodyYawSq(float v);
	@Accessor(value = "field_6220", remap = false) float getPrevBodyYawSq();
	@Accessor(value = "field_6220", remap = false) void setPrevBodyYawSq(float v);
	@Accessor(value = "field_6241", remap = false) float getHeadYawSq();
	@Accessor(value = "field_6241", remap = false) void setHeadYawSq(float v);
	@Accessor(value = "field_6259", remap = false) float getPrevHeadYawSq();
	@Accessor(value = "field_6259", remap = false) void setPrevHeadYawSq(float v);
}
