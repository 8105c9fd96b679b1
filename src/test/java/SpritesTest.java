/*
 * Unit-tests the sprite classes on a started phone. It covers AnimatedSprite's four edge modes and
 * update results, its frame stepping and sheet layout, and Cursor stopping on a 20-pixel grid. It
 * also covers the frame cycles of AnimalSprite and LukeSprite, which both return 1 once
 * GameCanvas.levelEnded is set.
 */
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SpritesTest {

    @BeforeClass
    public static void startThePhone() throws Exception {
        Phone.start();
    }

    @After
    public void levelGoesOn() {
        // levelEnded is static, so it is cleared after each test; otherwise a set flag would carry
        // over into later updates.
        GameCanvas.levelEnded = false;
    }

    /** A 10x10 sprite on a two-frame sheet, moving at vx, vy in a 100x100 field. */
    private static AnimatedSprite sprite(int x, int y, int vx, int vy, int mode) {
        return new AnimatedSprite(Image.createImage(20, 10), 0, 1, 0, 2, x, y, vx, vy, 0, 100, 100, mode, 1);
    }

    private static void assertAt(AnimatedSprite s, int x, int y, int vx, int vy) {
        assertArrayEquals(new int[] {x, y, vx, vy}, new int[] {s.posX, s.posY, s.velX, s.velY});
    }

    @Test
    public void theFourBoundModes() {
        // Mode 0 clamps: 85+10 would put the 10-wide sprite past 100, so x stops at 90 and both
        // velocities become 0, while y still moves from 50 to 55.
        AnimatedSprite clamp = sprite(85, 50, 10, 5, 0);
        assertEquals(0, clamp.update());
        assertAt(clamp, 90, 55, 0, 0);

        // Mode 1 wraps: moving right to 105 brings the sprite in at -10, one width before the left
        // edge, and moving left from -5 to -15 brings it in at 100.
        AnimatedSprite wrap = sprite(95, 50, 10, 0, 1);
        wrap.update();
        assertAt(wrap, -10, 50, 10, 0);
        wrap = sprite(-5, 50, -10, 0, 1);
        wrap.update();
        assertAt(wrap, 100, 50, -10, 0);

        // Mode 2 bounces: x clamps to 90 and vx flips to -10, while vy stays -5, so y moves to 45.
        AnimatedSprite bounce = sprite(85, 50, 10, -5, 2);
        bounce.update();
        assertAt(bounce, 90, 45, -10, -5);

        // Mode 3 lets the sprite leave: the first update moves it to 95 and returns 0, and the
        // second returns 1 with the sprite still at 95 and its velocity kept.
        AnimatedSprite leave = sprite(85, 50, 10, 0, 3);
        assertEquals(0, leave.update());
        assertEquals(1, leave.update());
        assertAt(leave, 95, 50, 10, 0);
    }

    @Test
    public void framesStepAfterTheirDelayAndWrapBothWays() {
        // Three 10-wide frames: the asserts check wrapping past the last frame back to 0 and, with
        // frameStep -1, below 0 back to 2, and that frameDelay 0 holds the frame.
        AnimatedSprite s = new AnimatedSprite(Image.createImage(30, 10), 1, 1, 2, 3, 0, 0, 0, 0, 0, 100, 100, 0, 1);
        s.advance();
        assertEquals(1, s.frame);
        s.advance();
        assertEquals(2, s.frame);
        s.advance();
        s.advance();
        assertEquals(0, s.frame);
        s.frameStep = -1;
        s.advance();
        s.advance();
        assertEquals(2, s.frame);
        s.frameDelay = 0;
        s.advance();
        assertEquals(2, s.frame);
    }

    @Test
    public void drawTakesLaterFramesFromTheSecondSheetRow() {
        // Each pixel holds the number of its 10x10 cell in a 20x20 sheet, with cells 0 and 1 on
        // the top row and 2 and 3 below, so a pixel's colour names the frame drawn.
        int[] cells = new int[400];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = (i / 200) * 2 + (i % 20) / 10;  // cell number, row by row
        }
        // With 2 as the last argument, where the other sprites pass 1, the four frames are read
        // from two rows of two.
        AnimatedSprite s = new AnimatedSprite(Image.createRGBImage(cells, 20, 20, false), 0, 1, 0, 4, 5, 5, 0, 0, 0, 30, 30, 0, 2);
        for (int frame = 0; frame < 4; frame++) {
            Image screen = Image.createImage(30, 30);
            s.frame = frame;
            s.draw(screen.getGraphics());
            int[] pixel = new int[1];
            // Pixel 10,10 lies inside the sprite drawn at 5,5, so its colour is the frame number.
            screen.getRGB(pixel, 0, 1, 10, 10, 1, 1);
            assertEquals("frame " + frame, frame, pixel[0] & 0xFFFFFF);
        }
    }

    @Test
    public void theCursorStopsOnAGridSquare() {
        // Steps of 5 from x 8 reach 23 after three updates, and the fourth stops on 28, one
        // 20-pixel square on, with the velocity set to 0.
        Cursor cursor = new Cursor(8, 18, 176, 208, 1);
        cursor.setVelocity(5, 0);
        for (int i = 0; i < 3; i++) {
            assertEquals(0, cursor.update());
        }
        assertAt(cursor, 23, 18, 5, 0);
        cursor.update();
        assertAt(cursor, 28, 18, 0, 0);
        cursor.setVelocity(0, 20);
        // With levelEnded set, update returns 1 and the cursor does not move.
        GameCanvas.levelEnded = true;
        assertEquals(1, cursor.update());
        assertEquals(18, cursor.posY);
    }

    @Test
    public void animalsAndLukeCycleTheirFramesAndReportTheLevelsEnd() {
        // Animal frames 0 and 1 swap, 18 and 19 swap, and frame 20 stays, with update returning 0
        // each time.
        AnimalSprite animal = new AnimalSprite(0, 0, 176, 208, 20, 10);
        int[][] animalSteps = {{0, 1}, {1, 0}, {18, 19}, {19, 18}, {20, 20}};
        for (int[] step : animalSteps) {
            animal.frame = step[0];
            assertEquals(0, animal.update());
            assertEquals(step[1], animal.frame);
        }

        // At frameCount 2, frames 2, 5 and 8 drop by two, 9 and 10 swap, and 0 goes to 1; at
        // frameCount 3 the update leaves frame 1 as it is.
        LukeSprite luke = new LukeSprite(0, 0, 176, 208, 11, 30);
        GameCanvas.frameCount = 2;
        int[][] lukeSteps = {{2, 0}, {5, 3}, {8, 6}, {9, 10}, {10, 9}, {0, 1}};
        for (int[] step : lukeSteps) {
            luke.frame = step[0];
            luke.update();
            assertEquals(step[1], luke.frame);
        }
        GameCanvas.frameCount = 3;
        assertEquals(0, luke.update());
        assertEquals(1, luke.frame);

        // Both sprite types report 1 once levelEnded is set.
        GameCanvas.levelEnded = true;
        assertEquals(1, animal.update());
        assertEquals(1, luke.update());
    }
}
