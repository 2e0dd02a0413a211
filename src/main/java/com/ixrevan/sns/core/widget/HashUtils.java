/*
 * A static-only class whose private constructor blocks instances.
 */
package com.ixrevan.sns.core.widget;

/** Hash steps of the generated hashCode methods. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds an int field to the running hash and moves it on by the multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        // Adds before multiplying, wrapping on int overflow: value 5, hash 2, multiplier 31 gives
        // 217.
        return (hash + value) * multiplier;
    }
}
