// Stand-in for Minecraft's VoxelShape; no entity shapes collide in the stand-in world.
package net.minecraft;

public class class_265 {
}
