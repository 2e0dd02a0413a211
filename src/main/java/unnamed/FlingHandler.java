/*
 * Tracks a drag or fling gesture for a FlingOwner, keeping one active state and reusing its cached
 * ScrollStateData, ResetState and DragState objects instead of allocating new ones per event.
 * addVelocityPoint keeps the last three accepted deltas, averages them per axis and dispatches
 * that mean as a FlingVelocity, while lastTimestamp and accumulatedOffset measure frame time
 * between points. onDragStop feeds the final position to the velocity tracker, may dispatch a
 * FlingOffset, and clears both the offset and the delta buffer for the next gesture.
 */
package unnamed;

public final class FlingHandler {
    public DecayState activeState;
    public DecayAnimation decayAnimation;
    public ResetState resetState;
    public CancelState cancelState;
    public DragState dragState;
    public final FlingOwner owner;
    public ScrollStateData scrollState;
    public TaggedDispatcher velocityTracker;
    /**
     * Passed to trackPosition with each tracked point. yVelocityHistory instead holds the ring of
     * raw deltas averaged in addVelocityPoint.
     */
    public final BitmapPool xVelocityHistory;
    public final BitmapPool yVelocityHistory;
    // Packed pair of NaN floats, used as the unset marker.
    public long lastTimestamp = 9205357640488583168L;
    public long accumulatedOffset = 0;

    public FlingHandler(FlingOwner owner) {
        this.owner = owner;
        BitmapPool xHistory = new BitmapPool((byte) 3, false);
        xHistory.data = new TrackingBuffer();
        this.xVelocityHistory = xHistory;
        BitmapPool yHistory = new BitmapPool((byte) 6, false);
        yHistory.data = new VelocityBuffer();
        this.yVelocityHistory = yHistory;
    }

    public static void updateDecayState(FlingHandler handler, DragPosition dragPosition, long timestamp, long residualOffset, int flags) {
        // Bit 4 of the mask stands for an omitted residualOffset.
        if ((flags & 4) != 0) {
            residualOffset = 0L;
        }
        FlingOwner owner = handler.owner;
        ScrollStateData scrollStateDataObj = handler.scrollState;
        // The scroll state is created once and then overwritten in place on later calls.
        if (scrollStateDataObj == null) {
            scrollStateDataObj = new ScrollStateData();
            scrollStateDataObj.position = null;
            scrollStateDataObj.timestamp = Long.MAX_VALUE;
            scrollStateDataObj.active = false;
            handler.scrollState = scrollStateDataObj;
        }
        scrollStateDataObj.position = dragPosition;
        scrollStateDataObj.timestamp = timestamp;
        DecayAnimation anim = handler.decayAnimation;
        Orientation orientation = owner.orientation;
        // A new DecayAnimation receives only the orientation, while a reused one also takes
        // residualOffset.
        if (anim == null) {
            handler.decayAnimation = new DecayAnimation(orientation);
        } else {
            anim.orientation = orientation;
            anim.offset = residualOffset;
        }
        scrollStateDataObj.active = false;
        handler.activeState = scrollStateDataObj;
    }

    public final void resetState() {
        ResetState resetState = this.resetState;
        if (resetState == null) {
            TrackerStatus status = TrackerStatus.NotInitialized;
            resetState = new ResetState();
            resetState.status = status;
            resetState.active = false;
            this.resetState = resetState;
        }
        resetState.status = TrackerStatus.NotInitialized;
        resetState.active = false;
        this.activeState = resetState;
    }

    public final void updateDragState(DragPosition position, long timestamp, DecayAnimation animation) {
        DragState dragState = this.dragState;
        if (dragState == null) {
            dragState = new DragState();
            dragState.position = null;
            dragState.timestamp = Long.MAX_VALUE;
            this.dragState = dragState;
        }
        dragState.position = position;
        dragState.timestamp = timestamp;
        animation.offset = 0L;
        this.activeState = dragState;
    }

    public final void addVelocityPoint(DragPosition dragPosition, VelocitySample velocitySample, long delta) {
        FlingOwner owner = this.owner;
        long nowMillis = BiometricPromptHelper.frameClock(owner).nowMillis(0);
        long previousTimestamp = this.lastTimestamp;
        // The first point after construction adds nothing, because lastTimestamp still holds the
        // unset marker, and neither does a second point in the same frame. Otherwise the gap
        // between frames is added to accumulatedOffset.
        if (!Timestamp.isEqual(previousTimestamp, 9205357640488583168L) && !Timestamp.isEqual(nowMillis, previousTimestamp)) {
            this.accumulatedOffset = Timestamp.plus(this.accumulatedOffset, Timestamp.minus(nowMillis, previousTimestamp));
        }
        this.lastTimestamp = nowMillis;
        Orientation orientation = owner.orientation;
        orientation.getClass();
        Counter counter = FlingDefaults.DEFAULT;
        long axisBits;
        // delta packs two floats, the horizontal one in the high 32 bits and the vertical one in
        // the low 32 bits. Only the component along the owner's orientation is tested.
        if (!(orientation == Orientation.Vertical)) {
            axisBits = delta >> 32;
        } else {
            axisBits = delta & 4294967295L;
        }
        // Movements of 2 or less along the main axis are ignored entirely, with no tracking,
        // buffering or dispatch. Tracking needs velocityTracker to be set already, as onDragStop
        // does, or getVelocityTracker reports an error.
        if (Math.abs(Float.intBitsToFloat((int) axisBits)) > 2.0f) {
            WindowInsetsSidesConstants.trackPosition(getVelocityTracker(), dragPosition, owner.orientation, velocitySample, this.xVelocityHistory, this.accumulatedOffset);
            BitmapPool bitmapPool = this.yVelocityHistory;
            VelocityBuffer velocityBuffer = (VelocityBuffer) bitmapPool.data;
            int count = velocityBuffer.count;
            // The first three deltas are appended while size stays at 0. Once the buffer is full,
            // size walks slots 0, 1 and 2, and each new delta replaces the oldest, so deltas d1 to
            // d4 leave d4, d2, d3.
            if (count == 3) {
                int slot = bitmapPool.size;
                bitmapPool.size = slot + 1;
                if (slot >= 0 && slot < count) {
                    long[] values = velocityBuffer.values;
                    long replaced = values[slot];
                    values[slot] = delta;
                } else {
                    SuperCallHelper.fail("Index must be between 0 and size");
                    return;
                }
            } else {
                velocityBuffer.add(delta);
            }
            int size = bitmapPool.size;
            int index = 0;
            // Wraps the write index back to slot 0 after slot 2.
            if (size == 3) {
                bitmapPool.size = 0;
            }
            long[] samples = velocityBuffer.values;
            int sampleCount = velocityBuffer.count;
            float sumY = 0.0f;
            float sumX = 0.0f;
            for (int i = 0; i < sampleCount; i++) {
                sumX += Float.intBitsToFloat((int) (samples[i] >> 32));
            }
            int total = velocityBuffer.count;
            // Both means divide by the current count, so x components 3, 6 and 9 average to 6. The
            // means are repacked in the same high/low layout as delta.
            float meanX = sumX / total;
            while (index < total) {
                sumY += Float.intBitsToFloat((int) (samples[index] & 4294967295L));
                index++;
            }
            float meanY = sumY / velocityBuffer.count;
            long packed = (((long) Float.floatToRawIntBits(meanX)) << 32) | (Float.floatToRawIntBits(meanY) & 4294967295L);
            owner.dispatchFling(new FlingVelocity(packed, true));
        }
    }

    public final TaggedDispatcher getVelocityTracker() {
        TaggedDispatcher taggedDispatcher = this.velocityTracker;
        if (taggedDispatcher != null) {
            return taggedDispatcher;
        }
        CoroutineErrors.error("Velocity Tracker not initialized.");
        return null;
    }

    public final void onDragStop(DragPosition dragPosition, DragPosition endPosition, VelocitySample velocitySample, long origin) {
        // Created lazily here so getVelocityTracker succeeds on this path.
        if (this.velocityTracker == null) {
            this.velocityTracker = new TaggedDispatcher((byte) 8);
        }
        TaggedDispatcher velocityTracker = getVelocityTracker();
        FlingOwner flingOwner = this.owner;
        WindowInsetsSidesConstants.trackPosition(velocityTracker, dragPosition, flingOwner.orientation, velocitySample, this.xVelocityHistory, this.accumulatedOffset);
        // Reset after tracking, so the final position keeps its elapsed offset and the next drag
        // starts with none.
        this.accumulatedOffset = 0;
        long minus = Timestamp.minus(WindowInsetsSidesConstants.toOffset(endPosition, flingOwner.orientation, velocitySample), origin);
        // The lastTimestamp stamp and the offset dispatch happen only when the owner's
        // flingEnabled function answers true for FlingConfig2(1).
        if ((Boolean) flingOwner.flingEnabled.invoke(new FlingConfig2(1))) {
            this.lastTimestamp = BiometricPromptHelper.frameClock(flingOwner).nowMillis(0);
            flingOwner.dispatchFling(new FlingOffset(minus));
        }
        // Emptying the count and the write index makes the next gesture's averages start from no
        // samples.
        BitmapPool bitmapPool = this.yVelocityHistory;
        bitmapPool.size = 0;
        ((VelocityBuffer) bitmapPool.data).count = 0;
    }
}
