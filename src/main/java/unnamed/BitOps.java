/*
 * Stateless static helpers for four-argument integer mixes, short string building and error
 * logging. The mixes cycle through the same five formulas, so combine, merge and blend give equal
 * results. Java's precedence makes twist (a * 31 + b) ^ (c - d) and shuffle (a - b) ^ (c + d).
 */
package unnamed;

// Helper the shrinker made by merging: integer mixing for guard values, string helpers and error logging.
public final class BitOps {
    private BitOps() {
    }

    public static int combine(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int twist(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    public static int scramble(int a, int b, int c, int d) {
        return (a << 3) ^ b + c ^ d;
    }

    public static int shuffle(int a, int b, int c, int d) {
        return a - b ^ c + d;
    }

    public static int churn(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int merge(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int stir(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    public static int rotate(int a, int b, int c, int d) {
        return (a << 3) ^ b + c ^ d;
    }

    public static int mix(int a, int b, int c, int d) {
        return a - b ^ c + d;
    }

    public static int fold(int a, int b, int c, int d) {
        return (a ^ b) + c * d;
    }

    public static int blend(int a, int b, int c, int d) {
        return (a + b) ^ (c - d);
    }

    public static int spread(int a, int b, int c, int d) {
        return a * 31 + b ^ c - d;
    }

    public static int spin(int a, int b, int c, int d) {
        return (a << 3) ^ b + c ^ d;
    }

    public static int shift(int a, int b, int c, int d) {
        return a - b ^ c + d;
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * The value follows the prefix; e.g. 5 with "id=" gives "id=5".
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    // Drops `count` characters from the end of s when it is long enough (`keep` stays at least).
    public static String dropTrailing(int count, int keep, String s) {
        // e.g. count 2, keep 3: for "hello", 5 - 2 = 3 is not below 3, so the result is "hel",
        // while "hi" comes back whole. A negative count can make substring throw.
        return s == null || s.length() - count < keep ? s : s.substring(0, s.length() - count);
    }

    public static void logFailure(String prefix, String tag, Throwable error, Object detail) {
        // The message is prefix followed by detail, so a null detail logs as prefix plus "null".
        android.util.Log.e(tag, prefix + detail, error);
    }
}
