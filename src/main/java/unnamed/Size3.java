/*
 * Wraps two 32-bit floats packed into one long: getHeight reads the high half and getWidth the low
 * half. The static helpers decode the halves with Float.intBitsToFloat. The instance methods
 * compare, hash and print the raw packed long.
 */
package unnamed;

public final class Size3 {
    public final long packedValue;

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static final float getWidth(long j) {
        return Float.intBitsToFloat((int) (j & 0xffffffffL));
    }

    public static final float getMinDimension(long j) {
        // Masking with 0x7fffffff clears each sign bit, so the minimum compares magnitudes; halves
        // of -3.0 and 2.0 give 2.0.
        return Math.min(Float.intBitsToFloat((int) (j >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (j & 0x7fffffffL)));
    }

    public static final float getHeight(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    // Unspecified, or either dimension not positive.
    public static final boolean isUnspecified(long j) {
        // The non-short-circuit | evaluates all three tests. A NaN half fails both <= tests, so
        // NaN counts here only through the exact constant.
        return j == 9205357640488583168L | Float.intBitsToFloat((int) (j >> 32)) <= 0.0F
                | Float.intBitsToFloat((int) (j & 0xffffffffL)) <= 0.0F;
    }

    public static String describe(long j) {
        // Any other value prints the high half first, then the low half, each through
        // formatFloatRounded.
        if (j == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        return "Size(" + SerializationHelper.formatFloatRounded(Float.intBitsToFloat((int) (j >> 32))) + ", "
                + SerializationHelper.formatFloatRounded(Float.intBitsToFloat((int) (j & 0xffffffffL))) + ')';
    }

    public Size3(long j) {
        this.packedValue = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Size3) {
            // Compares raw bits, so halves that are equal as floats but differ in bits, such as
            // 0.0 and -0.0, make the sizes unequal.
            return this.packedValue == ((Size3) obj).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return Size3.describe(this.packedValue);
    }
}
