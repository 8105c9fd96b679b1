import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenCanvas extends FullCanvas implements Runnable {
	public MainMidlet midlet; // Our owner (must be a javax.microedition.midlet.MIDlet)

	public int state;
	public String[] lines;
	public int scrollOffset;

	public int visibleLines=10;
	public int lineHeight=12;

	public Thread exitThread;

	public boolean menuPending, backPending;

	public ScreenCanvas(MainMidlet parent) {
		super();
		midlet = parent;
	}

	/**
	 * Resets scrolling and pending actions for a new state. The images are dropped before
	 * reloading to free memory, and if loading fails they stay null.
	 */
	public final void enter(int screenstate) {

		MainMidlet.menuImage = null;
		MainMidlet.backgroundImage = null;
		state = screenstate;
		scrollOffset = 0;
		loadText();

		menuPending = backPending = false;
		try {
			MainMidlet.menuImage = Image.createImage("/Titles.png");
			MainMidlet.backgroundImage = Image.createImage("/Back.png");
		} catch(Exception e) {		}
	}
	public final void paint(Graphics g) {

		MainMidlet.offscreen.setClip(0, 0, MainMidlet.width, MainMidlet.height);
		if(MainMidlet.backgroundImage != null)
			MainMidlet.offscreen.drawImage(MainMidlet.backgroundImage, MainMidlet.width/2, 0, Graphics.TOP|Graphics.HCENTER);

		// Screen changes run inside paint, after the key handler sets a flag. This needs repaint
		// and serviceRepaints in handleKey to run it at once.
		if(menuPending) {
			menuPending = false;
			// Only these states return to the text canvas. For any other state the flag is simply
			// cleared.
			if(state == 1 || state == 22 || state == 32 || state == 4) {
				midlet.textCanvas.loadText();
				midlet.display.setCurrent(midlet.textCanvas);
				midlet.textCanvas.serviceRepaints();
			}
		}
		else if(backPending) {
			backPending = false;
			if(state == 21 || state == 31) {
				midlet.gameCanvas.startLevel((state==21)?0:1);
				midlet.gameCanvas.repaint();
				midlet.gameCanvas.serviceRepaints();
				midlet.display.setCurrent(midlet.gameCanvas);
			}
		}
		else if(state == 0) {  // exit screen
			GameCanvas.soundManager.play(0, 0);
			GameCanvas.soundManager.play(1, 0);
			exitThread = new Thread(this);
			exitThread.start();
			GameCanvas.titleImage = null;
			TextRenderer.draw(MainMidlet.offscreen, "Thanks for Playing", MainMidlet.width/2-1,  MainMidlet.height/2-30, 2, 1);
			TextRenderer.draw(MainMidlet.offscreen, "The Lake Monster", MainMidlet.width/2-1,  MainMidlet.height/2-14, 3, 1);

			TextRenderer.draw(MainMidlet.offscreen, "Developed By:", MainMidlet.width/2,  MainMidlet.height/2+8, 1, 1);
			TextRenderer.draw(MainMidlet.offscreen, "Sample Studio", MainMidlet.width/2,  MainMidlet.height/2+21, 2, 1);
			TextRenderer.draw(MainMidlet.offscreen, "www.studio.example", MainMidlet.width/2,  MainMidlet.height/2+34, 2, 1);
		}
		// story and instructions screens
		else if(state == 21 || state == 31 || state == 22 || state == 32) {
			boolean story = (state == 21 || state == 31);

			if(story) {
				// The clip keeps only the top fifth of the Titles strip, less one pixel, so a
				// single title is shown.
				MainMidlet.offscreen.setClip(	MainMidlet.width/2-MainMidlet.menuImage.getWidth()/2,
											MainMidlet.height/2-80,
											MainMidlet.menuImage.getWidth(),
											MainMidlet.menuImage.getHeight()/5-1);
				MainMidlet.offscreen.drawImage(MainMidlet.menuImage, MainMidlet.width/2,MainMidlet.height/2-80, Graphics.TOP|Graphics.HCENTER);
			}
			else
				TextRenderer.draw(MainMidlet.offscreen, "Instructions", MainMidlet.width/2, MainMidlet.height/2-80, 3, 1);

			// Number of lines to draw: scrollOffset is zero or a negative multiple of lineHeight,
			// so -scrollOffset/lineHeight lines are scrolled off the top. At offset -108 that is
			// 10+9=19, capped at lines.length.
			int maxLines = visibleLines-scrollOffset/lineHeight;
			if(maxLines > lines.length) maxLines = lines.length;
			int y = story ? 60 : 62;
			int font = story ? 2 : 1;
			// Starts at the first line scrolled into view. Each line is drawn at
			// y+lineHeight*i+scrollOffset, so line 9 at offset -108 lands back at row 0.
			for(int i=-scrollOffset/lineHeight; i<maxLines; i++) {

				// a line following an empty one is a heading: larger font, one pixel up
				if(i != 0 && lines[i-1].equals(""))
					TextRenderer.draw(MainMidlet.offscreen, lines[i], MainMidlet.width/2, y+ lineHeight*i+scrollOffset-1, font+1, 1);
				else
					TextRenderer.draw(MainMidlet.offscreen, lines[i], MainMidlet.width/2, y+ lineHeight*i+scrollOffset, font, 1);
			}
			if(scrollOffset<0) {
				MainMidlet.offscreen.setClip(MainMidlet.width/2-4, 48, 7, 7);
				MainMidlet.offscreen.drawImage(MainMidlet.arrowImage, MainMidlet.width/2-4-14, 48, 
											Graphics.TOP|Graphics.LEFT);
			}
			// The down arrow shows while the last line is still below the window, using the same
			// test as the DOWN key.
			if(visibleLines-1-scrollOffset/lineHeight < lines.length-1) {
				MainMidlet.offscreen.setClip(MainMidlet.width/2-4,MainMidlet.height-25, 7, 7);
				MainMidlet.offscreen.drawImage(MainMidlet.arrowImage, MainMidlet.width/2-4-21, MainMidlet.height-25, 
											Graphics.TOP|Graphics.LEFT);
			}

			if(story)
				TextRenderer.draw(MainMidlet.offscreen, "Next", MainMidlet.width-3,  MainMidlet.height-10, 1, 2);
			else
				TextRenderer.draw(MainMidlet.offscreen, "Back", MainMidlet.width-3,  MainMidlet.height-10, 1, 2);
		}
		else if(state == 4) {  // score screen
			MainMidlet.offscreen.setClip(	MainMidlet.width/2-MainMidlet.menuImage.getWidth()/2,
										MainMidlet.height/2-80,
										MainMidlet.menuImage.getWidth(),
										MainMidlet.menuImage.getHeight()/5-1);
			// Shifts the strip up three fifths so that the fourth title falls inside the clip.
			MainMidlet.offscreen.drawImage(MainMidlet.menuImage, MainMidlet.width/2,MainMidlet.height/2-80-MainMidlet.menuImage.getHeight()/5*3-1, Graphics.TOP|Graphics.HCENTER);

			TextRenderer.draw(MainMidlet.offscreen, "Highest Score", MainMidlet.width/2,  MainMidlet.height/2-23-12, 2, 1);
			TextRenderer.draw(MainMidlet.offscreen, "Latest Score", MainMidlet.width/2,  MainMidlet.height/2+10-2, 2, 1);

			TextRenderer.draw(MainMidlet.offscreen, ""+midlet.scoreRecords.scores[0], MainMidlet.width/2,  MainMidlet.height/2-23+6, 3, 1);
			TextRenderer.draw(MainMidlet.offscreen, ""+midlet.scoreRecords.scores[1], MainMidlet.width/2,  MainMidlet.height/2+10+14, 3, 1);
			TextRenderer.draw(MainMidlet.offscreen, "Back", MainMidlet.width-3,  MainMidlet.height-10, 1, 2);
		}

		MainMidlet.offscreen.setClip(0, 0, MainMidlet.width, MainMidlet.height);
		MainMidlet.offscreen.setColor(0,0,0);
		MainMidlet.offscreen.drawRect(0,0,MainMidlet.width-1,MainMidlet.height-1);
		// All drawing goes to the offscreen buffer. Only frameImage is copied to the real
		// Graphics.
		g.drawImage(MainMidlet.frameImage, 0, 0, 0);
		System.gc();
	}

	public final void keyPressed(int k) {
		handleKey(k);
	}
	private void handleKey(int keyCode) {

		int gameAction = getGameAction(keyCode);

		// Right softkey: on story screens it moves on to a level, elsewhere it goes back. State 5
		// handles it separately.
		if (keyCode == -7 && state != 5) {  // right softkey
			if(state == 21 || state == 31)
				backPending=true;
			else
				menuPending=true;
		}
		else {
			if (state == 4) { // score screen ignores other keys
			}
			else if (state ==  5) {
				if (keyCode == -7) {
					GameCanvas.gameThread = null;
					enter(4);
					repaint();
				}
			}
	
			else if(state == 20) {
				// go to intro
				state = 21;
				loadText();
			}

			// story and instructions screens
			else if(state == 21 || state == 31 || state == 22 || state == 32) {
				switch(gameAction) {
					case Canvas.UP:
						// Scrolls a page of visibleLines-1 lines, keeping one line of overlap.
						// This must stay in step with DOWN so that scrollOffset returns exactly to
						// 0.
						if(scrollOffset < 0)
							scrollOffset += lineHeight*(visibleLines-1);
						break;
					case Canvas.DOWN:
						// Steps down only while lines remain below the visible window. With 25
						// lines the offset stops at -216 (two pages).
						if(visibleLines-scrollOffset/lineHeight < lines.length)
							scrollOffset -= lineHeight*(visibleLines-1);
						break;
				}
			}
		}
		repaint();
		serviceRepaints();
	}
	/**
	 * Called on exitThread. The delay leaves time for the thanks screen and the sounds.
	 */
	public final void run() {

		try {Thread.currentThread().sleep(2000);}catch(Exception e){}
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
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
