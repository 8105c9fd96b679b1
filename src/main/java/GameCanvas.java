/*
 * Runs a Nokia full-screen game in which the player uses a cursor to carry two turtles under Luke.
 * Luke is a sprite who steps up, left or right one tile at a time, and reaching the top of the
 * board wins the level. startLevel or advanceLevel resets the shared static state (sprites, grid,
 * counters). The first startLevel also starts a Timer task that ticks every tickPeriod
 * milliseconds, advancing frameCount, choosing and making Luke's moves, and detecting a win or a
 * loss. keyPressed moves the cursor and a carried turtle or drives the pause menu. paint draws
 * into MainMidlet's back buffer and also applies scoring and level changes keyed off frameCount,
 * then saves progress and hands over to screenCanvas when the game ends.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable {
   public static Thread gameThread;
   public static int statusCode = 1;
   /**
    * True until Luke's first upward step of a level, which moves him 23 pixels instead of 20 so
    * that his feet (posY + 16) line up with the turtle rows; the timer sets it true again on every
    * win and loss.
    */
   public boolean firstStep = true;
   /**
    * Counts Luke's upward steps since the last win or loss.
    */
   public static int stepCount = 0;
   public Timer gameTimer;
   /**
    * Timer period in milliseconds, about 12 ticks per second; every tick count in this class is in
    * these units.
    */
   private int tickPeriod = 83;
   public MainMidlet midlet;
   /**
    * While true the timer task skips the whole tick, so frameCount and every sprite freeze; set by
    * the menu, by hideNotify and by the end-of-game branch of paint.
    */
   public boolean paused;
   /**
    * True while the cursor carries this turtle; keyPressed then moves it with the cursor, and it
    * is cleared when the turtle lands under Luke, on a loss, or when a level starts.
    */
   public boolean turtle1Moving = false;
   public boolean turtle2Moving = false;
   /**
    * When true the timer picks a new direction for Luke at its next counted tick; cleared after
    * the pick and set again after the step, so one direction holds for a whole step.
    */
   public boolean aiReady = true;
   /**
    * Set when Luke's next move is chosen; the next paint checks whether he stands on a turtle and
    * awards 10 points at most once.
    */
   public boolean scorePending = false;
   /**
    * Raised by the timer on every tick Luke spends at the goal, and cleared by each paint that
    * reads it.
    */
   public boolean levelWon = false;
   /**
    * Set by the timer once Luke stands on neither turtle; cleared by startLevel.
    */
   public boolean lost = false;
   /**
    * When false the timer stops making Luke's moves; cleared on a loss and set again by
    * startLevel.
    */
   public boolean active = true;
   /**
    * Holds the cursor, the turtles and Luke; drawn by paint and updated by the timer on each
    * unpaused tick.
    */
   public static SpriteWorld spriteWorld;
   /**
    * Every play, load and control call on this is wrapped in a try/catch that ignores exceptions.
    */
   public static ResponseHandler soundManager;
   /**
    * 0 while the in-game menu is closed, 1 while it is open; no other values are assigned in this
    * class.
    */
   public int menuState;
   /**
    * Index into menuItems of the highlighted entry, kept in range by wraparound in keyPressed.
    */
   public int menuIndex;
   public static int score;
   public static int lives;
   public static int level;
   /**
    * Timer ticks since the level started or since a win or loss. Ticks 1-24 show the level banner,
    * ticks above 24 allow play and input, and from 100 the win and loss screens can show. On
    * reaching 1200 it is set back to 25, so input stays allowed.
    */
   public static int frameCount;
   /**
    * Ticks Luke has spent at the goal in this level; only the first adds score and jumps
    * frameCount to 100.
    */
   public static int goalCount;
   /**
    * Ticks spent in the losing position; only the first hides the cursor and jumps frameCount to
    * 100.
    */
   public static int loseCount;
   /**
    * Pause-menu labels; entry 2 is rewritten by the sound toggle.
    */
   public String[] menuItems;
   /**
    * True once the game is over, either by running out of lives or by finishing level 10; paint
    * then shows the closing view and leaves the canvas.
    */
   public static boolean levelEnded;
   /**
    * Chooses which save call paint makes at game over; startLevel sets it false.
    */
   public static boolean useSavedState = false;
   public Image liveIcon;
   /**
    * Board cells read by canMove as grid[row][col]; rebuilt for every level.
    */
   public static int[][] grid;
   /**
    * Static sprite handles replaced by each startLevel; the timer task and keyPressed read them
    * directly.
    */
   public static AnimalSprite turtle1;
   public static AnimalSprite turtle2;
   public static LukeSprite player;
   public static Cursor cursor;
   public static Image titleImage;
   /**
    * Seeded from the clock; supplies Luke's start column and his move choices.
    */
   private Random random = new Random(System.currentTimeMillis());

   public GameCanvas(MainMidlet midlet) {
      this.midlet = midlet;
      this.menuItems = new String[]{"New Game", "Main Menu", "Sound Off", "Exit"};
   }

   /**
    * Draws one frame into MainMidlet.bufferImage and copies it to the screen at the end. It also
    * applies the score and level changes the timer has flagged. The outer if/else chooses between
    * the in-play view, the closing view of a finished game, and, once that has shown long enough,
    * saving and leaving the canvas.
    */
   public final void paint(Graphics graphics) {
      // Earlier drawing can leave a narrow clip on the shared buffer, so each paint first widens
      // it back to the full screen.
      MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
      if (MainMidlet.backgroundImage != null) {
         MainMidlet.bufferGraphics.drawImage(MainMidlet.backgroundImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
      }

      // In play: a status line with the score, the lives with their icon, and the level.
      if (!levelEnded) {
         TextRenderer.drawText(MainMidlet.bufferGraphics, "Score " + score, MainMidlet.screenWidth / 2 - 5, 4, 1, 0);
         TextRenderer.drawText(MainMidlet.bufferGraphics, String.valueOf(lives), MainMidlet.screenWidth - 3, 3, 2, 2);
         MainMidlet.bufferGraphics.drawImage(this.liveIcon, MainMidlet.screenWidth - 17, 3, Graphics.TOP | Graphics.HCENTER);
         TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level, 3, 4, 1, 0);
         // Luke's next move has just been chosen. If his feet rest on a turtle's tile, 10 points
         // are added and that turtle is released from the cursor; turtle 1 is checked first, so at
         // most one award is made. Example: Luke at (48, 142) and turtle 1 at (48, 158) match,
         // because 142 + 16 = 158.
         if (this.scorePending) {
            if (player.posX == turtle1.posX && player.posY + 16 == turtle1.posY) {
               System.out.println("Score ADD");
               score += 10;
               this.turtle1Moving = false;
            } else if (player.posX == turtle2.posX && player.posY + 16 == turtle2.posY) {
               System.out.println("Score ADD2");
               score += 10;
               this.turtle2Moving = false;
            }

            // Cleared whether or not a match was found, so each choice scores at most once.
            this.scorePending = false;
         }

         // For the first 24 ticks, about two seconds, only the level banner shows; sprites are
         // drawn from tick 25.
         if (frameCount <= 24 && !this.paused) {
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level, MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2, 3, 1);
         }

         if (!this.paused && frameCount > 24) {
            spriteWorld.draw(MainMidlet.bufferGraphics);
            // Restores the full-screen clip after the sprite world draws, so the text that follows
            // is not cut off by any clip it set.
            MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
         }

         // From tick 100 the win and loss screens can show; in ordinary play both flags are false
         // and nothing extra is drawn here.
         if (frameCount >= 100 && !this.paused) {
            if (this.levelWon) {
               // levelWon is consumed here, but the timer raises it again on every tick that Luke
               // stays at the goal, so this screen keeps drawing until the level changes.
               this.levelWon = false;
               // Blink: frameCount % 4 is 0 or 1 on two ticks of every four, so the headline shows
               // half the time.
               if (frameCount % 4 == 0 || frameCount % 4 == 1) {
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "Congratulations!", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 - 30, 3, 1);
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level + " Completed", MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 14, 2, 1);
               }

               TextRenderer.drawText(MainMidlet.bufferGraphics, "Level Completed: 10pts", MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 + 12, 2, 1);
               TextRenderer.drawText(MainMidlet.bufferGraphics, "Total Score: " + score, MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 + 28, 3, 1);
               // Twenty-one ticks after the jump to 100, about 1.7 seconds, the game moves on: to
               // the next level from levels 1 to 9, or to the finished-game view after level 10.
               if (frameCount > 120) {
                  if (level < 10) {
                     // advanceLevel does not clear goalCount, so it is cleared here so that the
                     // next goal is counted afresh.
                     goalCount = 0;
                     this.advanceLevel();
                  } else {
                     // Level becomes 11, which the closing branch reads as all levels completed.
                     ++level;

                     try {
                        MainMidlet.backgroundImage = null;
                        MainMidlet.backgroundImage = Image.createImage("/Back.png");
                     } catch (Exception e) {
                     }

                     // With frameCount back at 0, the closing branch shows its view for up to 28
                     // ticks before saving and leaving.
                     levelEnded = true;
                     frameCount = 0;

                     try {
                        soundManager.play(5, 50, 1, 1);
                     } catch (Exception e) {
                     }
                  }
               }
            }

            // Loss screen: blinking text, then at tick 151 a retry through startLevel(2), which
            // costs a life.
            if (this.lost) {
               if (frameCount % 4 == 0 || frameCount % 4 == 1) {
                  // On levels 1 to 10 Luke shows frame 9 during the visible half of the blink.
                  if (level >= 1 && level <= 5
                     || level > 5 && level <= 8
                     || level > 8 && level <= 10) {
                     player.frame = 9;
                  }

                  TextRenderer.drawText(MainMidlet.bufferGraphics, "Sorry!!!", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 - 26, 3, 1);
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "You Lose!", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 - 10, 2, 1);
                  // The retry line is left out on the last life.
                  if (lives > 1) {
                     TextRenderer.drawText(MainMidlet.bufferGraphics, "Please try again!", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 + 6, 2, 1);
                  }
               }

               // On levels 6 to 8 Luke is hidden from tick 104.
               if (frameCount > 103 && level > 5 && level <= 8) {
                  player.hide();
               }

               // startLevel(2) takes a life; when none are left it ends the game instead of
               // restarting the level.
               if (frameCount > 150) {
                  loseCount = 0;
                  this.active = true;
                  this.startLevel(2);
               }
            }
         } else if (this.paused && this.menuState == 0) {
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Pause", MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 2, 3, 1);
         }
      } else if (frameCount <= (level <= 11 ? 28 : 50)) {
         cursor.hide();
         if (!this.paused) {
            spriteWorld.draw(MainMidlet.bufferGraphics);
         }

         // The strip image is loaded on first use here and dropped again by startLevel, so it is
         // held only around the closing view.
         try {
            if (MainMidlet.titlesImage == null) {
               MainMidlet.titlesImage = Image.createImage("/Titles.png");
            }
         } catch (Exception e) {
         }

         if (level <= 11 && !this.paused) {
            if (level < 11) {
               MainMidlet.bufferGraphics.drawImage(titleImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
            }

            // Both messages blink at the same two-on, two-off rhythm as the result screens.
            if (frameCount % 4 == 0 || frameCount % 4 == 1) {
               if (level < 11) {
                  // The clip window exposes one band of the strip image, and the image is drawn
                  // shifted up so that the wanted band falls inside it. Here the band is two
                  // fifths of the image tall, plus 3 pixels.
                  MainMidlet.bufferGraphics.setClip(
                     MainMidlet.screenWidth / 2 - MainMidlet.titlesImage.getWidth() / 2,
                     MainMidlet.screenHeight / 2 - 31,
                     MainMidlet.titlesImage.getWidth(),
                     MainMidlet.titlesImage.getHeight() / 5 * 2 + 3
                  );
                  MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 28 - MainMidlet.titlesImage.getHeight() / 5 * 4 - 3, Graphics.TOP | Graphics.HCENTER);
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "You have lost.", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 + 37, 2, 1);
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "Level " + level + " Score " + score, MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 + 51, 2, 1);
               } else if (level == 11) {
                  // For a completed game a band one fifth of the image tall is exposed, from a
                  // different offset.
                  MainMidlet.bufferGraphics.setClip(
                     MainMidlet.screenWidth / 2 - MainMidlet.titlesImage.getWidth() / 2,
                     MainMidlet.screenHeight / 2 - 30,
                     MainMidlet.titlesImage.getWidth(),
                     MainMidlet.titlesImage.getHeight() / 5
                  );
                  MainMidlet.bufferGraphics.drawImage(MainMidlet.titlesImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 30 - MainMidlet.titlesImage.getHeight() / 5 * 2 - 1, Graphics.TOP | Graphics.HCENTER);
                  TextRenderer.drawText(MainMidlet.bufferGraphics, "All level completed", MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 - 5, 2, 1);
               }
            }
         }
      } else {
         // Past the closing view: pause the timer, drop the background, save progress and hand the
         // display to screenCanvas.
         this.paused = true;
         MainMidlet.backgroundImage = null;
         // With useSavedState set, 0 is passed as the first argument, together with the stored
         // stats[1] and difficulty. Otherwise the current score fills both of the first two
         // arguments and 0 goes where difficulty would.
         if (useSavedState) {
            this.midlet.saveData.save(0, this.midlet.saveData.stats[1], level, lives, this.midlet.saveData.difficulty, this.midlet.saveData.playerName, this.midlet.saveData.userName);
         } else {
            this.midlet.saveData.save(score, score, level, lives, 0, this.midlet.saveData.playerName, this.midlet.saveData.userName);
         }

         this.midlet.screenCanvas.enter(4);
         this.midlet.display.setCurrent(this.midlet.screenCanvas);
      }

      MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
      // Open menu: a blurred panel, the two arrow halves and the highlighted item.
      if (this.menuState == 1) {
         MainMidlet.bufferGraphics.drawImage(MainMidlet.blurImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 - 10, Graphics.TOP | Graphics.HCENTER);
         // Each 7x7 clip shows one half of arrowsImage. The left clip shows the image's first 7
         // pixel columns. The right clip, with the image drawn 14 pixels left of the panel edge,
         // shows columns 7 to 13.
         MainMidlet.bufferGraphics.setClip(MainMidlet.screenWidth / 2 - 78, MainMidlet.screenHeight / 2 + 5, 7, 7);
         MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, MainMidlet.screenWidth / 2 - 78, MainMidlet.screenHeight / 2 + 5, Graphics.TOP | Graphics.LEFT);
         MainMidlet.bufferGraphics.setClip(MainMidlet.screenWidth / 2 + 78 - 7, MainMidlet.screenHeight / 2 + 5, 7, 7);
         MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, MainMidlet.screenWidth / 2 + 78 - 14, MainMidlet.screenHeight / 2 + 5, Graphics.TOP | Graphics.LEFT);
         TextRenderer.drawText(MainMidlet.bufferGraphics, this.menuItems[this.menuIndex], MainMidlet.screenWidth / 2 - 1, MainMidlet.screenHeight / 2 + 3, 3, 1);
      }

      // Soft-key labels and the border are drawn only during play, up to level 10.
      if (!levelEnded && !this.lost && level <= 10) {
         // soft key label, depending on the pause and menu state
         String label;
         int x;
         int y;
         int size;
         int align;
         // Unpaused, only the left label is drawn; paused with the menu open, Select and Cancel
         // are drawn; paused with it closed, Resume is drawn on the right.
         if (!this.paused) {
            label = "?";
            x = 3;
            y = MainMidlet.screenHeight - 11;
            size = 2;
            align = 0;
         } else if (this.menuState > 0) {
            TextRenderer.drawText(MainMidlet.bufferGraphics, "Select", 3, MainMidlet.screenHeight - 10, 1, 0);
            label = "Cancel";
            x = MainMidlet.screenWidth - 3;
            y = MainMidlet.screenHeight - 10;
            size = 1;
            align = 2;
         } else {
            label = "Resume";
            x = MainMidlet.screenWidth - 3;
            y = MainMidlet.screenHeight - 10;
            size = 1;
            align = 2;
         }

         TextRenderer.drawText(MainMidlet.bufferGraphics, label, x, y, size, align);
         MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
         // A one-pixel black border is drawn around the screen last.
         MainMidlet.bufferGraphics.setColor(0, 0, 0);
         MainMidlet.bufferGraphics.drawRect(0, 0, MainMidlet.screenWidth - 1, MainMidlet.screenHeight - 1);
      }

      // Copies the finished back buffer to the screen in one call.
      graphics.drawImage(MainMidlet.bufferImage, 0, 0, 0);
   }

   /**
    * Loads the sounds, the images paint draws (liveIcon, titleImage) and the sprite classes'
    * images. Errors from loading sounds are ignored. An image failure is reported once, and the
    * images after the failing one are not loaded.
    */
   public final void initGame() {
      soundManager = createSoundManager();
      // A SoundData instance is created before its static sounds table is handed to load.
      new SoundData();

      try {
         soundManager.load(SoundData.sounds);
      } catch (Exception e) {
      }

      try {
         this.liveIcon = Image.createImage("/Live.png");
         titleImage = Image.createImage("/Test.png");
         AnimalSprite.loadImage();
         LukeSprite.loadImage();
         Cursor.loadMarkerImage();
      } catch (IOException e) {
         System.err.println("Failed loading images!");
      }
   }

   /**
    * Only redraws; a game paused by hideNotify stays paused until the player resumes it.
    */
   public final void showNotify() {
      this.repaint();
      this.serviceRepaints();
   }

   /**
    * Pauses whenever the canvas is hidden, so the timer task's ticks do nothing until play
    * resumes.
    */
   public final void hideNotify() {
      this.paused = true;
      this.repaint();
      this.serviceRepaints();
   }

   /**
    * Routes a key to the first matching handler: the left soft key for the menu, -7 to close it
    * and resume, navigation while the menu is open, and board moves during play. Board keys work
    * only from tick 25 to 1200, with no game over and the menu closed. Turtle positions are read
    * before anything moves, so the fire check compares the cursor with where the turtles were when
    * the key arrived.
    */
   public final void keyPressed(int keyCode) {
      int turtle1X = turtle1.posX;
      int turtle1Y = turtle1.posY;
      int turtle2X = turtle2.posX;
      int turtle2Y = turtle2.posY;
      int gameAction = this.getGameAction(keyCode);
      // The left soft key opens the in-game menu, or chooses the highlighted item once it is open.
      // It is ignored once the level has ended or been lost, and after level 10.
      if (keyCode == KEY_SOFTKEY1 && !levelEnded && !this.lost && level <= 10) {
         // The first press opens the menu and pauses; later presses act on menuIndex.
         if (this.menuState == 0) {
            this.menuState = 1;
            this.paused = true;
         } else if (this.menuIndex == 0) {
            // New Game restarts at level 1 with 3 lives and score 0 through startLevel(0).
            player.frame = 0;
            this.startLevel(0);
            this.menuIndex = 0;
         } else if (this.menuIndex == 1) {
            this.midlet.menuCanvas.loadResources();
            this.midlet.display.setCurrent(this.midlet.menuCanvas);
         } else if (this.menuIndex == 2) {
            try {
               if (soundManager.active) {
                  soundManager.control(0, 0);
                  soundManager.active = false;
                  this.midlet.menuCanvas.mainMenuItems[3] = "Sound On";
                  this.midlet.menuCanvas.gameMenuItems[4] = "Sound On";
                  this.midlet.gameCanvas.menuItems[2] = "Sound On";
               } else if (!soundManager.active) {
                  soundManager.active = true;
                  this.midlet.menuCanvas.mainMenuItems[3] = "Sound Off";
                  this.midlet.menuCanvas.gameMenuItems[4] = "Sound Off";
                  this.midlet.gameCanvas.menuItems[2] = "Sound Off";
               }
            } catch (Exception e) {
            }
         } else {
            // The last item, Exit, hands over to screenCanvas at screen 0.
            this.midlet.screenCanvas.enter(0);
            this.midlet.display.setCurrent(this.midlet.screenCanvas);
         }

         this.repaint();
         this.serviceRepaints();
      } else if (keyCode == -7 && !levelEnded) {
         this.menuState = 0;
         this.menuIndex = 0;
         this.paused = false;
         this.repaint();
         this.serviceRepaints();
      } else if (this.menuState > 0) {
         // Left (or 4) and right (or 6) cycle the menu index with wraparound. Fire (or 5) chooses
         // the item, just as the left soft key does.
         if (gameAction != Canvas.LEFT && keyCode != '4') {
            if (gameAction != Canvas.RIGHT && keyCode != '6') {
               if (gameAction == Canvas.FIRE || keyCode == '5' || keyCode == KEY_SOFTKEY1) {
                  if (this.menuIndex == 0) {
                     this.startLevel(0);
                     this.menuIndex = 0;
                  } else if (this.menuIndex == 1) {
                     this.midlet.menuCanvas.loadResources();
                     this.midlet.display.setCurrent(this.midlet.menuCanvas);
                  } else if (this.menuIndex == 2) {
                     try {
                        if (soundManager.active) {
                           soundManager.control(0, 0);
                           soundManager.active = false;
                           this.midlet.menuCanvas.mainMenuItems[3] = "Sound On";
                           this.midlet.menuCanvas.gameMenuItems[4] = "Sound on";
                           this.midlet.gameCanvas.menuItems[2] = "Sound on";
                        } else if (!soundManager.active) {
                           soundManager.active = true;
                           this.midlet.menuCanvas.mainMenuItems[3] = "Sound Off";
                           this.midlet.menuCanvas.gameMenuItems[4] = "Sound Off";
                           this.midlet.gameCanvas.menuItems[2] = "Sound Off";
                        }
                     } catch (Exception e) {
                     }
                  } else {
                     this.midlet.screenCanvas.enter(0);
                     this.midlet.display.setCurrent(this.midlet.screenCanvas);
                  }
               }
            } else {
               // Example: with four items, index 3 steps right to 0, and index 0 steps left to 3.
               this.menuIndex++;
               if (this.menuIndex > this.menuItems.length - 1) {
                  this.menuIndex = 0;
               }
            }
         } else {
            this.menuIndex--;
            if (this.menuIndex < 0) {
               this.menuIndex = this.menuItems.length - 1;
            }
         }

         this.repaint();
         this.serviceRepaints();
      } else if (!levelEnded && this.menuState == 0 && frameCount > 24 && frameCount <= 1200) {
         if (gameAction != Canvas.LEFT && keyCode != '4') {
            if (gameAction != Canvas.RIGHT && keyCode != '6') {
               if (gameAction != Canvas.UP && keyCode != '2') {
                  if (gameAction != Canvas.DOWN && keyCode != '8') {
                     if (gameAction == Canvas.FIRE || keyCode == '5') {
                        // Fire on a turtle toggles carrying it: picking it up hides the cursor and
                        // dropping it shows the cursor again. A turtle already under Luke's feet
                        // is left uncarried.
                        if (cursor.posX == turtle1X && cursor.posY == turtle1Y) {
                           if (this.turtle1Moving) {
                              cursor.show();
                              this.turtle1Moving = false;
                           } else {
                              cursor.hide();
                              this.turtle1Moving = true;
                           }

                           if (turtle1.posX == player.posX && turtle1.posY == player.posY + 16) {
                              this.turtle1Moving = false;
                           }

                           System.out.println("Turtle 1");
                        } else if (cursor.posX == turtle2X && cursor.posY == turtle2Y) {
                           if (this.turtle2Moving) {
                              cursor.show();
                              this.turtle2Moving = false;
                           } else {
                              cursor.hide();
                              this.turtle2Moving = true;
                           }

                           if (turtle2.posX == player.posX && turtle2.posY == player.posY + 16) {
                              this.turtle2Moving = false;
                           }

                           System.out.println("Turtle 2");
                        }
                     }
                  } else {
                     // Down: the cursor gets its velocity only when canMove allows, but a carried
                     // turtle is placed one tile below the cursor's current spot either way.
                     if (canMove(3)) {
                        cursor.setVelocity(0, 20);
                     }

                     if (this.turtle1Moving) {
                        turtle1.setPosition(cursor.posX, cursor.posY + 20);
                        // Below y 158, the bottom turtle row, the turtle stays on the cursor's
                        // tile instead.
                        if (turtle1.posY > 158) {
                           turtle1.setPosition(cursor.posX, cursor.posY);
                        }

                        // If the turtles would overlap, the carried one stays on the cursor's tile
                        // and the cursor is set back up a tile.
                        if (turtle1.posX == turtle2.posX && turtle1.posY == turtle2.posY) {
                           turtle1.setPosition(cursor.posX, cursor.posY);
                           cursor.setPosition(cursor.posX, cursor.posY - 20);
                        }

                        // If the turtle lands under Luke's feet it is dropped there, and the
                        // cursor is placed one tile above that turtle.
                        if (turtle1.posX == player.posX && turtle1.posY == player.posY + 16) {
                           this.turtle1Moving = false;
                           turtle1.setPosition(player.posX, player.posY + 16);
                           cursor.setPosition(player.posX, player.posY - 20 + 16);
                        }
                     } else if (this.turtle2Moving) {
                        turtle2.setPosition(cursor.posX, cursor.posY + 20);
                        if (turtle2.posY > 158) {
                           turtle2.setPosition(cursor.posX, cursor.posY);
                        }

                        if (turtle2.posX == turtle1.posX && turtle2.posY == turtle1.posY) {
                           turtle2.setPosition(cursor.posX, cursor.posY);
                           cursor.setPosition(cursor.posX, cursor.posY - 20);
                        }

                        if (turtle2.posX == player.posX && turtle2.posY == player.posY + 16) {
                           this.turtle2Moving = false;
                           turtle2.setPosition(player.posX, player.posY + 16);
                           cursor.setPosition(player.posX, player.posY - 20 + 16);
                        }
                     }
                  }
               } else {
                  // Up mirrors down: the turtle goes one tile above the cursor, and any spot above
                  // y 26 is refused, so 38 is the top turtle row. On landing under Luke, the
                  // cursor goes one tile below the turtle.
                  if (canMove(2)) {
                     cursor.setVelocity(0, -20);
                  }

                  if (this.turtle1Moving) {
                     turtle1.setPosition(cursor.posX, cursor.posY - 20);
                     if (turtle1.posY < 26) {
                        turtle1.setPosition(cursor.posX, cursor.posY);
                     }

                     if (turtle1.posX == turtle2.posX && turtle1.posY == turtle2.posY) {
                        turtle1.setPosition(cursor.posX, cursor.posY);
                        cursor.setPosition(cursor.posX, cursor.posY + 20);
                     }

                     if (turtle1.posX == player.posX && turtle1.posY == player.posY + 16) {
                        this.turtle1Moving = false;
                        turtle1.setPosition(player.posX, player.posY + 16);
                        cursor.setPosition(player.posX, player.posY + 20 + 16);
                     }
                  } else if (this.turtle2Moving) {
                     turtle2.setPosition(cursor.posX, cursor.posY - 20);
                     if (turtle2.posY < 26) {
                        turtle2.setPosition(cursor.posX, cursor.posY);
                     }

                     if (turtle2.posX == turtle1.posX && turtle2.posY == turtle1.posY) {
                        turtle2.setPosition(cursor.posX, cursor.posY);
                        cursor.setPosition(cursor.posX, cursor.posY + 20);
                     }

                     if (turtle2.posX == player.posX && turtle2.posY == player.posY + 16) {
                        this.turtle2Moving = false;
                        turtle2.setPosition(player.posX, player.posY + 16);
                        cursor.setPosition(player.posX, player.posY + 20 + 16);
                     }
                  }
               }
            } else {
               // Right: the turtle goes one tile right of the cursor and is kept at x 148 or less
               // (8 + 7 × 20, the eighth column). On landing under Luke, the cursor goes one tile
               // to his left.
               if (canMove(1)) {
                  cursor.setVelocity(20, 0);
               }

               if (this.turtle1Moving) {
                  turtle1.setPosition(cursor.posX + 20, cursor.posY);
                  if (turtle1.posX > 148) {
                     turtle1.setPosition(cursor.posX, cursor.posY);
                  }

                  if (turtle1.posX == turtle2.posX && turtle1.posY == turtle2.posY) {
                     turtle1.setPosition(cursor.posX, cursor.posY);
                     cursor.setPosition(cursor.posX - 20, cursor.posY);
                  }

                  if (turtle1.posX == player.posX && turtle1.posY == player.posY + 16) {
                     this.turtle1Moving = false;
                     turtle1.setPosition(player.posX, player.posY + 16);
                     cursor.setPosition(player.posX - 20, player.posY + 16);
                  }
               } else if (this.turtle2Moving) {
                  turtle2.setPosition(cursor.posX + 20, cursor.posY);
                  if (turtle2.posX > 148) {
                     turtle2.setPosition(cursor.posX, cursor.posY);
                  }

                  if (turtle2.posX == turtle1.posX && turtle2.posY == turtle1.posY) {
                     turtle2.setPosition(cursor.posX, cursor.posY);
                     cursor.setPosition(cursor.posX - 20, cursor.posY);
                  }

                  if (turtle2.posX == player.posX && turtle2.posY == player.posY + 16) {
                     this.turtle2Moving = false;
                     turtle2.setPosition(player.posX, player.posY + 16);
                     cursor.setPosition(player.posX - 20, player.posY + 16);
                  }
               }
            }
         } else {
            // Left: the turtle goes one tile left and is kept at x 8 or more. On landing under
            // Luke, the cursor goes one tile to his right.
            if (canMove(0)) {
               cursor.setVelocity(-20, 0);
            }

            if (this.turtle1Moving) {
               turtle1.setPosition(cursor.posX - 20, cursor.posY);
               if (turtle1.posX < 8) {
                  turtle1.setPosition(cursor.posX, cursor.posY);
               }

               if (turtle1.posX == turtle2.posX && turtle1.posY == turtle2.posY) {
                  turtle1.setPosition(cursor.posX, cursor.posY);
                  cursor.setPosition(cursor.posX + 20, cursor.posY);
               }

               if (turtle1.posX == player.posX && turtle1.posY == player.posY + 16) {
                  this.turtle1Moving = false;
                  turtle1.setPosition(player.posX, player.posY + 16);
                  cursor.setPosition(player.posX + 20, player.posY + 16);
               }
            } else if (this.turtle2Moving) {
               turtle2.setPosition(cursor.posX - 20, cursor.posY);
               if (turtle2.posX < 8) {
                  turtle2.setPosition(cursor.posX, cursor.posY);
               }

               if (turtle2.posX == turtle1.posX && turtle2.posY == turtle1.posY) {
                  turtle2.setPosition(cursor.posX, cursor.posY);
                  cursor.setPosition(cursor.posX + 20, cursor.posY);
               }

               if (turtle2.posX == player.posX && turtle2.posY == player.posY + 16) {
                  this.turtle2Moving = false;
                  turtle2.setPosition(player.posX, player.posY + 16);
                  cursor.setPosition(player.posX + 20, player.posY + 16);
               }
            }
         }
      }

      System.out.println("Mx " + cursor.posX + " My " + cursor.posY);
   }

   // Checks whether the cursor may step one tile in the given direction (0 left, 1 right, 2 up, 3 down)
   private static boolean canMove(int direction) {
      boolean allowed = false;
      // A step is allowed only while the cursor's velocity is zero in both axes.
      if (cursor.velX == 0 && cursor.velY == 0) {
         // The board is eight tiles wide and centred, so subtracting its left edge and dividing by
         // tileSize gives the column; rows are counted from y 18.
         int col = (cursor.posX - (MainMidlet.screenWidth / 2 - MainMidlet.tileSize * 8 / 2)) / MainMidlet.tileSize;
         int row = (cursor.posY - 18) / MainMidlet.tileSize;

         // Columns 0 to 7 are allowed; upward moves stop at row 2 and downward moves at row 7. At
         // an edge the result stays false.
         if (direction == 0 && col > 0) {
            allowed = grid[row][col - 1] <= 99 || grid[row][col - 1] > 0;
         } else if (direction == 1 && col < 7) {
            allowed = grid[row][col + 1] <= 99 || grid[row][col + 1] > 0;
         } else if (direction == 2 && row > 1) {
            allowed = grid[row - 1][col] <= 99 || grid[row - 1][col] > 0;
         } else if (direction == 3 && row < 7) {
            allowed = grid[row + 1][col] <= 99 || grid[row + 1][col] > 0;
         }
      }

      // An allowed move plays sound 3.
      if (allowed) {
         try {
            soundManager.play(3, 50, 1, 1);
         } catch (Exception e) {
         }
      }

      return allowed;
   }

   // mode 0 starts a new game, 2 retries after losing a life, anything else resumes from saved data
   public final void startLevel(int mode) {
      // Resets the per-level flags and counters shared with paint and the timer task before new
      // sprites replace the old ones.
      this.menuState = 0;
      this.menuIndex = 0;
      frameCount = 0;
      loseCount = 0;
      this.paused = false;
      this.aiReady = true;
      levelEnded = false;
      MainMidlet.titlesImage = null;
      this.active = true;
      useSavedState = false;
      this.turtle1Moving = false;
      this.turtle2Moving = false;
      this.firstStep = true;
      // Example for mode 2: 3 lives become 2, while the level and score are kept.
      if (mode == 0) {
         level = 1;
         lives = 3;
         score = 0;
      } else if (mode == 2) {
         lives--;
      } else {
         level = this.midlet.saveData.level;
         lives = this.midlet.saveData.lives;
         score = this.midlet.saveData.stats[2];
      }

      // Progress is saved at every level start, keeping the stored stats[1] and difficulty.
      this.midlet.saveData.save(score, this.midlet.saveData.stats[1], level, lives, this.midlet.saveData.difficulty, this.midlet.saveData.playerName, this.midlet.saveData.userName);
      grid = buildGrid(1);
      // A fresh sprite world and fresh sprites are built each time. The static fields are swapped,
      // and the running timer task reads them on its next tick.
      spriteWorld = new SpriteWorld(new Viewport(MainMidlet.screenWidth, MainMidlet.screenHeight));
      cursor = new Cursor(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 1);
      cursor.frame = 0;
      cursor.show();
      spriteWorld.add(cursor);
      turtle1 = new AnimalSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 20, 10);
      turtle1.frame = 0;
      spriteWorld.add(turtle1);
      turtle2 = new AnimalSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 20, 10);
      turtle2.frame = 0;
      spriteWorld.add(turtle2);
      player = null;
      player = new LukeSprite(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight, 11, 30);
      player.frame = 0;
      // Luke starts in one of eight columns: startX is 0 to 140 in steps of 20, giving x 8 to 148,
      // the turtles' columns. At y 165 his feet are at 181, not above the loss check's 165, so he
      // is safe until his first step.
      int startX = Math.abs(this.random.nextInt() % 8) * 20;
      // The turtles start in the bottom row in the first two columns, with the cursor on turtle 2.
      turtle1.setPosition(8, 158);
      turtle2.setPosition(28, 158);
      cursor.setPosition(28, 158);
      player.setPosition(startX + 8, 165);
      spriteWorld.add(player);
      // No lives left: mark the game over and play sound 1; paint then shows the closing view.
      if (lives <= 0) {
         levelEnded = true;

         try {
            soundManager.play(1, 50, 1, 1);
         } catch (Exception e) {
         }
      } else {
         if (mode != 2) {
            try {
               MainMidlet.backgroundImage = Image.createImage("/bg1.png");
            } catch (Exception e) {
            }
         }

         try {
            soundManager.play(2, 50, 1, 1);
         } catch (Exception e) {
         }
      }

      // Chooses the turtle frames and loads the background for the current level.
      applyLevelSettings();
      // Only the first call creates the timer; later calls keep it running, since it reads the
      // static state just reset.
      if (this.gameTimer == null) {
         this.gameTimer = new Timer();
         this.gameTimer.schedule(new TimerTask() {
            public int direction;
            public int tickCount;
            public int lukeX;
            public int lukeY;
            public int period;
            private final GameCanvas canvas;

            {
               this.canvas = GameCanvas.this;
               this.tickCount = 0;
               this.lukeX = 0;
               this.lukeY = 0;
               this.period = 0;
            }

            // Runs on the Timer's thread every tickPeriod ms and shares fields with paint and
            // keyPressed. When not paused it advances frameCount, runs Luke's move cycle, checks
            // for a win or loss, updates the sprites and repaints.
            public final void run() {
               if (!this.canvas.paused) {
                  // Wrapping to 25 rather than 0 keeps play from falling back into the level
                  // banner.
                  if (++GameCanvas.frameCount == 1200) {
                     GameCanvas.frameCount = 25;
                  }

                  // Every level start sets frameCount to 0 and aiReady, so Luke's first act on
                  // each level is a fresh choice, with a full count before his step.
                  if (GameCanvas.frameCount == 1) {
                     this.tickCount = 0;
                  }

                  // Luke moves more often on higher levels
                  if (GameCanvas.level == 1 || GameCanvas.level == 2) {
                     this.period = 8;
                  } else if (GameCanvas.level == 3 || GameCanvas.level == 4) {
                     this.period = 7;
                  } else if (GameCanvas.level == 5 || GameCanvas.level == 6) {
                     this.period = 6;
                  } else if (GameCanvas.level == 7 || GameCanvas.level == 8) {
                     this.period = 5;
                  } else if (GameCanvas.level == 9 || GameCanvas.level == 10) {
                     this.period = 5;
                  }

                  // Luke's cycle starts after tick 40 and counts every period-th tick: on the
                  // first counted tick he picks a direction and faces it, and on the sixth he
                  // steps. Example at level 1 (period 8): ticks 48 to 80 count 1 to 5 and tick 88
                  // makes the step, so he steps every 48 ticks, about 4 seconds.
                  if (GameCanvas.frameCount > 40 && GameCanvas.frameCount % this.period == 0 && this.canvas.active) {
                     this.tickCount++;
                     if (this.tickCount > 0) {
                        this.lukeX = GameCanvas.player.posX;
                        this.lukeY = GameCanvas.player.posY;
                        if (this.canvas.aiReady) {
                           // Directions are 0 up, 1 left and 2 right. At the right edge (x > 140)
                           // he may go up or left, at the left edge (x < 9) up or right, and
                           // elsewhere any of the three.
                           if (GameCanvas.player.posX > 140) {
                              this.direction = Math.abs(this.canvas.random.nextInt() % 2);
                           } else if (GameCanvas.player.posX < 9) {
                              this.direction = Math.abs(this.canvas.random.nextInt() % 2);
                              if (this.direction == 1) {
                                 this.direction = 2;
                              }
                           } else {
                              this.direction = Math.abs(this.canvas.random.nextInt() % 3);
                           }

                           this.canvas.aiReady = false;
                           // Asks paint to check, before this step is made, whether the previous
                           // step left him on a turtle.
                           this.canvas.scorePending = true;
                        }

                        if (this.direction == 0) {
                           GameCanvas.player.frame = 6;
                        } else if (this.direction == 1) {
                           GameCanvas.player.frame = 3;
                        } else if (this.direction == 2) {
                           GameCanvas.player.frame = 0;
                        }
                     }

                     // The step itself; afterwards the cycle starts over with a fresh choice.
                     if (this.tickCount > 5) {
                        if (this.direction == 0) {
                           // Upward steps stop once Luke's y is 14 or less. From 165, the first
                           // step of 23 gives 142 (feet at 158, the bottom turtle row), and seven
                           // more steps of 20 reach 2, the goal.
                           if (this.lukeY > 14) {
                              if (this.canvas.firstStep) {
                                 this.lukeY -= 23;
                                 this.canvas.firstStep = false;
                              } else if (GameCanvas.stepCount == 7) {
                                 this.lukeY -= 20;
                              } else {
                                 this.lukeY -= 20;
                              }
                           }

                           GameCanvas.stepCount++;
                        } else if (this.direction == 1) {
                           // Sideways steps are kept within x 8 to 148.
                           if (this.lukeX > 8) {
                              this.lukeX -= 20;
                           }
                        } else if (this.direction == 2 && this.lukeX < 148) {
                           this.lukeX += 20;
                        }

                        GameCanvas.player.setPosition(this.lukeX, this.lukeY);
                        System.out
                           .print(
                              "Luke: "
                                 + (GameCanvas.player.posY + 16)
                                 + "  Turtle1: "
                                 + GameCanvas.turtle1.posY
                                 + "  Turtle2: "
                                 + GameCanvas.turtle2.posY
                                 + "\n"
                           );
                        this.tickCount = 0;
                        this.canvas.aiReady = true;
                     }
                  }

                  // Win and loss are checked on every unpaused tick, even while active is false.
                  if (GameCanvas.frameCount % 1 == 0) {
                     // Luke at y 2 is at the goal. Only the first tick there adds 10 points, plays
                     // sound 4 and jumps frameCount to 100 to start the result screen; later ticks
                     // keep raising levelWon.
                     if (GameCanvas.player.posY == 2) {
                        GameCanvas.goalCount++;
                        GameCanvas.player.frame = 6;
                        GameCanvas.player.setPosition(this.lukeX, GameCanvas.player.posY);
                        this.canvas.aiReady = false;
                        if (GameCanvas.goalCount == 1) {
                           GameCanvas.score += 10;
                           GameCanvas.frameCount = 100;

                           try {
                              GameCanvas.soundManager.play(4, 50, 1, 1);
                           } catch (Exception e) {
                           }
                        }

                        this.canvas.levelWon = true;
                        this.canvas.firstStep = true;
                        GameCanvas.stepCount = 0;
                     } else if (GameCanvas.player.posY + 16 < 165
                        && (
                           GameCanvas.player.posX != GameCanvas.turtle1.posX || GameCanvas.player.posY + 16 != GameCanvas.turtle1.posY
                        )
                        && (
                           GameCanvas.player.posX != GameCanvas.turtle2.posX || GameCanvas.player.posY + 16 != GameCanvas.turtle2.posY
                        )) {
                        // Reached when Luke's feet are above y 165 and neither turtle is on his
                        // tile. Hiding the cursor and the jump to 100 happen once, while the flags
                        // that stop Luke and release the turtles are set again on every tick.
                        GameCanvas.loseCount++;
                        GameCanvas.player.setPosition(GameCanvas.player.posX, GameCanvas.player.posY);
                        this.canvas.aiReady = false;
                        this.canvas.active = false;
                        if (GameCanvas.loseCount == 1) {
                           GameCanvas.cursor.hide();
                           GameCanvas.player.setVelocity(0, 0);
                           GameCanvas.frameCount = 100;
                        }

                        this.canvas.turtle1Moving = false;
                        this.canvas.turtle2Moving = false;
                        this.canvas.lost = true;
                        this.canvas.firstStep = true;
                        GameCanvas.stepCount = 0;
                     } else if (GameCanvas.player.posX == GameCanvas.cursor.posX && GameCanvas.player.posY + 16 == GameCanvas.cursor.posY) {
                        // When Luke stands on the cursor's tile, the cursor is shown again.
                        GameCanvas.cursor.show();
                     }
                  }

                  // Sprites are updated and the canvas repainted on every unpaused tick, which is
                  // also when paint applies the flags set above.
                  GameCanvas.spriteWorld.update();
                  this.canvas.repaint();
                  this.canvas.serviceRepaints();
               }
            }
         }, 0L, this.tickPeriod);
      }

      this.lost = false;
      System.gc();
      this.active = true;
      this.levelWon = false;
   }

   /**
    * Gives both turtles frame 2 × (level − 1) for levels 1 to 10, so level 5 gets frame 8. It
    * loads bg1 for level 1, bg2 for levels 2 to 9 and bg3 for level 10; other levels change
    * nothing. A failed image load leaves the previous background in place.
    */
   private static void applyLevelSettings() {
      if (level == 1) {
         turtle1.frame = 0;
         turtle2.frame = 0;
      } else if (level == 2) {
         turtle1.frame = 2;
         turtle2.frame = 2;
      } else if (level == 3) {
         turtle1.frame = 4;
         turtle2.frame = 4;
      } else if (level == 4) {
         turtle1.frame = 6;
         turtle2.frame = 6;
      } else if (level == 5) {
         turtle1.frame = 8;
         turtle2.frame = 8;
      } else if (level == 6) {
         turtle1.frame = 10;
         turtle2.frame = 10;
      } else if (level == 7) {
         turtle1.frame = 12;
         turtle2.frame = 12;
      } else if (level == 8) {
         turtle1.frame = 14;
         turtle2.frame = 14;
      } else if (level == 9) {
         turtle1.frame = 16;
         turtle2.frame = 16;
      } else if (level == 10) {
         turtle1.frame = 18;
         turtle2.frame = 18;
      }

      try {
         if (level == 1) {
            MainMidlet.backgroundImage = Image.createImage("/bg1.png");
         } else if (level > 1 && level <= 9) {
            MainMidlet.backgroundImage = Image.createImage("/bg2.png");
         } else if (level == 10) {
            MainMidlet.backgroundImage = Image.createImage("/bg3.png");
         }
      } catch (Exception e) {
      }
   }

   /**
    * Moves to the next level in place, keeping the sprite world, the sprites and the timer, and
    * resetting only counters, flags and positions. Lives rise by one up to 5, so 4 becomes 5 and 5
    * stays 5. goalCount is cleared by the caller, and firstStep was already set by the timer on
    * the win.
    */
   private void advanceLevel() {
      this.menuState = 0;
      this.menuIndex = 0;
      frameCount = 0;
      this.paused = false;
      this.aiReady = true;
      this.turtle1Moving = false;
      this.turtle2Moving = false;
      level++;
      if (lives < 5) {
         lives++;
      }

      grid = buildGrid(1);
      cursor.frame = 0;
      cursor.show();
      // Same start layout as startLevel: Luke in a random column at y 165, the turtles at the
      // bottom left, and the cursor on turtle 2.
      int startX = Math.abs(this.random.nextInt() % 8) * 20;
      player.setPosition(startX + 8, 165);
      turtle1.setPosition(8, 158);
      turtle2.setPosition(28, 158);
      cursor.setPosition(28, 158);
      applyLevelSettings();
      // Saves the new level and lives together with the current score.
      this.midlet.saveData.save(score, this.midlet.saveData.stats[1], level, lives, this.midlet.saveData.difficulty, this.midlet.saveData.playerName, this.midlet.saveData.userName);
      System.gc();

      try {
         soundManager.play(2, 50, 1, 1);
      } catch (Exception e) {
      }
   }

   /**
    * Returns a new 9-row, 8-column array on each call, so one level's grid is never shared with
    * the next. Type 1 holds 99 in every cell; any other type gives a layout with a few different
    * values.
    */
   private static int[][] buildGrid(int type) {
      if (type == 1) {
         return new int[][]{
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99}
         };
      } else {
         return new int[][]{
            {99, 99, 99, 99, 99, 99, 99, 99},
            {10, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {99, 99, 99, 99, 99, 99, 99, 99},
            {88, 99, 99, 99, 99, 11, 99, 99}
         };
      }
   }

   // Uses the Nokia sound implementation when the device provides it, otherwise the plain one
   private static ResponseHandler createSoundManager() {
      try {
         Class.forName("com.nokia.mid.sound.Sound");
         // The Nokia-backed class is loaded by name only after the probe succeeds. Any exception
         // there, including a failed cast, falls back to the plain ResponseHandler.
         return (ResponseHandler)Class.forName("SoundPlayer").newInstance();
      } catch (Exception e) {
         return new ResponseHandler();
      }
   }

   /**
    * Empty; the game loop runs in the Timer task started by startLevel.
    */
   public final void run() {
   }
}
