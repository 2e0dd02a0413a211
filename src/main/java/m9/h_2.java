package m9;

/**
 * The rating flow's states by ordinal; a rating call is answered with their lower-case names.
 */
public final class h_2 {
    private enum RatingResult { ERROR, REQUESTED, SHOWN, DISMISSED }

    private h_2() {
    }

    public static String p(int ordinal) {
        return RatingResult.values()[ordinal].name();
    }
}
