/*
 * Moves a grid marker sprite by its velocity on each update and stops it at the first position
 * that lies on a tile boundary. loadMarkerImage must run before the sized constructor, which
 * passes the static image to the sprite.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Cursor extends AnimatedSprite {

	public static Image markerImage;

    public Cursor() {}
    
    public Cursor(int x, int y, int width, int height, int frames) {
        super(markerImage, 0, 1, 1, frames, x, y, 0, 0, 10, width, height, 0, 1);
    }

    public static void loadMarkerImage() throws IOException {
        markerImage = Image.createImage("/Marker.png");
    }

    public final int update() {
    	if (GameCanvas.levelEnded) return 1;
    	
		int nextX, nextY;
		if (velX != 0 || velY != 0) {
            nextX = posX;
            nextY = posY;
            nextX += velX;
            nextY += velY;
            this.setPosition(nextX, nextY);
            
            // stop moving once the marker sits exactly on a grid square
            if ((nextX - ((MainMidlet.screenWidth / 2) - (8 * MainMidlet.tileSize / 2))) % MainMidlet.tileSize == 0
                && (nextY - 18) % MainMidlet.tileSize == 0) {
                // With a 176-pixel screen and 20-pixel tiles the grid starts at x 8, y 18, so a
                // marker reaching x 48, y 38 stops there.
                this.setVelocity(0, 0);
            }
		}
		
        return 0;
    }

}
