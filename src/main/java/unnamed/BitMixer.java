/*
 * Stateless static helpers, in four groups: appending field values to a StringBuilder to finish a
 * toString text, four-argument integer mixes, two-string joins, and writes to Android's error log.
 * The mixes come in five formulas repeated under several names. For example, mix, shuffle, mixX
 * and mixW share one body, and scramble, churn, mixA and mixD share another, so methods with the
 * same body always give the same value. All int arithmetic wraps on overflow without an error.
 */
package unnamed;

/** Helpers the shrinker merged: string building for the models' toString, integer mixing for guard values, string joining and error logging. */
public final class BitMixer {
    private BitMixer() {
    }

    /** Appends the last field value and the closing text, and returns the whole string. */
    public static String appendField(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static int mix(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int scramble(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int fold(int a, int b, int c, int d) {
        // Java binds + and - tighter than ^, so this is (a * 31 + b) ^ (c - d); e.g. 1, 2, 3, 1
        // gives 33 ^ 2 = 35.
        return a * 31 + b ^ c - d;
    }

    public static int blend(int a, int b, int c, int d) {
        // Parsed as (a << 3) ^ (b + c) ^ d; e.g. 1, 1, 1, 0 gives 8 ^ 2 ^ 0 = 10.
        return (a << 3) ^ b + c ^ d;
    }

    public static int combine(int a, int b, int c, int d) {
        // Parsed as (a - b) ^ (c + d); e.g. 5, 1, 2, 1 gives 4 ^ 3 = 7.
        return a - b ^ c + d;
    }

    public static int shuffle(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int churn(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int twist(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    public static int stir(int a, int b, int c, int d) {
        return (a << 3) ^ b + c ^ d;
    }

    public static int spread(int a, int b, int c, int d) {
        return a - b ^ c + d;
    }

    public static int mixX(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int mixA(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int swirl(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    public static int rotate(int a, int b, int c, int d) {
        return (a << 3) ^ b + c ^ d;
    }

    public static int mixY(int a, int b, int c, int d) {
        return a - b ^ c + d;
    }

    public static int mixW(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int mixD(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int mixC(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    /**
     * The builder is changed in place and keeps the appended text; a null string is appended as
     * "null".
     */
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concatenate(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String mixL(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static void logError(Throwable error, String tag, Object detail) {
        // A null detail is logged as the text "null", and the throwable's stack trace goes to the
        // log with it.
        android.util.Log.e(tag, String.valueOf(detail), error);
    }

    public static void logAndReport(Throwable error, String tag, Object detail) {
        android.util.Log.e(tag, String.valueOf(detail), error);
    }

    public static void logException(Throwable error, String tag, Object detail) {
        android.util.Log.e(tag, String.valueOf(detail), error);
    }

    /** Appends first, label, second, suffix: two fields of a toString. */
    public static StringBuilder appendPairs(StringBuilder sb, int first, String label, int second, String suffix) {
        return sb.append(first).append(label).append(second).append(suffix);
    }

    /** The key with its prefix in front. */
    public static String prefixWith(String prefix, String key) {
        return prefix + key;
    }

    /** A toString of two int fields: prefix, first, middle, second, suffix. */
    public static String formatIntPair(int first, int second, String prefix, String middle, String suffix) {
        // e.g. 3, 4, "P(", ", ", ")" gives "P(3, 4)".
        return prefix + first + middle + second + suffix;
    }

    /** Appends the last field, a long, and the closing text, and returns the whole string. */
    public static String appendLongAndFinish(long value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
