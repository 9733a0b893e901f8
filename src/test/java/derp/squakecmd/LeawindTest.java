/*
 * Checks the mod against the Third Person camera. With the loop on, camera pitch turned past
 * vertical reaches the player. With the loop off, the camera's own clamp holds, and turning the
 * loop off folds the camera back. Camera placement reads the folded pitch. ThirdPerson's agents
 * are static and outlive each test, so the view is reset after each one.
 */
package derp.squakecmd;

import static derp.squakecmd.Console.player;
import static derp.squakecmd.Console.run;
import static org.junit.jupiter.api.Assertions.*;

import com.github.leawind.thirdperson.ThirdPerson;

import org.joml.Vector2d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LeawindTest {
    /**
     * Returns to first person so that a later test does not start in this test's third-person
     * view.
     */
    @AfterEach
    void firstPerson() throws Exception {
        run("camera first");
    }

    @Test
    void cameraPastVerticalCarriesThePlayerAlong() throws Exception {
        run("world cam1", "op 2", "tick", "/pitchloop on", "camera third", "turn 200 700", "render");
        // 700 × 0.15 = 105 on the camera and the player alike, and the yaw is 200 × 0.15 = 30.
        assertEquals(105, ThirdPerson.CAMERA_AGENT.getRotation().x, 1e-6);
        assertEquals(105, player().method_36455(), 1e-3);
        assertEquals(30, player().method_36454(), 1e-3);
    }

    @Test
    void leawindClampHoldsWithTheLoopOffAndWrapsWithItOnThenFoldsBack() throws Exception {
        run("world cam2", "op 2", "tick", "camera third", "turn 0 700");
        // 89.8 is CameraAgent's pitch limit.
        assertEquals(89.8, ThirdPerson.CAMERA_AGENT.getRotation().x, 1e-6);
        run("/pitchloop on", "turn 0 1000");
        // 89.8 + 1000 × 0.15 = 239.8, which wraps by −360 to −120.2.
        assertEquals(-120.2, ThirdPerson.CAMERA_AGENT.getRotation().x, 1e-6);
        run("/pitchloop off");
        // Folding maps −120.2 to −180 − (−120.2) = −59.8 and turns the yaw from 0 to 180.
        assertEquals(-59.8, ThirdPerson.CAMERA_AGENT.getRotation().x, 1e-6);
        assertEquals(180, ThirdPerson.CAMERA_AGENT.getRotation().y, 1e-6);
    }

    @Test
    void cameraIsPlacedByTheFoldedAbsolutePitch() {
        ThirdPerson.CAMERA_AGENT.setRotation(new Vector2d(-120, 0));
        ThirdPerson.CAMERA_AGENT.updateTempCameraRotationPosition(1);
        // CameraAgent alone would give 4 × cos 120° = −2. The asserted 2 is 4 × cos 60°, so the
        // pitch of −120 reaches it folded to −60.
        assertEquals(2, ThirdPerson.CAMERA_AGENT.horizontalDistance, 1e-9);
    }
}
