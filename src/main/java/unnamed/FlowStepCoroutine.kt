/*
 * Wraps a FlowStep, runs it, and builds UiState values.
 */
package unnamed

class FlowStepCoroutine(private val payload: FlowStep) {
    fun emitState(value: FlowValue, flag: Boolean): UiState = UiState(value, flag)
    suspend fun run() {
        payload.execute()
    }
}
