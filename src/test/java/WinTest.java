/*
 * Moves Luke to the top row and checks the results of a win. Winning level 1 adds 10 points and a
 * life, plays tune 4, saves level 2, and changes the turtles' frames and the background colour. A
 * win at 5 lives keeps 5. Winning level 10 plays tune 5, ends the game and shows the high scores
 * with 30 as both best and latest.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class WinTest {

    private static int backgroundColour() {
        int[] pixel = new int[1];
        // The background image's top-left pixel is taken as its colour.
        MainMidlet.backgroundImage.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** Puts Luke on the top row before he starts to walk. */
    private static void reachTheTop() throws Exception {
        assertTrue(GameCanvas.frameCount < 40);
        GameCanvas.player.setPosition(68, 2);
        // The message is looked for from frame 100 on, as the font's colour at 88,78.
        Phone.waitFor("Congratulations", () -> GameCanvas.frameCount >= 100 && Phone.inked(88, 78));
    }

    @Test
    public void reachingTheTopAdvancesWithALifeAndAfterLevelTenShowsTheHighScore() throws Exception {
        MainMidlet midlet = Phone.startLevel();

        reachTheTop();
        assertEquals(10, GameCanvas.score);
        assertTrue(Phone.sound(4).playing);
        Phone.waitFor("level 2 saved", () -> midlet.saveData.level == 2);
        assertEquals(2, GameCanvas.level);
        assertEquals(4, GameCanvas.lives);
        // Turtle frames come in pairs, so frame / 2 gives the pair, and level 2 uses pair 1.
        assertEquals(1, GameCanvas.turtle1.frame / 2);
        assertEquals(0xA0DCDC, backgroundColour());
        assertEquals(4, midlet.saveData.lives);
        assertEquals(10, midlet.saveData.stats[2]);

        // A win at 5 lives still leaves 5, so the extra life is not added at that count.
        GameCanvas.lives = 5;
        reachTheTop();
        Phone.waitFor("level 3 saved", () -> midlet.saveData.level == 3);
        assertEquals(5, GameCanvas.lives);

        // Setting level 10 makes the next win the last one.
        GameCanvas.level = 10;
        reachTheTop();
        Phone.waitFor("All level completed", () -> GameCanvas.levelEnded && Phone.inked(88, 103));
        assertTrue(Phone.sound(5).playing);
        Phone.waitFor("the high score screen", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(4, midlet.screenCanvas.state);
        // Three wins at 10 points each give 30 as both the best and the latest score.
        assertEquals(30, midlet.saveData.stats[0]);
        assertEquals(30, midlet.saveData.stats[1]);
    }
}
