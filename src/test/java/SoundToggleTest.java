/*
 * Checks that Sound Off stops tune 0, clears soundManager.active and relabels the item Sound On in
 * both canvases' menus and in the pause menu. No tune plays on the story or at level start while
 * sound is off. Choosing the pause menu's sound item turns sound back on and restores all three
 * labels.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class SoundToggleTest {

    @Test
    public void soundOffStopsTheTuneRelabelsEveryMenuAndSilencesThePlayer() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        assertTrue(Phone.sound(0).playing);

        Phone.choose("Sound Off");
        Phone.waitFor("sound off", () -> !GameCanvas.soundManager.active);
        assertFalse(Phone.sound(0).playing);
        assertEquals("Sound On", midlet.menuCanvas.mainMenuItems[3]);
        assertEquals("Sound On", midlet.menuCanvas.gameMenuItems[4]);
        assertEquals("Sound On", midlet.gameCanvas.menuItems[2]);

        Phone.choose("New Game");
        Phone.waitFor("the story", () -> Phone.current() == midlet.screenCanvas);
        // Tune 6 is the one chosen menu items play, as the tunes test shows, and it stays silent
        // here.
        assertFalse(Phone.sound(6).playing);
        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("level 1", () -> Phone.current() == midlet.gameCanvas);
        assertFalse(Phone.sound(2).playing);

        // The pause menu opens on its first item; two '6' presses reach index 2, the sound item,
        // and the left soft key chooses it.
        Phone.key(Phone.SOFT_LEFT);
        Phone.key('6');
        Phone.key('6');
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitFor("sound on", () -> GameCanvas.soundManager.active);
        assertEquals("Sound Off", midlet.menuCanvas.mainMenuItems[3]);
        assertEquals("Sound Off", midlet.menuCanvas.gameMenuItems[4]);
        assertEquals("Sound Off", midlet.gameCanvas.menuItems[2]);
    }
}
