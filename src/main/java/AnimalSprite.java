/*
 * Animates an animal sprite from the shared static animalImage. loadImage must fill that image
 * before any sprite is constructed, because the constructor passes the field's current value,
 * which is null until then. Each update call flips the frame within its pair and returns whether
 * the level has ended.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class AnimalSprite extends AnimatedSprite {
    public static Image animalImage;

    public AnimalSprite() {
    }

    public AnimalSprite(int x, int y, int width, int height, int frames, int spacing) {
        super(animalImage, 0, 1, 1, frames, x, y, 0, 0, spacing, width, height, 0, 2);
    }

    public static void loadImage() throws IOException {
        animalImage = Image.createImage("/animal.png");
    }

    /**
     * Flips even frame n to n+1 and odd frame n to n-1 for frames 0 to 19, so frame 6 shows 7 and
     * then 6 again on the next call; frames outside that range stay unchanged.
     */
    public final int update() {
        if (super.frame == 0) {
            super.frame = 1;
        } else if (super.frame == 1) {
            super.frame = 0;
        } else if (super.frame == 2) {
            super.frame = 3;
        } else if (super.frame == 3) {
            super.frame = 2;
        } else if (super.frame == 4) {
            super.frame = 5;
        } else if (super.frame == 5) {
            super.frame = 4;
        } else if (super.frame == 6) {
            super.frame = 7;
        } else if (super.frame == 7) {
            super.frame = 6;
        } else if (super.frame == 8) {
            super.frame = 9;
        } else if (super.frame == 9) {
            super.frame = 8;
        } else if (super.frame == 10) {
            super.frame = 11;
        } else if (super.frame == 11) {
            super.frame = 10;
        } else if (super.frame == 12) {
            super.frame = 13;
        } else if (super.frame == 13) {
            super.frame = 12;
        } else if (super.frame == 14) {
            super.frame = 15;
        } else if (super.frame == 15) {
            super.frame = 14;
        } else if (super.frame == 16) {
            super.frame = 17;
        } else if (super.frame == 17) {
            super.frame = 16;
        } else if (super.frame == 18) {
            super.frame = 19;
        } else if (super.frame == 19) {
            super.frame = 18;
        }

        // Returns 1 once GameCanvas.levelEnded is set, otherwise 0.
        return GameCanvas.levelEnded ? 1 : 0;
    }
}
