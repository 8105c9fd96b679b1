/*
 * Runs the exit, story, instructions and score screens of the MIDlet, picking which one from the
 * integer state set by enter. enter fills the text lines and loads the images; key presses either
 * scroll or raise a pending flag, then force a repaint. paint draws everything into MainMidlet's
 * shared offscreen buffer and, on the repaint after a right-softkey press, hands the display to
 * the menu or game canvas. On the exit screen, paint starts a thread that runs run, waits two
 * seconds and then destroys the MIDlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenCanvas extends FullCanvas implements Runnable {
	public MainMidlet midlet; // Our owner (must be a javax.microedition.midlet.MIDlet)

	/**
	 * Codes used here: 0 exit, 21 and 31 story, 22 and 32 instructions, 4 score; 20 and 5 only
	 * change how handleKey reacts.
	 */
	public int state;
	public String[] lines;
	/**
	 * Zero or negative pixel shift of the text. With lineHeight 12, a value of -108 hides the
	 * first nine lines.
	 */
	public int scrollOffset;

	public int visibleLines=10;
	public int lineHeight=12;

	public Thread exitThread;

	/**
	 * Set by the right softkey and consumed by the next paint, so the screen switch happens inside
	 * the repaint cycle.
	 */
	public boolean menuPending, nextPending;

	public ScreenCanvas(MainMidlet parent) {
		super();
		midlet = parent;
	}

	/**
	 * Drops both old images before loading again. If loading fails they stay null, and paint only
	 * checks the background image for null.
	 */
	public final void enter(int screenstate) {

		MainMidlet.menuImage = null;
		MainMidlet.backgroundImage = null;
		state = screenstate;
		scrollOffset = 0;
		loadText();

		// Cleared so that a softkey press made before this screen was entered is not carried over.
		menuPending = nextPending = false;
		try {
			MainMidlet.menuImage = Image.createImage("/Titles.png");
			MainMidlet.backgroundImage = Image.createImage("/Back.png");
		} catch(Exception e) {		}
	}
	public final void paint(Graphics g) {

		MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
		if(MainMidlet.backgroundImage != null)
			MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, MainMidlet.screenWidth/2, 0, Graphics.TOP|Graphics.HCENTER);

		if(menuPending) {
			menuPending = false;
			// Only these states go back to the menu; in any other state the flag is cleared with
			// no effect.
			if(state == 1 || state == 22 || state == 32 || state == 4) {
				midlet.menuCanvas.loadResources();
				midlet.display.setCurrent(midlet.menuCanvas);
				midlet.menuCanvas.serviceRepaints();
			}
		}
		else if(nextPending) {
			nextPending = false;
			if(state == 21 || state == 31) {
				// State 21 starts level 0 and state 31 starts level 1.
				midlet.gameCanvas.startLevel((state==21)?0:1);
				midlet.gameCanvas.repaint();
				midlet.gameCanvas.serviceRepaints();
				midlet.display.setCurrent(midlet.gameCanvas);
			}
		}
		else if(state == 0) {  // exit screen
			// Sends action 0 to sound indices 0 and 1 on every repaint of the exit screen.
			GameCanvas.soundManager.control(0, 0);
			GameCanvas.soundManager.control(1, 0);
			// Each repaint of this screen comes here, so only the first starts the exit.
			if(exitThread == null) {
				exitThread = new Thread(this);
				exitThread.start();
			}
			GameCanvas.titleImage = null;
			TextRenderer.drawText(MainMidlet.bufferGraphics, "Thanks for Playing", MainMidlet.screenWidth/2-1,  MainMidlet.screenHeight/2-30, 2, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, "The Lake Monster", MainMidlet.screenWidth/2-1,  MainMidlet.screenHeight/2-14, 3, 1);

			TextRenderer.drawText(MainMidlet.bufferGraphics, "Developed By:", MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2+8, 1, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, "Sample Studio", MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2+21, 2, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, "www.studio.example", MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2+34, 2, 1);
		}
		// story and instructions screens
		else if(state == 21 || state == 31 || state == 22 || state == 32) {
			boolean story = (state == 21 || state == 31);

			if(story) {
				// Clips to a window one fifth of menuImage's height, so only the top band of the
				// image shows.
				MainMidlet.bufferGraphics.setClip(	MainMidlet.screenWidth/2-MainMidlet.menuImage.getWidth()/2,
											MainMidlet.screenHeight/2-80,
											MainMidlet.menuImage.getWidth(),
											MainMidlet.menuImage.getHeight()/5-1);
				MainMidlet.bufferGraphics.drawImage(MainMidlet.menuImage, MainMidlet.screenWidth/2,MainMidlet.screenHeight/2-80, Graphics.TOP|Graphics.HCENTER);
			}
			else
				TextRenderer.drawText(MainMidlet.bufferGraphics, "Instructions", MainMidlet.screenWidth/2, MainMidlet.screenHeight/2-80, 3, 1);

			int maxLines = visibleLines-scrollOffset/lineHeight;
			if(maxLines > lines.length) maxLines = lines.length;
			int y = story ? 60 : 62;
			int font = story ? 2 : 1;
			for(int i=-scrollOffset/lineHeight; i<maxLines; i++) {

				// a line following an empty one is a heading: larger font, one pixel up
				if(i != 0 && lines[i-1].equals(""))
					TextRenderer.drawText(MainMidlet.bufferGraphics, lines[i], MainMidlet.screenWidth/2, y+ lineHeight*i+scrollOffset-1, font+1, 1);
				else
					TextRenderer.drawText(MainMidlet.bufferGraphics, lines[i], MainMidlet.screenWidth/2, y+ lineHeight*i+scrollOffset, font, 1);
			}
			// Arrow glyphs come from arrowsImage through a 7x7 clip. Drawing the image 14 px left
			// shows the up arrow, and 21 px left (at 150) shows the down arrow.
			if(scrollOffset<0) {
				MainMidlet.bufferGraphics.setClip(MainMidlet.screenWidth/2-4, 48, 7, 7);
				MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, MainMidlet.screenWidth/2-4-14, 48, 
											Graphics.TOP|Graphics.LEFT);
			}
			// The down arrow shows while the last visible index, 9 plus the scrolled line count,
			// is still before the final line.
			if(visibleLines-1-scrollOffset/lineHeight < lines.length-1) {
				MainMidlet.bufferGraphics.setClip(MainMidlet.screenWidth/2-4,MainMidlet.screenHeight-25, 7, 7);
				MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, MainMidlet.screenWidth/2-4-21, MainMidlet.screenHeight-25, 
											Graphics.TOP|Graphics.LEFT);
			}

			if(story)
				TextRenderer.drawText(MainMidlet.bufferGraphics, "Next", MainMidlet.screenWidth-3,  MainMidlet.screenHeight-10, 1, 2);
			else
				TextRenderer.drawText(MainMidlet.bufferGraphics, "Back", MainMidlet.screenWidth-3,  MainMidlet.screenHeight-10, 1, 2);
		}
		else if(state == 4) {  // score screen
			MainMidlet.bufferGraphics.setClip(	MainMidlet.screenWidth/2-MainMidlet.menuImage.getWidth()/2,
										MainMidlet.screenHeight/2-80,
										MainMidlet.menuImage.getWidth(),
										MainMidlet.menuImage.getHeight()/5-1);
			// Moving the image up by three fifths of its height puts its fourth band inside the
			// same clip window used for the story title.
			MainMidlet.bufferGraphics.drawImage(MainMidlet.menuImage, MainMidlet.screenWidth/2,MainMidlet.screenHeight/2-80-MainMidlet.menuImage.getHeight()/5*3-1, Graphics.TOP|Graphics.HCENTER);

			TextRenderer.drawText(MainMidlet.bufferGraphics, "Highest Score", MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2-23-12, 2, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, "Latest Score", MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2+10-2, 2, 1);

			// stats[0] is shown as the highest score and stats[1] as the latest.
			TextRenderer.drawText(MainMidlet.bufferGraphics, ""+midlet.saveData.stats[0], MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2-23+6, 3, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, ""+midlet.saveData.stats[1], MainMidlet.screenWidth/2,  MainMidlet.screenHeight/2+10+14, 3, 1);
			TextRenderer.drawText(MainMidlet.bufferGraphics, "Back", MainMidlet.screenWidth-3,  MainMidlet.screenHeight-10, 1, 2);
		}

		MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
		MainMidlet.bufferGraphics.setColor(0,0,0);
		MainMidlet.bufferGraphics.drawRect(0,0,MainMidlet.screenWidth-1,MainMidlet.screenHeight-1);
		// All drawing goes to the offscreen buffer. Only bufferImage is copied to the real
		// Graphics.
		g.drawImage(MainMidlet.bufferImage, 0, 0, 0);
		System.gc();
	}

	public final void keyPressed(int k) {
		handleKey(k);
	}
	private void handleKey(int keyCode) {

		int gameAction = getGameAction(keyCode);

		// Right softkey: in every state except 5 it only sets a flag, and the actual switch is
		// done by the next paint.
		if (keyCode == -7 && state != 5) {  // right softkey
			if(state == 21 || state == 31)
				nextPending=true;
			else
				menuPending=true;
		}
		else {
			if (state == 4) { // score screen ignores other keys
			}
			else if (state ==  5) {
				if (keyCode == -7) {
					// State 5 reacts only to the right softkey, clearing the game thread reference
					// and moving to the score screen.
					GameCanvas.gameThread = null;
					enter(4);
					repaint();
				}
			}
	
			else if(state == 20) {
				// go to intro
				state = 21;
				// Reloads lines so the story text is present for state 21.
				loadText();
			}

			// story and instructions screens
			else if(state == 21 || state == 31 || state == 22 || state == 32) {
				switch(gameAction) {
					case Canvas.UP:
						// Pages move by visibleLines-1 lines (108 px), so each page overlaps the
						// last by one line. The 25 story lines allow two pages: 0, -108, -216. At
						// -216, 10+18 is not below 25, so scrolling stops there.
						if(scrollOffset < 0)
							scrollOffset += lineHeight*(visibleLines-1);
						break;
					case Canvas.DOWN:
						if(visibleLines-scrollOffset/lineHeight < lines.length)
							scrollOffset -= lineHeight*(visibleLines-1);
						break;
				}
			}
		}
		// serviceRepaints blocks until paint has run, so any pending flag has been acted on before
		// this method returns.
		repaint();
		serviceRepaints();
	}
	/**
	 * Runs on exitThread, which gives the thanks screen two seconds on display before the MIDlet
	 * is shut down.
	 */
	public final void run() {

		try {Thread.sleep(2000);}catch(Exception e){}
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
	/**
	 * States other than story and instructions leave lines unchanged. The exit and score screens
	 * never read it.
	 */
	private void loadText() {
		if(state == 21 || state == 31) {
			lines = new String[] {	
					"Legend has it of",
					"an insatiable beast",
					"of unimaginable",
					"horror lurking deep",
					"within the waters",
					"of Lake Chini. In",
					"a nearby village,",
					"Wan has a well",
					"known reputation",
					"of suffering from",
					"sleep walking.",
					"Tonight, his",
					"nocturnal",
					"wanderings bring",
					"him dangerously",
					"close to Lake",
					"Chini. Fearing",
					"for his life, the",
					"animals within",
					"Lake Chini have",
					"taken it upon",
					"themselves to",
					"prevent him from",
					"falling into the",
					"jaws of the beast."};
		}
		else if(state == 22 || state == 32) {
			// The empty string makes paint draw the next line, "Key Config", as a heading one font
			// size larger.
			lines = new String[] {	"Get Wan back home",
									"safely by using the",
									"animals as stepping",
									"stones. Sleepwalking",
									"is a precarious",
									"state, so be sure",
									"to watch out for his",
									"random movements!",
									"",
									"Key Config",
									"Keypad 2 - Up    ",
									" Keypad 4 - Left  ",
									" Keypad 6 - Right ",
									" Keypad 8 - Down  ",
									" Keypad 5 - Select",
									"           /Deselect"};
		}
	}
}
