/*
 * Drives the start-up loading screen and the menu. run loads the menu images and builds the game
 * and screen canvases while advancing a progress bar, then sets state to 1 so keys are accepted.
 * paint draws either the bar or the selected menu entry into MainMidlet's shared off-screen
 * buffer. handleKey steps selectedIndex through the active list and, on fire, switches the display
 * to midlet.screenCanvas with a screen code, opens the new-game confirmation or toggles sound.
 * selectedIndex is shared by both menus and the yes/no dialog.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas implements Runnable {
    /**
     * Items shown when no saved game is in progress; index 3 is the sound label, which is
     * rewritten whenever sound is switched.
     */
    public String[] mainMenuItems;
    /**
     * 0 waits for any key, 1 indexes mainMenuItems and 2 indexes gameMenuItems; paint reassigns 1
     * or 2 from the save state whenever the value is not 0.
     */
    public int menuLevel = 0;
    public String[] yesNoItems;
    /**
     * Same entries as mainMenuItems, pushed one place along by Continue, so each shared action
     * sits one index higher here.
     */
    public String[] gameMenuItems;
    public MainMidlet midlet;
    public int selectedIndex = 0;
    /**
     * 1 while the new-game yes/no dialog is open; paint then draws it on top, and keys move
     * between No and Yes instead of through the menu.
     */
    public int confirmNewGame = 0;
    public int loadProgress = 0;
    public int state;  // 0 = loading, 1 = menus
    public Thread thread;

    /**
     * Adds 20 per call up to 100, so the five calls in run fill the bar in steps of 20, 40, 60, 80
     * and 100. serviceRepaints makes the bar paint at once even while run keeps this thread busy
     * loading.
     */
    private void advanceLoading() {
        if (loadProgress < 100) {
            loadProgress += 20;
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Reloads the logo and drops titlesImage so that System.gc can reclaim it, then plays tune 0
     * at gain 50; exceptions in either step are ignored.
     */
    public final void loadResources() {
        midlet.setDisplayMode(false, 1, 2);
        
        try {
            MainMidlet.logoImage = Image.createImage("/MainLogo.png");
            // Release the titles image
            MainMidlet.titlesImage = null;
            System.gc();
        } catch (Exception e) {}

        // Play the first sound
        try {
            GameCanvas.soundManager.play(0, 50, 1, 1);
        } catch (Exception e) {}
    }

    /**
     * Starts in loading state 0; both sound labels begin as Sound Off, the action that selecting
     * the entry performs.
     */
    public MenuCanvas(MainMidlet mMidlet) {
        this.midlet = mMidlet;
        this.state = 0;
        
        mainMenuItems = new String[]{"New Game", "High Score", "Instructions", "Sound Off", "Exit"};
        gameMenuItems = new String[]{"Continue", "New Game", "High Score", "Instructions", "Sound Off", "Exit"};
        yesNoItems = new String[]{"No", "Yes"};
    }

    /**
     * Everything is drawn into the shared off-screen buffer, and only at the end is bufferImage
     * copied to the screen.
     */
    public final void paint(Graphics g) {
        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);

        if (state == 0) {
            // Drawing loading screen
            MainMidlet.bufferGraphics.setColor(255, 255, 255);
            MainMidlet.bufferGraphics.fillRect(0, 0, getWidth(), getHeight());
            
            if (midlet.splashImage != null) {
                // The bottom edge sits half the image height below the centre, so the image ends up
                // centred.
                MainMidlet.bufferGraphics.drawImage(midlet.splashImage,
                        MainMidlet.screenWidth / 2, MainMidlet.screenHeight / 2 + midlet.splashImage.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            }
            
            MainMidlet.bufferGraphics.setColor(0, 0, 0);
            // The bar is a 104x9 black border around a 102x7 white inside, with a grey fill
            // starting one pixel in, so a loadProgress of 100 leaves a one-pixel white margin at
            // each end.
            MainMidlet.bufferGraphics.fillRect(getWidth() / 2 - 52, getHeight() - 15, 104, 9);
            MainMidlet.bufferGraphics.setColor(255, 255, 255);
            MainMidlet.bufferGraphics.fillRect(getWidth() / 2 - 51, getHeight() - 14, 102, 7);
            MainMidlet.bufferGraphics.setColor(155, 155, 155);
            MainMidlet.bufferGraphics.fillRect(getWidth() / 2 - 50, getHeight() - 13, loadProgress, 5);
            
        } else {
            // Draw Main Logo
            if (MainMidlet.logoImage != null) {
                MainMidlet.bufferGraphics.drawImage(MainMidlet.logoImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            }

            // A tickCount % 10 value below 5 shows the prompt for five ticks and hides it for the
            // next five, so it blinks.
            int blink = MainMidlet.tickCount % 10;

            // Any level other than 0 is recomputed below from saveData.isGameOver(): a finished or
            // never-started game gives 1, and a game in progress gives 2.
            if (menuLevel == 0) {
                // Splash wait
                if (blink < 5) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, "Press Any Key",
                            (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 37, 3, 1);
                }
            } else {
                // Offer "Continue" only while a saved game is in progress
                menuLevel = midlet.saveData.isGameOver() ? 1 : 2;
                
                MainMidlet.bufferGraphics.drawImage(MainMidlet.blurImage, MainMidlet.screenWidth / 2, MainMidlet.screenHeight - 59, Graphics.TOP | Graphics.HCENTER);
                
                // tickCount % 3 pushes both arrows 0, 1 or 2 pixels outward, and each 7x7 clip
                // keeps only one 7-pixel column of arrowsImage visible.
                int arrowBounce = MainMidlet.tickCount % 3;
                MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) - 78 - arrowBounce, MainMidlet.screenHeight - 48, 7, 7);
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, (MainMidlet.screenWidth / 2) - 78 - arrowBounce, MainMidlet.screenHeight - 48, Graphics.TOP | Graphics.LEFT);
                
                MainMidlet.bufferGraphics.setClip((MainMidlet.screenWidth / 2) + 78 - 7 + arrowBounce, MainMidlet.screenHeight - 48, 7, 7);
                // The image is drawn 7 pixels left of the clip, so this arrow shows the sheet's
                // columns 7 to 13, while the left arrow shows columns 0 to 6.
                MainMidlet.bufferGraphics.drawImage(MainMidlet.arrowsImage, (MainMidlet.screenWidth / 2) + 78 - 14 + arrowBounce, MainMidlet.screenHeight - 48, Graphics.TOP | Graphics.LEFT);

                if (menuLevel == 1) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, mainMenuItems[selectedIndex], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 50, 3, 1);
                } else if (menuLevel == 2) {
                    TextRenderer.drawText(MainMidlet.bufferGraphics, gameMenuItems[selectedIndex], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 50, 3, 1);
                }

                TextRenderer.drawText(MainMidlet.bufferGraphics, "(Press 5 to enter)", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 37, 1, 1);
            }
        }

        // The dialog redraws the logo and uses fixed coordinates, with Yes above No; the selected
        // answer is drawn with argument 3 and the other with 2.
        if (confirmNewGame == 1) {
            MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
            MainMidlet.bufferGraphics.drawImage(MainMidlet.logoImage, MainMidlet.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);

            MainMidlet.bufferGraphics.setColor(255, 255, 255);
            MainMidlet.bufferGraphics.fillRect(15, 85, 140, 90);
            MainMidlet.bufferGraphics.setColor(0, 0, 0);
            MainMidlet.bufferGraphics.fillRect(20, 90, 130, 80);

            TextRenderer.drawText(MainMidlet.bufferGraphics, "DO YOU REALLY", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 115, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "WANT TO START", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 100, 3, 1);
            TextRenderer.drawText(MainMidlet.bufferGraphics, "A NEW GAME?", (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 85, 3, 1);

            if (selectedIndex == 0) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, yesNoItems[0], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 50, 3, 1);
            } else {
                TextRenderer.drawText(MainMidlet.bufferGraphics, yesNoItems[0], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 50, 2, 1);
            }

            if (selectedIndex == 1) {
                TextRenderer.drawText(MainMidlet.bufferGraphics, yesNoItems[1], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 65, 3, 1);
            } else {
                TextRenderer.drawText(MainMidlet.bufferGraphics, yesNoItems[1], (MainMidlet.screenWidth / 2) - 1, MainMidlet.screenHeight - 65, 2, 1);
            }
        }

        MainMidlet.bufferGraphics.setClip(0, 0, MainMidlet.screenWidth, MainMidlet.screenHeight);
        MainMidlet.bufferGraphics.setColor(0, 0, 0);
        MainMidlet.bufferGraphics.drawRect(0, 0, MainMidlet.screenWidth - 1, MainMidlet.screenHeight - 1);
        
        // Final render output
        g.drawImage(MainMidlet.bufferImage, 0, 0, 0);
    }

    public final void keyPressed(int keyCode) {
        // Keys are dropped while state is 0, so no key handling can reach gameCanvas or
        // screenCanvas before run has built them.
        if (state == 1) {
            handleKey(keyCode);
        }
    }

    private void handleKey(int keyCode) {
        int gameAction = getGameAction(keyCode);

        // The first key only leaves the Press Any Key wait; it is consumed and selects nothing.
        if (menuLevel == 0) {
            menuLevel = 1;
            return;
        }

        if (confirmNewGame == 1) {
            // With only two answers, up and down each just toggle selectedIndex between 0 and 1.
            if (gameAction == Canvas.UP || keyCode == KEY_NUM2) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = yesNoItems.length - 1;
                }
            } else if (gameAction == Canvas.DOWN || keyCode == KEY_NUM8) {
                selectedIndex++;
                if (selectedIndex > yesNoItems.length - 1) {
                    selectedIndex = 0;
                }
            } else if (gameAction == Canvas.FIRE || keyCode == KEY_NUM5 || keyCode == KEY_SOFTKEY1) {
                // No closes the dialog with selectedIndex 0, leaving Continue selected. Yes starts
                // a new game the same way as the main-menu New Game, with screen code 21.
                if (selectedIndex == 0) {
                    state = 1;
                    selectedIndex = 0;
                    confirmNewGame = 0;
                    return;
                } else if (selectedIndex == 1) {
                    midlet.setDisplayMode(true, 1, 2);
                    midlet.screenCanvas.enter(21);
                    midlet.display.setCurrent(midlet.screenCanvas);
                    selectedIndex = 0;
                    confirmNewGame = 0;
                    return;
                }
            }
        } else {
            if (state == 1 && menuLevel > 0) {
                // Left and right wrap through the active list: in gameMenuItems, left from 0 gives
                // 5 and right from 5 gives 0.
                if (gameAction == Canvas.LEFT || keyCode == KEY_NUM4) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = (menuLevel == 1 ? mainMenuItems : gameMenuItems).length - 1;
                    }
                } else if (gameAction == Canvas.RIGHT || keyCode == KEY_NUM6) {
                    selectedIndex++;
                    if (selectedIndex > (menuLevel == 1 ? mainMenuItems : gameMenuItems).length - 1) {
                        selectedIndex = 0;
                    }
                } else if (gameAction == Canvas.FIRE || keyCode == KEY_NUM5 || keyCode == KEY_SOFTKEY1) {
                    // Fire dispatches on the pair of menuLevel and selectedIndex. Because Continue
                    // shifts gameMenuItems, the same action sits at index n in menu 1 and at n + 1
                    // in menu 2.
                    if (menuLevel == 2 && selectedIndex == 0) {
                        midlet.setDisplayMode(true, 1, 2);
                        midlet.screenCanvas.enter(31);
                        midlet.display.setCurrent(midlet.screenCanvas);
                        selectedIndex = 0;
                        try {
                            GameCanvas.soundManager.play(6, 150, 1, 1);
                        } catch (Exception ex) {}
                    } else if (menuLevel == 1 && selectedIndex == 0) {
                        midlet.setDisplayMode(true, 1, 2);
                        midlet.screenCanvas.enter(21);
                        midlet.display.setCurrent(midlet.screenCanvas);
                        selectedIndex = 0;
                        try {
                            GameCanvas.soundManager.play(6, 150, 1, 1);
                        } catch (Exception ex) {}
                    } else if (menuLevel == 2 && selectedIndex == 1) {
                        // New Game during a saved game only opens the confirmation dialog; the new
                        // game starts only when Yes is chosen.
                        confirmNewGame = 1;
                        try {
                            GameCanvas.soundManager.play(6, 150, 1, 1);
                        } catch (Exception ex) {}
                    } else if ((menuLevel != 1 || selectedIndex != 1) && (menuLevel != 2 || selectedIndex != 2)) {
                        if ((menuLevel != 1 || selectedIndex != 2) && (menuLevel != 2 || selectedIndex != 3)) {
                            if ((menuLevel == 1 && selectedIndex == 3) || (menuLevel == 2 && selectedIndex == 4)) {
                                try {
                                    // Turning sound off stops tune 0 and clears active, which
                                    // makes later play calls do nothing; turning it on only sets
                                    // the flag and restarts no tune. All three label arrays then
                                    // show the opposite action.
                                    if (GameCanvas.soundManager.active) {
                                        GameCanvas.soundManager.control(0, 0);
                                        GameCanvas.soundManager.active = false;
                                        midlet.menuCanvas.mainMenuItems[3] = "Sound On";
                                        midlet.menuCanvas.gameMenuItems[4] = "Sound On";
                                        midlet.gameCanvas.menuItems[2] = "Sound On";
                                    } else if (!GameCanvas.soundManager.active) {
                                        GameCanvas.soundManager.active = true;
                                        midlet.menuCanvas.mainMenuItems[3] = "Sound Off";
                                        midlet.menuCanvas.gameMenuItems[4] = "Sound Off";
                                        midlet.gameCanvas.menuItems[2] = "Sound Off";
                                    }
                                } catch (Exception ex) {}
                            } else {
                                midlet.setDisplayMode(true, 1, 2);
                                midlet.screenCanvas.enter(0);
                                midlet.display.setCurrent(midlet.screenCanvas);
                            }
                        } else {
                            midlet.setDisplayMode(true, 1, 2);
                            midlet.screenCanvas.enter(22);
                            midlet.display.setCurrent(midlet.screenCanvas);
                        }
                    } else {
                        midlet.setDisplayMode(true, 1, 2);
                        midlet.screenCanvas.enter(4);
                        midlet.display.setCurrent(midlet.screenCanvas);
                    }
                }
            }
            repaint();
        }
    }

    public final void run() {
        state = 0;
        menuLevel = 0;
        selectedIndex = 0;

        // All four loads share one try, so a failure logs the error and leaves the failing image
        // and every image after it unloaded.
        try {
            MainMidlet.logoImage = Image.createImage("/MainLogo.png");
            MainMidlet.arrowsImage = Image.createImage("/LRUD.png");
            MainMidlet.blurImage = Image.createImage("/Blur.png");
            MainMidlet.titlesImage = Image.createImage("/Titles.png");
        } catch (Exception e) {
            System.out.println("Image not found\n" + e);
        }

        advanceLoading();
        advanceLoading();

        // gameCanvas has to exist before any menu key is handled, because the sound toggle writes
        // its menuItems.
        midlet.gameCanvas = new GameCanvas(midlet);
        midlet.gameCanvas.initGame();

        midlet.screenCanvas = new ScreenCanvas(midlet);

        advanceLoading();
        advanceLoading();

        try {
            Thread.sleep(500L);
        } catch (Exception e) {}

        try {
            GameCanvas.soundManager.play(0, 50, 1, 1);
        } catch (Exception ex) {}

        midlet.setDisplayMode(false, 1, 2);

        advanceLoading();

        // state is set last so keyPressed accepts keys only once loading is done; the forced
        // repaint then replaces the loading screen with the menu.
        state = 1;
        repaint();
        serviceRepaints();
        System.gc();
    }
}
