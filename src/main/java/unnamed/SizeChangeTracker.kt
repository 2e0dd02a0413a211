/*
 * Passes a Duration2 through three stages: the tracker's preConsume, the owner's consume on what
 * remains, and the tracker's postConsume on the owner's leftover, then builds the result from the
 * input and those three results.
 */
package unnamed

class SizeChangeTracker(private val owner: SizeTrackerOwner) {

    suspend operator fun invoke(value: Duration2): Duration2 {
        val currentTime = value.value
        val mark = owner.tracker.preConsume(currentTime)
        val duration = Duration2.minus(currentTime, mark.value)
        val markedDuration = owner.consume(duration).value
        val finalMark = owner.tracker.postConsume(Duration2.minus(duration, markedDuration), markedDuration)
        val remaining = Duration2.minus(currentTime, Duration2.minus(markedDuration, finalMark.value))
        return Duration2(remaining)
    }
}
