import org.junit.Test;

import static org.junit.Assert.*;

public class LukeTest {

    /**
     * Waits for Luke to show his next direction, puts a turtle where that step lands, and checks
     * that he steps there five periods later (Luke acts on frame counts that the period divides).
     */
    private static void followStep(GameCanvas game, AnimalSprite landing, int period) throws Exception {
        Phone.waitFor("a direction", () -> !game.aiReady);
        int shownAt = GameCanvas.frameCount;
        Phone.waitFor("the next tick", () -> GameCanvas.frameCount != shownAt);
        int x = GameCanvas.player.posX, y = GameCanvas.player.posY;
        int direction = GameCanvas.player.frame / 3;  // 0 right, 1 left, 2 up
        int toX = x + (direction == 0 ? 20 : direction == 1 ? -20 : 0);
        int toY = direction == 2 ? y - 20 : y;
        // The turtle goes 16 pixels below Luke's landing spot, which is where a turtle sits under
        // him.
        landing.setPosition(toX, toY + 16);
        Phone.waitFor("the step", () -> GameCanvas.player.posX != x || GameCanvas.player.posY != y);
        assertEquals(toX, GameCanvas.player.posX);
        assertEquals(toY, GameCanvas.player.posY);
        int movedAt = GameCanvas.frameCount;
        // Compares period-aligned frames. For example, period 8, shown at 19 and moved at 58: 56 -
        // 16 = 40 = 5 * 8.
        assertEquals(5 * period, movedAt - movedAt % period - (shownAt - shownAt % period));
    }

    @Test
    public void lukeShowsHisDirectionStepsLaterAndScoresOnATurtle() throws Exception {
        MainMidlet midlet = Phone.startLevel();
        GameCanvas game = midlet.gameCanvas;
        // Luke has taken his first step up, onto the second turtle
        game.firstStep = false;
        GameCanvas.turtle2.setPosition(68, 158);
        GameCanvas.player.setPosition(68, 142);

        Phone.waitFor("10 points for standing on a turtle", () -> GameCanvas.score == 10);
        followStep(game, GameCanvas.turtle1, 8);
        Phone.waitFor("10 more points", () -> GameCanvas.score == 20);

        // Level 9 shortens Luke's period from 8 to 5.
        GameCanvas.level = 9;
        followStep(game, GameCanvas.turtle2, 5);
        // A turtle is placed under every step, so he never loses.
        assertFalse(game.lost);
    }
}
