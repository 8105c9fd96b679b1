/*
 * Checks that New Game shows the story in state 21 and that DOWN and UP move it by pages of 108
 * pixels, stopping at both ends. The right soft key then starts level 1 with 3 lives and score 0.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class NewGameTest {

    @Test
    public void theStoryScrollsAPageAtATimeAndNextStartsLevelOne() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        ScreenCanvas story = midlet.screenCanvas;

        Phone.choose("New Game");
        Phone.waitFor("the story", () -> Phone.current() == story);
        assertEquals(21, story.state);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.waitFor("two pages down", () -> story.scrollOffset == -216);
        // The third DOWN leaves the offset at -216, so the story ends two pages down, and UP then
        // lands at -108.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.UP);
        Phone.waitFor("a page back up", () -> story.scrollOffset == -108);
        // UP past the top holds at 0, so the DOWN after it ends at -108.
        Phone.key(Phone.UP);
        Phone.key(Phone.UP);
        Phone.key(Phone.DOWN);
        Phone.waitFor("a page down from the top", () -> story.scrollOffset == -108);

        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("level 1", () -> Phone.current() == midlet.gameCanvas);
        assertEquals(1, GameCanvas.level);
        assertEquals(3, GameCanvas.lives);
        assertEquals(0, GameCanvas.score);
    }
}
