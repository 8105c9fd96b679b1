/*
 * Checks that High Score opens screen state 4 after two saves, with the best score 70 in stats[0]
 * and the latest score 30 in stats[1]. The right soft key then returns to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class HighScoreTest {

    @Test
    public void showsTheSavedScoresAndBackReturnsToTheMenu() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        midlet.saveData.save(0, 70, 10, 0, 0, "", "");
        midlet.saveData.save(0, 30, 10, 0, 0, "", "");

        Phone.choose("High Score");
        Phone.waitFor("the high score screen", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(4, midlet.screenCanvas.state);
        assertEquals(70, midlet.saveData.stats[0]);
        assertEquals(30, midlet.saveData.stats[1]);

        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
    }
}
