/*
 * Checks that Instructions opens screen state 22 and scrolls in pages of 108 pixels. The text has
 * only one page below the top, so the second DOWN does nothing and a single UP gets back to offset
 * 0; the right soft key then returns to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class InstructionsTest {

    @Test
    public void scrollsOnePageAndBackReturnsToTheMenu() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        ScreenCanvas screen = midlet.screenCanvas;

        Phone.choose("Instructions");
        Phone.waitFor("the instructions", () -> Phone.current() == screen);
        assertEquals(22, screen.state);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.UP);
        Phone.waitFor("back at the top", () -> screen.scrollOffset == 0);
        Phone.key(Phone.DOWN);
        Phone.waitFor("a page down", () -> screen.scrollOffset == -108);

        Phone.key(Phone.SOFT_RIGHT);
        Phone.waitFor("the menu", () -> Phone.current() == midlet.menuCanvas);
    }
}
