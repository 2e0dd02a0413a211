/*
 * Int arithmetic wraps on overflow, so the result can turn negative without any error.
 */
package unnamed;

/** Hash steps of the generated hashCode methods. */
public final class HashMath {
    private HashMath() {
    }

    /** Adds a float's hash to the running hash and moves it on by the multiplier. */
    public static int combineFloat(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
