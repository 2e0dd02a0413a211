/*
 * Holds a size as two 32-bit floats packed into one long, with height in the upper half and width
 * in the lower half. Equality and hashing use the raw long.
 */
package unnamed;

public final class DpSizeValue {
    public final long packedValue;

    public DpSizeValue(long packedValue) {
        this.packedValue = packedValue;
    }

    public static float getWidth(long packed) {
        // The int cast keeps the low 32 bits, whose float bits give the width. The mask changes
        // nothing on an int.
        return Float.intBitsToFloat((int) packed & 0xFFFFFFFF);
    }

    public static float getHeight(long packed) {
        // The shift brings the upper 32 bits down, and the int cast drops the sign-extended upper
        // part.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DpSizeValue && this.packedValue == ((DpSizeValue) other).packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        // This packed value marks an unspecified size.
        if (this.packedValue != 9205357640488583168L) {
            StringBuilder sb = new StringBuilder();
            long packed = this.packedValue;
            sb.append(DpValue.format(getHeight(packed)));
            sb.append("");
            sb.append(DpValue.format(getWidth(packed)));
            return sb.toString();
        } else {
            return "DpSize.Unspecified";
        }
    }
}
