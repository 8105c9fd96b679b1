/*
 * Sets up the MIDlet: the display, the login and cancel commands, the menu canvas, one shared
 * off-screen buffer, a repeating animation timer, and save data built from application properties.
 * startApp runs the menu canvas on its own thread and shows it. While not paused, the timer counts
 * ticks and, in game state 1, repaints the menu every repaintInterval ticks; setDisplayMode sets
 * those values. The login command copies the typed credentials into the save data, starts a game
 * thread and switches to the screen canvas.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener {

    public Display display;

    public Command loginCommand, cancelCommand;

    public GameCanvas gameCanvas;

    public ScreenCanvas screenCanvas;

    public MenuCanvas menuCanvas;

    public Image splashImage;

    public SaveData saveData;

    /**
     * Default screen size; it sizes the off-screen buffer and sets the centre that Cursor's grid
     * alignment is measured from.
     */
    public static int screenWidth = 176;
    public static int screenHeight = 208;

    public static Graphics bufferGraphics;

    public static Image tileImage, bufferImage, backgroundImage;
    public static Image iconImage, frameImage; 
    public static Image logoImage, arrowsImage, blurImage, titlesImage, menuImage;

    /**
     * tickCount runs from 0 to 999, and the timer repaints when it is a multiple of
     * repaintInterval.
     */
    public static int tickCount, repaintInterval;
    public static int tileSize = 20;

    public static Timer animationTimer;

    /**
     * Starts true, so the timer neither counts nor repaints until setDisplayMode clears it.
     */
    public boolean paused = true;
    public int gameState;
    public TextField usernameField, passwordField;

    public MainMidlet() {
        display = Display.getDisplay(this);

        loginCommand = new Command("Login", Command.HELP, 1);
        cancelCommand = new Command("Cancel", Command.BACK, 1);
        
        menuCanvas = new MenuCanvas(this);
        try {
            splashImage = Image.createImage("/CompanyLogo.png");
        } catch (IOException e) { System.out.println("logo image not found\n" + e); }

        // The buffer and its Graphics are static, so they are made once and reused by later
        // instances.
        if (bufferGraphics == null) {
            bufferImage = Image.createImage(screenWidth, screenHeight);
            bufferGraphics = bufferImage.getGraphics();
        }

        animationTimer = new Timer();
        // Fires every 83 ms from the start, about twelve ticks a second.
        animationTimer.schedule(new TimerTask() {
           public final void run() {
               if (!paused) {
                   tickCount++;
                   // With repaintInterval 4, repaints happen at ticks 4, 8 and so on up to 996,
                   // and then at 0 right after the wrap.
                   if (tickCount == 1000) tickCount = 0;
                   if (gameState == 1 && tickCount % repaintInterval == 0) {
                       menuCanvas.repaint();
                       menuCanvas.serviceRepaints();
                   }
               }
           }
        }, 0, 83);
        
        // If reading the properties or building SaveData throws, the fallback keeps any gid
        // already read and uses an empty user ID.
        String gID = "";
        try {
            gID = getAppProperty("gid");
            String userID = getAppProperty("uid");
            saveData = new SaveData (gID, userID);
        } catch (Exception e) {
            saveData = new SaveData (gID, "");
        }
        
    }

    public void startApp() throws MIDletStateChangeException {
    	menuCanvas.thread = new Thread(menuCanvas);
        menuCanvas.thread.start();
        display.setCurrent(menuCanvas);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {
        // Any exception from cancelling is ignored, and garbage collection is then requested.
        try {
            gameCanvas.gameTimer.cancel();
            animationTimer.cancel();
        } catch (Exception e) {}
        
        System.gc();
    }

    public void commandAction(Command command, Displayable screen) {
        // Cancel changes no fields and falls through to show the screen canvas; any other unknown
        // command returns and leaves the current screen in place.
        if (command == cancelCommand) {
        	// cancel just returns to the main screen
        } else if (command == loginCommand) {
            saveData.userName = usernameField.getString();
            // The password is only read when the game status code is 2; otherwise the saved
            // password is left unchanged.
            if (GameCanvas.statusCode == 2) saveData.password = passwordField.getString();
            
            GameCanvas.gameThread = null;
        	GameCanvas.gameThread = new Thread(gameCanvas);
            GameCanvas.gameThread.start();
            screenCanvas.enter(5);
        } else {
            return;
        }
        
        display.setCurrent(screenCanvas);
    }

    public final void setDisplayMode(boolean pause, int state, int interval) {
        // The interval is set first, so the timer never divides by a zero interval in state 1.
        repaintInterval = interval;
        paused = pause;
        gameState = state;
        tickCount = 0;
    }

}
