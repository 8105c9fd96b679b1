/**
 * The size of the field that the sprites are drawn in.
 */
public final class Viewport {
    public int width;
    public int height;

    /**
     * The values are stored as given, with no check on them.
     */
    public Viewport(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
