/*
 * Checks the in-game pause menu. The left soft key opens it and stops the frame counter, the keys
 * move through its items with wrap-around, and the right soft key resumes play. Showing another
 * screen pauses the game until a key is pressed, the first item starts a new game, and Main Menu
 * leaves the level.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.*;

public class PauseTest {

    /**
     * Equal frame counts 300 ms apart mean the game timer did not tick.
     */
    private static void assertStopped() throws Exception {
        int frame = GameCanvas.frameCount;
        Thread.sleep(300);
        assertEquals(frame, GameCanvas.frameCount);
    }

    @Test
    public void theSoftKeysPauseAndResumeAndHidingTheGamePausesIt() throws Exception {
        MainMidlet midlet = Phone.startLevel();
        GameCanvas game = midlet.gameCanvas;

        Phone.key(Phone.SOFT_LEFT);
        Phone.waitFor("the pause menu", () -> game.menuState == 1 && game.paused);
        assertStopped();
        // '4' from the first item wraps to Exit, the last item.
        Phone.key('4');
        Phone.waitFor("the last item", () -> "Exit".equals(game.menuItems[game.menuIndex]));
        Phone.key(Phone.RIGHT);
        Phone.key('6');
        Phone.waitFor("Main Menu", () -> "Main Menu".equals(game.menuItems[game.menuIndex]));
        // The right soft key resumes play whichever item is selected.
        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("the play", () -> game.menuState == 0 && !game.paused);
        int frame = GameCanvas.frameCount;
        Phone.waitFor("the timer", () -> GameCanvas.frameCount > frame);

        // Any other Displayable in the game's place pauses it, and putting the game back keeps it
        // paused until a key is pressed.
        midlet.display.setCurrent(new Form("Call"));
        Phone.waitFor("the game hidden", () -> game.paused);
        midlet.display.setCurrent(game);
        assertStopped();
        Phone.key(game, Phone.SOFT_RIGHT);
        Phone.waitFor("the play", () -> !game.paused);

        GameCanvas.score = 50;
        // The menu opens on its first item again, so the second press chooses it, and that item
        // starts a new game with score 0 and 3 lives.
        Phone.key(Phone.SOFT_LEFT);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitFor("a new game", () -> GameCanvas.score == 0 && !game.paused);
        assertEquals(3, GameCanvas.lives);

        Phone.key(Phone.SOFT_LEFT);
        // '6' moves to the second item, Main Menu, and '5' chooses it.
        Phone.key('6');
        Phone.key('5');
        Phone.waitFor("the main menu", () -> Phone.current() == midlet.menuCanvas);
    }
}
