package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import kotlinx.coroutines.flow.update

// Passes the action to its handler for the host's target.
class WidgetActionCoroutine(private val handler: WidgetActionHandler, private val host: WidgetHost, private val token: String, private val value: String) {

    suspend fun run(): Unit {
        handler.handle(host, host.config.target, token, value)
    }
}

// Sends the chart frame to the updater, then queues a refresh request on every holder.
class ChartFrameUpdateCoroutine(private val host: WidgetHost, private val token: String, private val frame: WidgetChartFrame, private val holders: List<WidgetStateHolder>) {

    suspend fun run(): Unit {
        // The cast throws if the shared updater value is not a ChartFrameUpdater.
        val updater = ChartFrameSource.frameUpdater.value as ChartFrameUpdater
        updater.update(host, host.config.target, token, frame)
        // The state update returns the value unchanged; only the requests flow gains a
        // RefreshRequest for each holder.
        for (holder in holders) {
            holder.stateFlow.update { it }
            holder.requestsFlow.update { it + RefreshRequest }
        }
    }
}
