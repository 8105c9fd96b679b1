import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Test harness: starts the real MainMidlet in MicroEmulator's Headless host inside this JVM and
 * drives it as a player does, with key codes to the current canvas.
 */
public final class Phone {
    /**
     * These are the game-key codes the harness sends. Digit keys are sent as their characters, for
     * example '5'.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static MainMidlet midlet;

    /** Starts the game and waits for its title screen. */
    public static MainMidlet start() throws Exception {
        // The system class loader puts the game's classes in the tests' loader, so tests read and
        // set the same static fields the MIDlet uses.
        Headless.main(new String[] {"--usesystemclassloader", "MainMidlet"});
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        // menuCanvas.state 1 is the title screen.
        waitFor("the title screen", () -> midlet.menuCanvas.state == 1);
        return midlet;
    }

    /** Starts the game and goes through the title screen to the main menu. */
    public static MainMidlet startAtMenu() throws Exception {
        start();
        key('5');
        waitFor("the main menu", () -> midlet.menuCanvas.menuLevel > 0);
        return midlet;
    }

    /** Starts a new game from the main menu and waits until its board takes keys. */
    public static MainMidlet startLevel() throws Exception {
        startAtMenu();
        choose("New Game");
        key(midlet.screenCanvas, SOFT_RIGHT);
        // Past frame 24 the board takes keys. Tests that move pieces wait for this.
        waitFor("level 1", () -> current() == midlet.gameCanvas && GameCanvas.frameCount > 24);
        return midlet;
    }

    /** Whether the font's colour stands at x, y of the frame being drawn. */
    public static boolean inked(int x, int y) {
        int[] pixel = new int[1];
        // Reads the off-screen buffer the game draws into.
        MainMidlet.bufferImage.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Alpha is masked off before comparing with the font colour.
        return (pixel[0] & 0xFFFFFF) == 0x202040;
    }

    public static void key(int keyCode) {
        // Press and release are sent back to back, so one call is one tap.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /** Presses a key once the given canvas is the one shown. */
    public static void key(Displayable on, int keyCode) throws Exception {
        waitFor("the canvas to show", () -> current() == on);
        key(keyCode);
    }

    /** Goes right through the menu shown until it shows item, then chooses it with fire. */
    public static void choose(String item) throws Exception {
        MenuCanvas menu = midlet.menuCanvas;
        waitFor("the menu", () -> current() == menu && menu.menuLevel > 0);
        // Takes at most six steps right, each waiting for the index to change. An item not reached
        // by then fails the assert.
        for (int i = 0; i < 6 && !item.equals(shown()); i++) {
            int before = menu.selectedIndex;
            key(RIGHT);
            waitFor("the next item", () -> menu.selectedIndex != before);
        }
        assertEquals(item, shown());
        key(FIRE);
    }

    /** The item the menu shows now. */
    public static String shown() {
        MenuCanvas menu = midlet.menuCanvas;
        // Level 1 is the main menu. Any other level reads gameMenuItems.
        return (menu.menuLevel == 1 ? menu.mainMenuItems : menu.gameMenuItems)[menu.selectedIndex];
    }

    public static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** The Sound that SoundPlayer made of tune i. */
    public static Sound sound(int i) throws Exception {
        // The field is private in SoundPlayer, so it is read by reflection from the shared sound
        // manager.
        Field sounds = SoundPlayer.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        return ((Sound[]) sounds.get(GameCanvas.soundManager))[i];
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        // Polls every 10 ms for up to 30 s. A condition that throws ends the wait with that
        // exception.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
