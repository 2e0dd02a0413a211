/*
 * Computes a damped offset that normally moves by 30% of the drag, but subtracts only the drag's
 * excess over the active distance in a narrow band.
 */
package unnamed;

public final class DampedScrollCalculator implements OffsetCalculator {
    @Override
    public final float computeOffset(float fullOffset, float fullActiveOffset, float currentDragDistance) {
        float visualScrollDistance = Math.abs((fullOffset + fullActiveOffset) - fullOffset);
        float reachableOffset = (currentDragDistance * 0.3f) - (0.0f * visualScrollDistance);
        // The band is active <= drag < active / 0.7; e.g. full 100, active -50, drag 60 gives 90,
        // while drag 100 gives 100 - 30 = 70.
        return fullOffset - ((visualScrollDistance <= currentDragDistance) && currentDragDistance - reachableOffset < visualScrollDistance ? currentDragDistance - visualScrollDistance : reachableOffset);
    }
}
