/*
 * Fixed touch-bounds expansion of 10 dp start and end and 40 dp top and bottom, aware of layout
 * direction. It holds no state, so all instances compare equal.
 */
package unnamed;

public final class DpTouchBoundsExpansion {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Each comparison uses the same constant on both sides, so the result rests on the type
        // check.
        return obj instanceof DpTouchBoundsExpansion && Dp.isSame(10.0f, 10.0f) && Dp.isSame(40.0f, 40.0f) && Dp.isSame(10.0f, 10.0f) && Dp.isSame(40.0f, 40.0f);
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true) + HashUtils.combine(HashUtils.combine(HashUtils.combine(Float.hashCode(10.0f) * 31, 40.0f, 31), 10.0f, 31), 40.0f, 31);
    }

    @Override
    public final String toString() {
        return "DpTouchBoundsExpansion(start=" + Dp.toString(10.0f) + ", top=" + Dp.toString(40.0f) + ", end=" + Dp.toString(10.0f) + ", bottom=" + Dp.toString(40.0f) + ", isLayoutDirectionAware=true)";
    }
}
