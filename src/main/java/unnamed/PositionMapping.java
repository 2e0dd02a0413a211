/*
 * An immutable pair of an original position and an offset change. It provides value equality, a
 * matching hash and a readable string form.
 */
package unnamed;

public final class PositionMapping {
    public final int originalPosition;
    public final int offsetChange;

    public PositionMapping(int originalPosition, int offsetChange) {
        this.originalPosition = originalPosition;
        this.offsetChange = offsetChange;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PositionMapping) {
            PositionMapping that = (PositionMapping) obj;
            // Two mappings are equal only when both ints match; the same instance returns early
            // above.
            return this.originalPosition == that.originalPosition && this.offsetChange == that.offsetChange;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so this is 31 * originalPosition +
        // offsetChange; for example, (2, 3) gives 65.
        return Integer.hashCode(this.offsetChange) + (Integer.hashCode(this.originalPosition) * 31);
    }

    @Override
    public final String toString() {
        int i = this.originalPosition;
        int i2 = this.offsetChange;
        // The printed label differs from the class name, for example
        // "PositionMappingForAnnotatedString(originalPosition=2, offsetChange=3)".
        StringBuilder sb = new StringBuilder("PositionMappingForAnnotatedString(originalPosition=");
        sb.append(i);
        sb.append(", offsetChange=");
        sb.append(i2);
        sb.append(")");
        return sb.toString();
    }
}
