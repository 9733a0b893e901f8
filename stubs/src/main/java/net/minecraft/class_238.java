// Stand-in for Minecraft's Box: an axis-aligned box, min and max indexed by axis (0 x, 1 y, 2 z).
package net.minecraft;

public class class_238 {
    public final double[] min, max;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        min = new double[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        max = new double[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public class_238 offset(double x, double y, double z) {
        return new class_238(min[0] + x, min[1] + y, min[2] + z, max[0] + x, max[1] + y, max[2] + z);
    }

    /** How much of the move d along axis is left once this box meets solid. */
    double clip(class_238 solid, int axis, double d) {
        for (int a = 0; a < 3; a++)
            if (a != axis && (solid.max[a] <= min[a] + 1e-7 || solid.min[a] >= max[a] - 1e-7)) return d;
        if (d > 0 && solid.min[axis] >= max[axis] - 1e-7) return Math.min(d, solid.min[axis] - max[axis]);
        if (d < 0 && solid.max[axis] <= min[axis] + 1e-7) return Math.max(d, solid.max[axis] - min[axis]);
        return d;
    }
}
