/*
 * Checks the client commands. /squake sets the Squake movement flag. The settings are saved per
 * world or per server and restored on rejoining. The commands are hidden below permission level 2.
 * Losing the level switches everything off without touching what is saved. Each test joins through
 * the console and ticks before sending commands.
 */
package derp.squakecmd;

import static derp.squakecmd.Console.run;
import static derp.squakecmd.Console.stored;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import derp.squake.client.SquakeFabricClient;

import org.junit.jupiter.api.Test;

class SquakeCommandTest {
    @Test
    void squakeSetsTheMovementFlagAndStoresItPerWorld() throws Exception {
        // The flag is saved under world.<name>.enabled.
        run("world alpha", "op 2", "tick", "/squake on");
        assertTrue(SquakeFabricClient.CONFIG.getEnabled());
        assertTrue(stored().contains("world.alpha.enabled=true"));
        // With no argument, /squake flips the flag, here from on to off.
        run("/squake");
        assertFalse(SquakeFabricClient.CONFIG.getEnabled());
        assertTrue(stored().contains("world.alpha.enabled=false"));
    }

    @Test
    void eachServerAndWorldRestoresItsOwnSettings() throws Exception {
        // The colon in the server address is stored as an underscore.
        run("server localhost:25565", "op 2", "tick", "/squake on");
        assertTrue(stored().contains("server.localhost_25565.enabled=true"));
        run("world beta", "op 2", "tick");
        // A world with nothing saved starts off, although the flag was on for the server.
        assertFalse(SquakeFabricClient.CONFIG.getEnabled());
        run("server localhost:25565", "op 2", "tick");
        assertTrue(SquakeFabricClient.CONFIG.getEnabled());
    }

    @Test
    void commandsAreAbsentBelowLevelTwo() throws Exception {
        run("world gamma", "op 1", "tick");
        // The node is absent for this source, so the dispatcher reports an unknown command rather
        // than a permission error.
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> run("/squake on"));
        assertEquals("Unknown command: squake", e.getMessage());
    }

    @Test
    void losingTheLevelTurnsAllOffAndKeepsWhatIsStored() throws Exception {
        // After the level drops to 0 and a tick passes, all three settings are off in play, while
        // the saved file still holds them on.
        run("world delta", "op 2", "tick", "/squake on", "/slide on", "/pitchloop on", "op 0", "tick");
        assertFalse(SquakeFabricClient.CONFIG.getEnabled());
        assertFalse(SquakeCommandClient.slide);
        assertEquals(SquakeCommandClient.LOOP_OFF, SquakeCommandClient.pitchLoop);
        assertTrue(stored().contains("world.delta.enabled=true"));
        assertTrue(stored().contains("world.delta.slide=true"));
    }
}
