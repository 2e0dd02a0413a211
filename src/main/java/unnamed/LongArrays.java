/*
 * Holds a shared zero-length long array. The static block also constructs a PlaceholderHelper that
 * it does not keep.
 */
package unnamed;

public abstract class LongArrays {
    public static final long[] EMPTY_LONGS;

    static {
        new PlaceholderHelper(0);
        long[] array = new long[0];
        EMPTY_LONGS = array;
    }
}
