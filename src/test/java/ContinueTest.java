/*
 * Checks that Continue first shows the story screen in state 31, where New Game shows state 21.
 * The right soft key then resumes the saved level 4 with 2 lives and score 40.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class ContinueTest {

    @Test
    public void continueResumesTheSavedLevelLivesAndScore() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        midlet.saveData.save(40, 60, 4, 2, 0, "", "");

        Phone.waitFor("the continue menu", () -> midlet.menuCanvas.menuLevel == 2);
        Phone.choose("Continue");
        Phone.waitFor("the story", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(31, midlet.screenCanvas.state);
        Phone.key(Phone.SOFT_RIGHT);

        Phone.waitFor("the saved level", () -> Phone.current() == midlet.gameCanvas);
        assertEquals(4, GameCanvas.level);
        assertEquals(2, GameCanvas.lives);
        assertEquals(40, GameCanvas.score);
    }
}
