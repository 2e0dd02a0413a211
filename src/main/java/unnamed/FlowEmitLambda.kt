/*
 * Runs one of three suspend actions chosen by kind. Kind 0 waits on the host's timer for value,
 * kind 1 emits value to the source's events, and any other kind wraps value in LongValue and
 * updates the target.
 */
package unnamed

class FlowEmitLambda(
    private val input: Any?,
    private val value: Long,
    private val kind: Byte
) : suspend (WorkScope) -> Unit {

    override suspend fun invoke(scope: WorkScope) {
        when (kind.toInt()) {
            0 -> {
                val host = input as TimeoutHost
                host.timer.await(value)
            }
            1 -> {
                val source = input as TimeEventSource
                source.events.emit(value)
            }
            else -> {
                val valueTarget = input as ValueTarget
                valueTarget.update(LongValue(value), UpdateModes.DEFAULT)
            }
        }
    }
}
