/*
 * Holds the current window state in a flow that starts empty and lets collectors observe each
 * change.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StateHolder {

    private val state = MutableStateFlow<WindowState>(InitialState.Empty)

    suspend fun collect(collector: FlowCollector<WindowState>) = state.collect(collector)

    val value get() = state.value

    fun updateState(state: WindowState) {
        // update may rerun this lambda under contention; ready and empty states are always
        // replaced, payloads only by strictly higher priority (2 against a current 2 keeps the
        // current one), and pending states never.
        this.state.update { currentValue ->
            when (currentValue) {
                is ReadyState,
                InitialState.Empty -> state

                is PayloadWrapper -> {
                    // only a higher-priority state replaces the current payload
                    if (state.priority > currentValue.priority) {
                        state
                    } else {
                        currentValue
                    }
                }

                is PendingState -> currentValue

                else -> SuperCallHelper.exhaustive()
            }
        }

    }

}
