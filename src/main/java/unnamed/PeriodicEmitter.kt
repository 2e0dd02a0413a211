/*
 * Sends sharing commands to a collector. Any positive count emits START at once. Otherwise the
 * emitter waits out the delays and finishes by resetting the replay cache.
 */
package unnamed

class PeriodicEmitter(private val target: PeriodicOwner) {
    suspend operator fun invoke(collector: Emitter, count: Int) {
        if (count > 0) {
            collector.emit(StartMarker.START)
            return
        }
        Delayer.delay(target.initialDelay)
        // With a zero duration, STOP and the second wait are skipped.
        if (target.duration > 0) {
            collector.emit(StartMarker.STOP)
            Delayer.delay(target.duration)
        }
        collector.emit(StartMarker.STOP_AND_RESET_REPLAY_CACHE)
    }
}
