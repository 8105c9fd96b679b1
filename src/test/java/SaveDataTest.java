/*
 * Checks SaveData on stores named per test, once the phone is running. A new store reads level 1
 * and 3 lives, and a save reads back all its fields. stats holds the best score, the latest score
 * and the first save argument, and isGameOver is true at level 10 or with 0 lives.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SaveDataTest {

    @BeforeClass
    public static void startThePhone() throws Exception {
        // SaveData objects are created only after the emulator is up.
        Phone.start();
    }

    @Test
    public void aFreshStoreGetsTheDefaultRecordAndASaveIsReadBack() throws Exception {
        SaveData fresh = new SaveData("fresh", "");
        assertEquals(1, fresh.level);
        assertEquals(3, fresh.lives);
        // A second SaveData on the same name still reads level 1, so opening a store does not
        // change what a later reader sees.
        assertEquals(1, new SaveData("fresh", "").level);

        fresh.save(25, 40, 6, 4, 0, "Wan", "Lake");
        SaveData read = new SaveData("fresh", "");
        // stats is {best, latest, first argument}: 40 is both best and latest, and 25 is the value
        // passed first.
        assertArrayEquals(new short[] {40, 40, 25}, read.stats);
        assertEquals(6, read.level);
        assertEquals(4, read.lives);
        assertEquals("Wan", read.playerName);
        assertEquals("Lake", read.userName);
    }

    @Test
    public void theHighestScoreOnlyRisesAndAScorePastAShortThrows() throws Exception {
        SaveData data = new SaveData("scores", "");
        data.save(0, 50, 2, 3, 0, "", "");
        data.save(0, 20, 2, 3, 0, "", "");
        assertEquals(50, data.stats[0]);
        assertEquals(20, data.stats[1]);
        // 40000 is beyond a short's maximum of 32767, and save throws rather than storing it.
        assertThrows(NumberFormatException.class, () -> data.save(40000, 20, 2, 3, 0, "", ""));
    }

    @Test
    public void theGameIsOverAtLevelTenOrWithNoLives() throws Exception {
        SaveData data = new SaveData("over", "");
        data.save(0, 0, 9, 1, 0, "", "");
        assertFalse(data.isGameOver());
        // Level 9 is not over but level 10 is, even with a life left.
        data.save(0, 0, 10, 1, 0, "", "");
        assertTrue(data.isGameOver());
        data.save(0, 0, 3, 0, 0, "", "");
        assertTrue(data.isGameOver());
    }
}
