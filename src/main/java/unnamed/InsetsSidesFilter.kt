/*
 * Wraps another PaddingValues and passes through only the padding of the sides whose bits are set
 * in sides, reporting 0 for every other side. Each calculate method tests one bit and either
 * delegates to inner with the same arguments or returns 0. For start and end, the bit tested
 * depends on the layout direction. Equality and hashCode use both inner and sides, and toString
 * lists the selected sides by name.
 */
package unnamed

/**
 * Apply only the values in the specified [sides].
 *
 * @param sides a bitmask of the sides to apply
 */
class InsetsSidesFilter(
    val inner: PaddingValues,
    val sides: Int
) : PaddingValues {
    // Bit 0x10 marks the top side and 0x20 the bottom side; the horizontal sides
    // use a different bit for each layout direction.
    override fun calculateTopPadding(density: Density): Int {
        return if ((sides and 0x10) != 0) inner.calculateTopPadding(density) else 0
    }

    override fun calculateStartPadding(density: Density, layoutDirection: LayoutDirection): Int {
        // Example: with sides 0x14 in Ltr, bit 4 is tested and set, so inner's start padding
        // passes through; in Rtl, bit 1 is tested and is clear, so start is 0.
        return if ((sides and
                    if (layoutDirection == LayoutDirection.Ltr) 4 else 1) != 0
        ) {
            inner.calculateStartPadding(density, layoutDirection)
        } else {
            0
        }
    }

    override fun calculateBottomPadding(density: Density): Int {
        return if ((sides and 0x20) != 0) inner.calculateBottomPadding(density) else 0
    }

    override fun calculateEndPadding(density: Density, layoutDirection: LayoutDirection): Int {
        return if ((sides and
                    if (layoutDirection == LayoutDirection.Ltr) 8 else 2) != 0
        ) {
            inner.calculateEndPadding(density, layoutDirection)
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsSidesFilter) return false
        return inner == other.inner && sides == other.sides
    }

    override fun hashCode(): Int {
        var result = inner.hashCode()
        result = 31 * result + sides.hashCode()
        return result
    }

    override fun toString(): String {
        // Names are appended in a fixed order, one for each set bit, whatever order the bits were
        // combined in.
        return "(${inner} only ${sides.let {
            val sb = StringBuilder()
            if ((it and Start) == Start) sb.appendName("Start")
            if ((it and Left) == Left) sb.appendName("Left")
            if ((it and 0x10) == 0x10) sb.appendName("Top")
            if ((it and End) == End) sb.appendName("End")
            if ((it and Right) == Right) sb.appendName("Right")
            if ((it and 0x20) == 0x20) sb.appendName("Bottom")
            "WindowInsetsSides($sb)"
        }})"
    }
}
