/*
 * Takes the value before the hash, the opposite order to combineFloat; int overflow wraps
 * silently.
 */
package unnamed;

/** Hash steps of the generated hashCode methods. */
public final class LongHashing {
    private LongHashing() {
    }

    /** Adds a long's hash to the running hash and moves it on by the multiplier. */
    public static int combineLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
