/*
 * Checks that the main menu wraps both ways and that '6' and '4' step like RIGHT and LEFT. LEFT
 * from New Game reaches Exit, and the left soft key then chooses High Score, opening state 4 with
 * the menu still at level 1.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class MainMenuTest {

    @Test
    public void leftAndRightWrapAndTheLeftSoftKeyChooses() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        MenuCanvas menu = midlet.menuCanvas;

        Phone.key(Phone.LEFT);
        Phone.waitFor("the last item", () -> "Exit".equals(Phone.shown()));
        Phone.key(Phone.RIGHT);
        Phone.waitFor("the first item", () -> "New Game".equals(Phone.shown()));
        Phone.key('6');
        Phone.waitFor("the second item", () -> "High Score".equals(Phone.shown()));
        Phone.key('4');
        Phone.key('4');
        Phone.waitFor("the last item again", () -> "Exit".equals(Phone.shown()));
        // Two '6' presses from Exit wrap around to High Score, the second item.
        Phone.key('6');
        Phone.key('6');
        Phone.key(Phone.SOFT_LEFT);

        Phone.waitFor("the high score screen", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(4, midlet.screenCanvas.state);
        assertEquals(1, menu.menuLevel);
    }
}
