/*
 * Checks that a four-dot bar starts with no active dot (-1) and then, as the paused main looper's
 * clock advances, moves its active dot one place every 300 ms, turning back at each end.
 */
package com.app.satussaver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The active dot steps every 300 ms and turns back at both ends. */
@RunWith(RobolectricTestRunner.class)
public class DotsProgressBarTest {

    @Test
    public void activeDotBouncesOneStepEach300ms() {
        DotsProgressBar dots = new DotsProgressBar(RuntimeEnvironment.getApplication());
        dots.setDotsCount(4);
        assertEquals(-1, dots.activeDot);
        // Advancing the clock by zero runs only tasks already due, and that alone must make dot 0
        // active.
        Storage.idle(0);
        // Each dot must stay for 299 ms and change on the 300th; after dot 3 the sequence runs 2,
        // 1, 0 and then climbs again.
        for (int dot : new int[]{0, 1, 2, 3, 2, 1, 0, 1}) {
            assertEquals(dot, dots.activeDot);
            Storage.idle(299);
            assertEquals(dot, dots.activeDot);
            Storage.idle(1);
        }
    }
}
