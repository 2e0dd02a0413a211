/*
 * Subclasses share two public final ints that the constructor sets once and nothing changes
 * afterwards.
 */
package unnamed;

/**
 * Holds an immutable width and height pair.
 */
public abstract class WidthHeight {
    public final int width;
    public final int height;

    public WidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
