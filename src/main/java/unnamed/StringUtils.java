/*
 * Starts toString builders with two int fields.
 */
package unnamed;

/** String building of the generated toString methods. */
public final class StringUtils {
    private StringUtils() {
    }

    /** prefix, first, middle, second, suffix: the start of a toString with its first two fields. */
    public static StringBuilder startBuilder(int first, int second, String prefix, String middle, String suffix) {
        // For (1, 2, 'P(a=', ', b=', ', ') this gives 'P(a=1, b=2, '.
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }
}
