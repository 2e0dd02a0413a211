/*
 * Holds one static step for building a combined hash code from a boolean.
 */
package com.ixrevan.sentry.android;

/** Hash helpers the shrinker merged into the crash reporter's package. */
public final class HashHelper {
    private HashHelper() {
    }

    /** Adds the boolean's hash to the running hash and multiplies by the factor. */
    public static int mixBoolean(boolean value, int hash, int factor) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so mixBoolean(true, 0, 31) is
        // 1231 * 31 = 38161; int overflow wraps silently.
        return (hash + Boolean.hashCode(value)) * factor;
    }
}
