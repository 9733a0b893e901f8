// Stand-in for Minecraft's BipedEntityModel: setAngles turns the head, and the hat copies it.
package net.minecraft;

public class class_572<T extends class_1309> {
    public final class_630 field_3398 = new class_630(); // head
    public final class_630 field_3394 = new class_630(); // hat

    /**
     * Only head and hat are set; the limb and animation arguments are ignored.
     */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        field_3398.field_3675 = (float) Math.toRadians(headYaw);
        field_3398.field_3654 = (float) Math.toRadians(headPitch);
        field_3394.field_3675 = field_3398.field_3675;
        field_3394.field_3654 = field_3398.field_3654;
    }
}
