/*
 * Checks how the mod shares the view's pitch between the local player's body and head while the
 * pitch loop runs in the air. Each test builds a world through Console commands. draw then runs
 * the renderer's body transform on a fresh matrix stack before the model takes the head angles, so
 * the stack holds the body's share and the model parts hold what is left. The last test reads
 * SquakeCommandClient.bodyBlend directly at partial ticks 0 and 1.
 */
package derp.squakecmd;

import static derp.squakecmd.Console.player;
import static derp.squakecmd.Console.run;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class BodyBlendTest {
    /** Draws the local player as the game does: body transform, then head angles. */
    private static class_572<class_746> draw(class_4587 stack, float tickDelta, float headYaw, float headPitch) {
        new class_1007().method_4212(player(), stack, 0, player().field_6283, tickDelta);
        class_572<class_746> model = new class_572<>();
        model.method_17087(player(), 0, 0, 0, headYaw, headPitch);
        return model;
    }

    @Test
    void airborneLoopTurnsTheBodyToTheView() throws Exception {
        run("world body1", "op 2", "tick", "/pitchloop air", "move 0 3 0", "look 200 200", "tick 4", "look 200 0");
        class_4587 stack = new class_4587();
        class_572<class_746> model = draw(stack, 1, 0, 30);
        // Two looks of 200 turn the yaw by 2 × 200 × 0.15 = 60, and class_1007 turns the stack by
        // 180 − body yaw, which gives 120. The whole 30° head pitch is then applied to the body
        // about a point 0.9 up, half of the 1.8 height.
        Matrix4f expected = new Matrix4f().rotateY((float) Math.toRadians(120))
                .translate(0, 0.9f, 0).rotateX((float) Math.toRadians(-30)).translate(0, -0.9f, 0);
        assertTrue(expected.equals(stack.matrix, 1e-5f), stack.matrix.toString());
        // With the body taking the full pitch, neither model part keeps any.
        assertEquals(0, model.field_3398.field_3654, 1e-6);
        assertEquals(0, model.field_3394.field_3654, 1e-6);
    }

    @Test
    void headKeepsTheShareThatTheBodyDoesNotCover() throws Exception {
        run("world body2", "op 2", "tick", "/pitchloop air", "move 0 3 0", "tick");
        class_572<class_746> model = draw(new class_4587(), 0.5f, 40, 20);
        // 35 of 40 and 17.5 of 20 are both seven eighths: after one airborne tick, at partial tick
        // 0.5, the body covers one eighth and the model keeps the rest.
        assertEquals(35, Math.toDegrees(model.field_3398.field_3675), 1e-3);
        assertEquals(17.5, Math.toDegrees(model.field_3394.field_3654), 1e-3);
    }

    @Test
    void blendDropsAtOnceForAPoseAndFallsBackOnTheGround() throws Exception {
        run("world body3", "op 2", "tick", "/pitchloop air", "move 0 3 0", "tick 4", "move 0 -5 0", "tick");
        // Landing leaves the blend at 0.75 at partial tick 1 rather than cutting it to zero.
        assertEquals(0.75f, SquakeCommandClient.bodyBlend(1), 1e-6);
        run("move 0 3 0", "tick 2", "pose glide", "tick");
        // A pose drops it to zero at partial tick 0 and at partial tick 1 alike, so there is no
        // ramp down inside the tick.
        assertEquals(0, SquakeCommandClient.bodyBlend(0), 1e-6);
        assertEquals(0, SquakeCommandClient.bodyBlend(1), 1e-6);
    }
}
