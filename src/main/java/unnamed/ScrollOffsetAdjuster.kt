/*
 * Animates from the owner's current position to the offset the measure reports for the argument.
 * It passes the limit and the owner's motion spec, and a ProgressUpdate callback feeds steps to
 * the receiver.
 */
package unnamed

class ScrollOffsetAdjuster(private val owner: OffsetController, private val limit: Float) {

    suspend fun adjust(state: OffsetReceiver, measure: OffsetMeasure, arg: Any?) {
        val desiredOffset = measure.offsetFor(arg)

        // A NaN target means no offset is known, so nothing is animated.
        if (desiredOffset.isNaN()) {
            return
        }

        // Seeded with the start position and handed to the step callback.
        val anchor = TextPosition()

        val currentPosition = owner.positionState as PositionCell
        // A NaN current position starts the motion from 0.
        val effectivePosition = if (currentPosition.current().isNaN()) 0.0f else currentPosition.current()
        anchor.value = effectivePosition

        val motionSource = owner.motion as SpecSource
        val durationMs = (motionSource.config as MotionConfig).spec

        MotionRunner.animate(
            effectivePosition,
            desiredOffset,
            limit,
            durationMs,
            ProgressUpdate(state, anchor, 0),
        )
    }
}
