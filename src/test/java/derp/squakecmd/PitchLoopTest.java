/*
 * Checks the pitch loop on the local player. With the loop on, mouse look carries the pitch past
 * ±90 and wraps it past ±180. With it off, or in air mode on the ground, the game's clamp holds.
 * Leaving the loop folds the view to an equal one inside ±90 and turns the yaw by 180. The
 * render-angle getters come from the mod's ClientPlayerRenderAngles on the player, and stored()
 * reads the saved settings file.
 */
package derp.squakecmd;

import static derp.squakecmd.Console.player;
import static derp.squakecmd.Console.run;
import static derp.squakecmd.Console.stored;
import static org.junit.jupiter.api.Assertions.*;

import derp.squakecmd.mixin.ClientPlayerRenderAngles;

import org.junit.jupiter.api.Test;

class PitchLoopTest {
    @Test
    void loopCarriesTheLookPastVerticalAndOffClampsAgain() throws Exception {
        // 700 × 0.15 = 105, past the 90 that method_5872 otherwise clamps to.
        run("world loop1", "op 2", "tick", "/pitchloop on", "look 0 700");
        assertEquals(105, player().method_36455(), 1e-3);
        // The setting is saved per world under world.<name>.pitchloop.
        assertTrue(stored().contains("world.loop1.pitchloop=on"));
        run("/pitchloop off", "look 0 700");
        // With the loop off, the same look stops at 90 again.
        assertEquals(90, player().method_36455(), 1e-3);
    }

    @Test
    void wrapPast180ShiftsPreviousAndRenderPitch() throws Exception {
        run("world loop2", "op 2", "tick", "/pitchloop on", "look 0 1000", "tick");
        ClientPlayerRenderAngles render = (ClientPlayerRenderAngles) player();
        float renderPitch = render.getRenderPitch(), lastRenderPitch = render.getLastRenderPitch();
        // 150 + 400 × 0.15 = 210, which wraps to −150.
        run("look 0 400");
        assertEquals(-150, player().method_36455(), 1e-3);
        // The previous pitch and both render pitches shift by the same 360, so interpolating
        // between them does not sweep a full turn.
        assertEquals(-150, player().field_6004, 1e-3);
        assertEquals(renderPitch - 360, render.getRenderPitch(), 1e-3);
        assertEquals(lastRenderPitch - 360, render.getLastRenderPitch(), 1e-3);
    }

    @Test
    void airLoopsOnlyAirborneAndFoldsOnLanding() throws Exception {
        // In air mode on the ground the clamp still stops the pitch at 90.
        run("world loop3", "op 2", "tick", "/pitchloop air", "look 0 700");
        assertEquals(90, player().method_36455(), 1e-3);
        // Lifted by 3 the player is airborne, and 90 + 100 × 0.15 = 105 passes vertical.
        run("move 0 3 0", "look 0 100");
        assertEquals(105, player().method_36455(), 1e-3);
        // Landing folds 105 to 180 − 105 = 75 and turns the yaw from 0 to 180.
        run("move 0 -5 0", "tick");
        assertTrue(player().method_24828());
        assertEquals(75, player().method_36455(), 1e-3);
        assertEquals(180, player().method_36454(), 1e-3);
    }

    @Test
    void offFoldsTheViewAndEveryAngleAlongAtOnce() throws Exception {
        // Turning the loop off folds the pitch from 105 to 75 and the yaw from 0 to 180. The
        // previous, render and other yaw fields checked below all take the folded values at once,
        // so nothing interpolates across the fold.
        run("world loop4", "op 2", "tick", "/pitchloop on", "look 0 700", "tick", "/pitchloop off");
        ClientPlayerRenderAngles render = (ClientPlayerRenderAngles) player();
        assertEquals(75, player().method_36455(), 1e-3);
        assertEquals(180, player().method_36454(), 1e-3);
        assertEquals(75, player().field_6004, 1e-3);
        assertEquals(180, player().field_5982, 1e-3);
        assertEquals(75, render.getRenderPitch(), 1e-3);
        assertEquals(75, render.getLastRenderPitch(), 1e-3);
        assertEquals(180, render.getRenderYaw(), 1e-3);
        assertEquals(180, player().field_6283, 1e-3);
        assertEquals(180, player().field_6241, 1e-3);
    }
}
