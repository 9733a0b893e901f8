// Stand-in for Minecraft's LivingEntity: body and head yaw, and the poses that lean the body.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float field_6283, field_6220; // body yaw, previous body yaw
    public float field_6241, field_6259; // head yaw, previous head yaw

    public boolean method_6128() { return pose.equals("glide"); }
    public boolean method_6123() { return pose.equals("riptide"); }
    /**
     * tickDelta is ignored here; Minecraft interpolates the lean between ticks.
     */
    public float method_6024(float tickDelta) { return pose.equals("swim") ? 1 : 0; }
}
