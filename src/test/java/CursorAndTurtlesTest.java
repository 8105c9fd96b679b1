/*
 * Drives the level's cursor with arrow and number keys. '5' or fire picks up a turtle, hides the
 * cursor and carries the turtle along, and putting it down shows the cursor again. A carried
 * turtle never moves onto the other turtle's square, and a turtle Luke stands on stays put.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class CursorAndTurtlesTest {

    /** A key that moves the cursor: it plays the step tune and the cursor settles at x, y. */
    private static void step(int keyCode, int x, int y) throws Exception {
        // Stopping the step tune first means the wait below sees it start again for this key, not
        // still playing from the last one.
        Phone.sound(3).stop();
        Phone.key(keyCode);
        // velY back at 0 means the move has finished on a grid square, as the sprite test shows
        // the cursor zeroing its velocity when it stops.
        Phone.waitFor("the cursor at " + x + "," + y, () -> Phone.sound(3).playing
                && GameCanvas.cursor.posX == x
                && GameCanvas.cursor.posY == y && GameCanvas.cursor.velY == 0);
    }

    @Test
    public void theCursorMovesASquareAndCarriesATurtleThatNeverSharesOrLeavesLuke() throws Exception {
        MainMidlet midlet = Phone.startLevel();
        GameCanvas game = midlet.gameCanvas;
        game.active = false;  // Luke stays put
        assertEquals(28, GameCanvas.cursor.posX);
        assertEquals(158, GameCanvas.cursor.posY);

        step(Phone.LEFT, 8, 158);
        // Neither key moves the cursor off 8,158, since the RIGHT step that follows ends at 28,
        // one square from 8.
        Phone.key('4');
        Phone.key('8');
        step(Phone.RIGHT, 28, 158);

        Phone.key('5');
        Phone.waitFor("the turtle picked up", () -> game.turtle2Moving);
        assertTrue(GameCanvas.cursor.hidden);
        step('2', 28, 138);
        step('4', 8, 138);
        assertEquals(8, GameCanvas.turtle2.posX);
        assertEquals(138, GameCanvas.turtle2.posY);
        // DOWN while carrying leaves the cursor at 8,138, because the square below, 8,158, holds
        // turtle1.
        step(Phone.DOWN, 8, 138);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the turtle put down", () -> !game.turtle2Moving);
        assertEquals(8, GameCanvas.cursor.posX);
        assertEquals(138, GameCanvas.turtle2.posY);
        assertEquals(158, GameCanvas.turtle1.posY);
        assertFalse(GameCanvas.cursor.hidden);

        // Luke 16 pixels above turtle1's square is standing on it, so the '5' and '6' below leave
        // turtle1 at x 8 and not moving.
        GameCanvas.player.setPosition(8, 142);
        step('8', 8, 158);
        Phone.key('5');
        step('6', 28, 158);
        assertFalse(game.turtle1Moving);
        assertEquals(8, GameCanvas.turtle1.posX);
    }
}
