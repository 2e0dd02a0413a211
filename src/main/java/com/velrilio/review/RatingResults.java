/*
 * Turns a rating state number into its name.
 */
package com.velrilio.review;

/**
 * The rating flow's states by ordinal; a rating call is answered with their lower-case names.
 */
public final class RatingResults {
    private enum RatingResult { ERROR, REQUESTED, SHOWN, DISMISSED }

    private RatingResults() {
    }

    public static String nameOf(int ordinal) {
        // An ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException. 3 gives "DISMISSED", so
        // reordering the constants changes the replies.
        return RatingResult.values()[ordinal].name();
    }
}
