// Stand-in for Minecraft's ModelPart: its yaw and pitch in radians.
package net.minecraft;

public class class_630 {
    public float field_3675, field_3654; // yaw, pitch
}
