/*
 * Value wrapper around an int axis code. Two instances are equal when their ints match, hashCode
 * comes from that int alone, and toString shows the value.
 */
package unnamed;

public final class PointerAxis {
    public final int value;

    public PointerAxis(int value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PointerAxis) {
            return this.value == ((PointerAxis) obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return "IndirectPointerEventPrimaryDirectionalMotionAxis(value=" + this.value + ")";
    }
}
