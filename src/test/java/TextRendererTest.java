/*
 * Checks TextRenderer.drawText's three alignments on an image with a clip set. The inked columns
 * on one row must match left, centred and right placement from the glyphs' advance widths, and the
 * clip must be the same after drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class TextRendererTest {

    @BeforeClass
    public static void startThePhone() throws Exception {
        Phone.start();
    }

    /** The first and last x on row y where the font's colour was drawn. */
    private static int[] inked(Image image, int y) {
        int[] row = new int[image.getWidth()];
        image.getRGB(row, 0, row.length, 0, y, row.length, 1);
        int first = -1, last = -1;
        for (int x = 0; x < row.length; x++) {
            // Any pixel that is not white counts as ink, since a new mutable image starts white.
            if ((row[x] & 0xFFFFFF) != 0xFFFFFF) {
                if (first < 0) first = x;
                last = x;
            }
        }
        return new int[] {first, last};
    }

    @Test
    public void alignsFromTheAdvanceWidthsAndPutsTheClipBack() {
        // "AB" in the small font advances 6 + 6; each glyph is a 7-pixel cell
        int[][] expected = {{20, 32}, {44, 56}, {37, 49}};
        int[] startX = {20, 50, 50};
        for (int align = 0; align < 3; align++) {
            Image image = Image.createImage(100, 20);
            Graphics g = image.getGraphics();
            // The clip is smaller than the image, so the asserts below can tell whether drawText
            // left it changed.
            g.setClip(0, 0, 90, 18);
            TextRenderer.drawText(g, "AB", startX[align], 5, 1, align);
            assertArrayEquals("align " + align, expected[align], inked(image, 8));
            assertEquals(90, g.getClipWidth());
            assertEquals(18, g.getClipHeight());
        }
    }
}
