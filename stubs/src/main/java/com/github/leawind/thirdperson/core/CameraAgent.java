// Stand-in for Leawind's Third Person camera agent: the free camera's rotation and placement.
package com.github.leawind.thirdperson.core;

import com.github.leawind.thirdperson.util.math.LMath;

import org.joml.Vector2d;

public class CameraAgent {
    private static final double DISTANCE = 4;
    private final Vector2d rotation = new Vector2d(); // x pitch, y yaw
    /** How far behind the player the camera sits, measured level. */
    public double horizontalDistance = DISTANCE;

    public Vector2d getRotation() {
        return rotation;
    }

    public void setRotation(Vector2d rotation) {
        this.rotation.set(rotation);
    }

    /** Mouse movement while the camera is free; its pitch stops at the limit. */
    public void turnCamera(double dYaw, double dPitch) {
        rotation.y += dYaw * 0.15;
        rotation.x = LMath.clamp(rotation.x + dPitch * 0.15, -89.8, 89.8);
    }

    public void updateTempCameraRotationPosition(float partialTick) {
        horizontalDistance = DISTANCE * Math.cos(Math.toRadians(Math.abs(rotation.x)));
    }
}
