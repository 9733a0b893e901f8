// Stand-in for Minecraft's PlayerEntityRenderer: setupTransforms turns the stack by the body yaw.
package net.minecraft;

import org.joml.Quaternionf;

public class class_1007 {
    public void method_4212(class_742 player, class_4587 stack, float animationProgress, float bodyYaw, float tickDelta) {
        // Only the yaw turn; the game also turns the body for death and sleeping.
        stack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180 - bodyYaw)));
    }
}
