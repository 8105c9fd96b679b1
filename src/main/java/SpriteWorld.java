import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the sprites of a level in the order they were added; later ones are drawn over earlier
 * ones.
 */
public final class SpriteWorld {
    public Viewport viewport;
    public Vector sprites = new Vector();

    public SpriteWorld(Viewport viewport) {
        this.viewport = viewport;
    }

    public void add(AnimatedSprite sprite) {
        sprites.addElement(sprite);
    }

    /**
     * Updates run in insertion order. The list is public, so anything put in it directly must be
     * an AnimatedSprite or the cast throws.
     */
    public void update() {
        for (int i = 0; i < sprites.size(); i++) {
            ((AnimatedSprite) sprites.elementAt(i)).update();
        }
    }

    /**
     * Paint order is insertion order, so the last sprite added ends up on top.
     */
    public void draw(Graphics g) {
        for (int i = 0; i < sprites.size(); i++) {
            ((AnimatedSprite) sprites.elementAt(i)).draw(g);
        }
    }
}
