/*
 * Checks the slide setting. On the ground, a blocked sideways move steps the player onto a block
 * too tall for the game's step, unless the player is sneaking or the block is too high. In the
 * air, a fast move is lifted over a block's edge while a slow one stops. assertAt compares the
 * box's centre x and its bottom y.
 */
package derp.squakecmd;

import static derp.squakecmd.Console.player;
import static derp.squakecmd.Console.run;
import static derp.squakecmd.Console.stored;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SlideTest {
    private static void assertAt(double x, double y) {
        assertEquals(x, (player().box.min[0] + player().box.max[0]) / 2, 1e-6);
        assertEquals(y, player().box.min[1], 1e-6);
    }

    @Test
    void slideStepsUpOntoAnObstacleTwoBlocksHigh() throws Exception {
        run("world slide1", "op 2", "tick", "/slide on", "block 1 0 -5 2 1.5 5", "move 1 0 0");
        // The move ends centred at x 1, on top of the 1.5-high block.
        assertAt(1, 1.5);
        assertTrue(stored().contains("world.slide1.slide=true"));
    }

    @Test
    void sneakingAndTooHighAWallStayBlocked() throws Exception {
        run("world slide2", "op 2", "tick", "/slide on", "block 1 0 -5 2 1.5 5", "sneak on", "move 1 0 0");
        // 0.7 is the block face at x 1 minus the box's half-width of 0.3.
        assertAt(0.7, 0);
        run("world slide3", "op 2", "tick", "/slide on", "block 1 0 -5 2 3 5", "move 1 0 0");
        assertAt(0.7, 0);
    }

    @Test
    void fastAirborneMoveIsOffsetRoundTheObstacleButASlowOneIsNot() throws Exception {
        run("world slide4", "op 2", "tick", "/slide on", "move 0 5 0", "block 0.5 5 -5 1.5 6 5", "move 0.3 0 0");
        // At height 5 the face at 0.5 stops the 0.3 move at 0.2.
        assertAt(0.2, 5);
        run("move -0.2 0 0", "move 0.5 0 0");
        // From 0, a move of 0.5 ends on the block's top at 6.
        assertAt(0.5, 6);
    }
}
