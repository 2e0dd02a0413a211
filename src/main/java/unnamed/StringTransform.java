/*
 * Forces a string to an exact length.
 */
package unnamed;

/** String shaping helpers. */
public final class StringTransform {
    private StringTransform() {
    }

    /** The first [length] characters of [s], padded at the end with '0' when it is shorter. */
    public static String fitToLength(int length, String s) {
        // With length 4, 'abcdef' gives 'abcd' and 'ab' gives 'ab00'.
        StringBuilder out = new StringBuilder(s.length() > length ? s.substring(0, length) : s);
        while (out.length() < length) {
            out.append('0');
        }
        return out.toString();
    }
}
