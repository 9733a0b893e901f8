// Stand-in for Leawind's Third Person entity agent: the player's rotation as the camera sees it.
package com.github.leawind.thirdperson.core;

import com.github.leawind.thirdperson.ThirdPerson;
import com.github.leawind.thirdperson.ThirdPersonStatus;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.joml.Vector2d;

public class EntityAgent {
    public boolean isControlled() {
        return ThirdPerson.isAvailable();
    }

    /** x pitch, y yaw */
    public void setRawRotation(Vector2d rotation) {
        class_746 player = class_310.method_1551().field_1724;
        player.method_36457((float) rotation.x);
        player.method_36456((float) rotation.y);
    }

    /** With the camera turning with the player, the camera takes the player's rotation. */
    public void onRenderTickStart(double now, double period, float partialTick) {
        class_746 player = class_310.method_1551().field_1724;
        if (ThirdPersonStatus.shouldCameraTurnWithEntity())
            ThirdPerson.CAMERA_AGENT.setRotation(new Vector2d(player.method_36455(), player.method_36454()));
    }
}
