/*
 * Checks start-up. Loading reaches 100, the menu canvas shows, and the sound manager is a
 * SoundPlayer whose tune 0 holds SoundData.sounds[0] and is playing. A key other than '5', here
 * '7', also opens the main menu on New Game.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {

    @Test
    public void loadsPlaysTheIntroAndOpensTheMainMenu() throws Exception {
        MainMidlet midlet = Phone.start();

        assertEquals(100, midlet.menuCanvas.loadProgress);
        assertSame(midlet.menuCanvas, Phone.current());
        assertTrue(GameCanvas.soundManager instanceof SoundPlayer);
        assertArrayEquals(SoundData.sounds[0], Phone.sound(0).data);
        assertTrue(Phone.sound(0).playing);

        Phone.key('7');
        Phone.waitFor("the main menu", () -> midlet.menuCanvas.menuLevel == 1);
        assertEquals("New Game", midlet.menuCanvas.mainMenuItems[midlet.menuCanvas.selectedIndex]);
    }
}
