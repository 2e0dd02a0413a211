package unnamed;

/**
 * Holds an immutable width and height pair.
 */
public abstract class Size2 {
    public final int width;
    public final int height;

    public Size2(int i, int i2) {
        this.width = i;
        this.height = i2;
    }
}
