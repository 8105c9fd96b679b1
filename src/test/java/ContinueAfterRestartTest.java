/*
 * Checks that a game saved by an earlier run is offered after the save data is read again at
 * start. The title key leads to the continue menu, and Continue followed by the right soft key
 * resumes level 3 with 2 lives and score 30.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class ContinueAfterRestartTest {

    @Test
    public void aGameInProgressReadAtStartIsOfferedAndResumed() throws Exception {
        MainMidlet midlet = Phone.start();
        // An earlier run's record of a game in progress, read as a new run reads it
        midlet.saveData.save(30, 50, 3, 2, 0, "", "");
        SaveData.gameOver = true;
        midlet.saveData = new SaveData(midlet.saveData.storePrefix, "");

        Phone.key('5');
        Phone.waitFor("the continue menu", () -> midlet.menuCanvas.menuLevel == 2);
        Phone.choose("Continue");
        // The soft key is sent only once the story screen is current, so it is not taken by the
        // menu.
        Phone.key(midlet.screenCanvas, Phone.SOFT_RIGHT);

        Phone.waitFor("the saved level", () -> Phone.current() == midlet.gameCanvas);
        assertEquals(3, GameCanvas.level);
        assertEquals(2, GameCanvas.lives);
        assertEquals(30, GameCanvas.score);
    }
}
