// Stand-in for Minecraft's ClientPlayerEntity: render angles eased toward the view each tick,
// and the permission level that the server grants.
package net.minecraft;

public class class_746 extends class_742 {
    public float field_3916, field_3914; // render pitch, last render pitch
    public float field_3932, field_3931; // render yaw, last render yaw
    public int permissionLevel;

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public void tick() {
        field_6004 = method_36455();
        field_5982 = method_36454();
        field_3914 = field_3916;
        field_3931 = field_3932;
        field_3916 += (method_36455() - field_3916) * 0.5f;
        field_3932 += (method_36454() - field_3932) * 0.5f;
        field_6220 = field_6283;
        field_6259 = field_6241;
        // Body yaw snaps to the view yaw; Minecraft turns the body gradually.
        field_6283 = method_36454();
        field_6241 = method_36454();
    }
}
