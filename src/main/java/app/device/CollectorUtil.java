/*
 * Number helpers with null-safe and unsigned behaviour.
 */
package app.device;

// Small number helpers the collectors share.
final class CollectorUtil {
    private CollectorUtil() {
    }

    // A string's hash, 0 for null.
    static int hashString(String s) {
        return s == null ? 0 : s.hashCode();
    }

    // The index-th byte (0 = lowest) of a value.
    static long selectByte(long value, int index) {
        // The unsigned shift then mask keeps the sign bit out; index 1 of 0x1234 gives 0x12.
        return (value >>> (8 * index)) & 0xffL;
    }
}
