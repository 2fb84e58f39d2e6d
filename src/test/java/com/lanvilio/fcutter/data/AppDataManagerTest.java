/*
 * Checks that the high score survives a round trip through AppDataManager and the database. Every
 * test starts from Fixtures.reset, and reads and writes run on the io thread because Room refuses
 * the main thread.
 */
package com.lanvilio.fcutter.data;

import static com.lanvilio.fcutter.Fixtures.highScore;
import static com.lanvilio.fcutter.Fixtures.offMain;
import static org.junit.Assert.assertEquals;

import com.lanvilio.fcutter.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void storedScoreReadsBackAndStoringAgainReplacesIt() throws Exception {
        Fixtures.storeHighScore(1200);
        assertEquals(1200, highScore());

        Fixtures.storeHighScore(1500);
        assertEquals(1500, highScore());
    }

    @Test
    public void nothingStoredOrNotANumberReadsAsZero() throws Exception {
        assertEquals(0, highScore());

        // A stored string that is not a number reads back as 0, just like an empty store.
        offMain(() -> {
            AppDataManager.getInstance().setUserHighScore("high");
            return null;
        });
        assertEquals(0, highScore());
    }
}
