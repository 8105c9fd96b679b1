/*
 * Checks that SoundData holds seven tunes and that each becomes a Sound with the same bytes and
 * the sound manager as its listener. It also checks that the menu choice, level start and cursor
 * step tunes, indexes 6, 2 and 3, play on their events.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class TunesTest {

    @Test
    public void theSevenTunesAreHandedToSoundPlayerAndPlayOnTheirEvents() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        assertEquals(7, SoundData.sounds.length);
        for (int i = 0; i < 7; i++) {
            assertArrayEquals(SoundData.sounds[i], Phone.sound(i).data);
            assertSame(GameCanvas.soundManager, Phone.sound(i).listener);
        }

        Phone.choose("New Game");
        Phone.waitFor("the menu choice tune", () -> Phone.sound(6).playing);
        Phone.key(midlet.screenCanvas, Phone.SOFT_RIGHT);
        Phone.waitFor("the level start tune", () -> Phone.sound(2).playing);
        // The cursor step tune stays silent until a key moves the cursor once the board is past
        // frame 24.
        assertFalse(Phone.sound(3).playing);
        Phone.waitFor("the board", () -> GameCanvas.frameCount > 24);
        Phone.key(Phone.UP);
        Phone.waitFor("the cursor step tune", () -> Phone.sound(3).playing);
    }
}
