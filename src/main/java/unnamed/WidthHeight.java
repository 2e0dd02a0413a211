package unnamed;

/**
 * Holds an immutable width and height pair.
 */
public abstract class WidthHeight {
    public final int width;
    public final int height;

    public WidthHeight(int i, int i2) {
        this.width = i;
        this.height = i2;
    }
}
