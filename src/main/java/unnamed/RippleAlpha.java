/*
 * Holds no state, so any two instances are equal, and hashCode and toString use only fixed
 * constants, keeping equal objects' hashes equal.
 */
package unnamed;

/**
 * Fixed ripple alpha values for the dragged, focused, hovered and pressed states.
 */
public final class RippleAlpha {

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RippleAlpha)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Feeds 0.16, 0.1 and 0.08 through HashSupport.combine with multiplier 31, then adds the
        // hash of the final 0.1.
        int result = HashSupport.combine(HashSupport.combine(Float.hashCode(0.16f) * 31, 0.1f, 31), 0.08f, 31);
        return Float.hashCode(0.1f) + result;
    }

    @Override
    public final String toString() {
        return "RippleAlpha(" +
                "draggedAlpha=0.16, " +
                "focusedAlpha=0.1, " +
                "hoveredAlpha=0.08, " +
                "pressedAlpha=0.1)";
    }
}
