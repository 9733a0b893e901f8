// Stand-in for Leawind's Third Person: its camera and entity agents.
package com.github.leawind.thirdperson;

import com.github.leawind.thirdperson.core.CameraAgent;
import com.github.leawind.thirdperson.core.EntityAgent;

import net.minecraft.class_310;

public final class ThirdPerson {
    public static final CameraAgent CAMERA_AGENT = new CameraAgent();
    public static final EntityAgent ENTITY_AGENT = new EntityAgent();

    /** Whether there is a player for the camera to follow. */
    public static boolean isAvailable() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1724 != null;
    }
}
