// Stand-in for Minecraft's MatrixStack: one JOML matrix.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    public final Matrix4f matrix = new Matrix4f();

    /**
     * Unlike Minecraft's, rotates no normal matrix.
     */
    public void method_22907(Quaternionf rotation) {
        matrix.rotate(rotation);
    }

    public void method_22904(double x, double y, double z) {
        matrix.translate((float) x, (float) y, (float) z);
    }
}
