/*
 * Animates the player sprite from the shared static lukeImage, which loadImage must set before
 * construction. update advances the frame on every second game tick through short cycles. draw
 * clips to one frame-sized rectangle and shifts the whole sheet so that the current frame lands
 * inside the clip.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LukeSprite extends AnimatedSprite {
    public static Image lukeImage;

    public LukeSprite() {
    }

    public LukeSprite(int x, int y, int width, int height, int frames, int spacing) {
        super(lukeImage, 0, 1, 1, frames, x, y, 0, 0, spacing, width, height, 0, 1);
    }

    public static void loadImage() throws IOException {
        lukeImage = Image.createImage("/Luke.png");
    }

    public final int update() {
        // Only even GameCanvas.frameCount values advance the frame, which halves the animation
        // rate. Frames cycle 0-1-2, 3-4-5, 6-7-8 and 9-10, and any other frame is left as is.
        if (GameCanvas.frameCount % 2 == 0) {
            if (super.frame == 0) {
                super.frame = 1;
            } else if (super.frame == 1) {
                super.frame = 2;
            } else if (super.frame == 2) {
                super.frame = 0;
            } else if (super.frame == 3) {
                super.frame = 4;
            } else if (super.frame == 4) {
                super.frame = 5;
            } else if (super.frame == 5) {
                super.frame = 3;
            } else if (super.frame == 6) {
                super.frame = 7;
            } else if (super.frame == 7) {
                super.frame = 8;
            } else if (super.frame == 8) {
                super.frame = 6;
            } else if (super.frame == 9) {
                super.frame = 10;
            } else if (super.frame == 10) {
                super.frame = 9;
            }
        }

        return GameCanvas.levelEnded ? 1 : 0;
    }

    public final void draw(Graphics g) {
        if (!super.hidden) {
            g.setClip(this.posX, this.posY, super.frameWidth, super.frameHeight);
            if (super.frames == 1) {
                g.drawImage(lukeImage, this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
            } else if (super.rows == 1 || super.frame < super.frames / super.rows) {
                // Moving the sheet left by whole frame widths brings the wanted frame under the
                // clip: frame 3 with frameWidth 16 draws the sheet at posX - 48.
                g.drawImage(lukeImage, this.posX - super.frame * super.frameWidth, this.posY, Graphics.TOP | Graphics.LEFT);
            } else {
                // Frames past the first row wrap by frames-per-row and shift the sheet up by
                // (rows - 1) rows.
                g.drawImage(lukeImage, this.posX - super.frame % (super.frames / super.rows) * super.frameWidth, this.posY - (super.rows - 1) * super.frameHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
