/*
 * Puts Luke on a water square and checks that the first fall costs a life and restarts level 1.
 * The fall with the last life shows the lost message and plays tune 1. It then saves 30 as both
 * best and latest score and stores 0 lives before the high score screen shows.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class LoseTest {

    private static void fallIn() throws Exception {
        GameCanvas.player.setPosition(68, 122);
        // The message is looked for from frame 100 on, as the font's colour at 88,98.
        Phone.waitFor("You Lose!", () -> GameCanvas.frameCount >= 100 && Phone.inked(88, 98));
    }

    @Test
    public void aStepIntoTheWaterCostsALifeAndTheLastOneEndsTheGame() throws Exception {
        MainMidlet midlet = Phone.startLevel();
        // A stored record at level 1 with 3 lives and a best score of 20, which the later score of
        // 30 must beat.
        midlet.saveData.save(0, 20, 1, 3, 0, "", "");

        fallIn();
        // lost cleared and the frame count back below 100 show that the level restarted.
        Phone.waitFor("the retry", () -> !midlet.gameCanvas.lost && GameCanvas.frameCount < 100);
        assertEquals(1, GameCanvas.level);
        assertEquals(2, GameCanvas.lives);

        GameCanvas.lives = 1;
        GameCanvas.score = 30;
        // Waiting past frame 24 lets the new board accept input, the same point startLevel waits
        // for.
        Phone.waitFor("the board", () -> GameCanvas.frameCount > 24);
        fallIn();
        Phone.waitFor("You have lost.", () -> GameCanvas.levelEnded && Phone.inked(88, 145));
        assertTrue(Phone.sound(1).playing);
        Phone.waitFor("the high score screen", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(30, midlet.saveData.stats[0]);
        assertEquals(30, midlet.saveData.stats[1]);
        assertEquals(0, midlet.saveData.lives);
    }
}
