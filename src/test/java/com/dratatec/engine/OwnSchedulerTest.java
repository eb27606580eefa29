/*
 * Drives the game loop frame by frame to check that OwnScheduler runs its task once after its 0.3
 * s delay and not on any later frame.
 */
package com.dratatec.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnSchedulerTest {

    @Test
    public void callsOnceAfterItsTimeOnTheGameLoop() {
        TestGame game = TestGame.launch();
        int[] calls = {0};
        // The test keeps no reference to the scheduler, so the constructor alone must tie the task
        // into the game loop.
        new OwnScheduler(() -> calls[0]++, 0.3f);
        game.frames(9);
        assertEquals(0, calls[0]);
        game.frames(2);
        assertEquals(1, calls[0]);
        game.frames(10);
        assertEquals(1, calls[0]);
    }
}
