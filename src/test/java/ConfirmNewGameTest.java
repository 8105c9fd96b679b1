/*
 * Checks the yes/no dialog that New Game opens when a saved game is in progress. The dialog opens
 * on Yes. UP, DOWN and '8' move between the two items. Fire on No returns to the menu, and '5' on
 * Yes opens the story and closes the dialog.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class ConfirmNewGameTest {

    @Test
    public void noReturnsToTheMenuAndYesGoesToTheStory() throws Exception {
        MainMidlet midlet = Phone.startAtMenu();
        MenuCanvas menu = midlet.menuCanvas;
        // A save at level 2 with 3 lives makes the menu switch to its continue level, menuLevel 2,
        // which is where New Game asks for confirmation.
        midlet.saveData.save(0, 0, 2, 3, 0, "", "");
        Phone.waitFor("the continue menu", () -> menu.menuLevel == 2);

        Phone.choose("New Game");
        Phone.waitFor("the dialog", () -> menu.confirmNewGame == 1);
        assertEquals("Yes", menu.yesNoItems[menu.selectedIndex]);
        // Index 0 is No and index 1 is Yes, as the wait labels show; with two items, each of these
        // keys lands on the other one.
        Phone.key(Phone.UP);
        Phone.waitFor("No", () -> menu.selectedIndex == 0);
        Phone.key('8');
        Phone.waitFor("Yes", () -> menu.selectedIndex == 1);
        Phone.key(Phone.DOWN);
        Phone.waitFor("No", () -> menu.selectedIndex == 0);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the menu", () -> menu.confirmNewGame == 0);
        assertSame(menu, Phone.current());

        Phone.choose("New Game");
        Phone.waitFor("the dialog", () -> menu.confirmNewGame == 1);
        Phone.key('5');
        Phone.waitFor("the story", () -> Phone.current() == midlet.screenCanvas);
        assertEquals(21, midlet.screenCanvas.state);
        assertEquals(0, menu.confirmNewGame);
    }
}
