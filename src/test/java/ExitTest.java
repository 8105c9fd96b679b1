/*
 * Checks that Exit shows the thanks screen in state 0 and stops both tunes. It also checks that
 * the MIDlet context disappears between 1.5 and 4 seconds after that screen appeared.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest {

    @Test
    public void thanksStopsBothTunesAndDestroysTheMidletAboutTwoSecondsLater() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();

        Phone.choose("Exit");
        Phone.waitFor("the thanks screen", () -> Phone.current() == midlet.screenCanvas);
        // Timing starts when the thanks screen is first seen, and the loose bounds allow for the
        // 10 ms polling around a delay of about two seconds.
        long shown = System.currentTimeMillis();
        assertEquals(0, midlet.screenCanvas.state);
        Phone.waitFor("both tunes to stop", () -> !Phone.sound(0).playing && !Phone.sound(1).playing);
        assertNotNull(MIDletBridge.getMIDletContext(midlet));

        Phone.waitFor("notifyDestroyed", () -> MIDletBridge.getMIDletContext(midlet) == null);
        long waited = System.currentTimeMillis() - shown;
        assertTrue("destroyed after " + waited + " ms", waited > 1500 && waited < 4000);
    }
}
