/*
 * Refreshes a cached chart for a symbol and frame only when the repository says it is due, loading
 * it on the client context's dispatcher and saving it with an expiry; fetchClosePrices maps stored
 * points to their close values.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame

class WidgetChartUpdater(
    private val chartRepository: ChartRepository,
    private val scope: ClientContext
) {

    companion object {
        private const val FIVE_MINUTES = 5 * 60 * 1000L
    }

    suspend fun refreshChart(
        client: MarketDataClient,
        mode: AccountMode,
        symbol: String,
        frame: WidgetChartFrame,
    ) {
        if (!chartRepository.shouldRefresh(symbol, frame)) {
            return
        }
        val currentTime = System.currentTimeMillis()

        // Start of the next five-minute slot.
        val taskCancellationTime =
            FIVE_MINUTES * (currentTime / FIVE_MINUTES + 1)

        val request = ChartRequestParams(client, mode, symbol, frame)
        val expiryMargin = 10_000L
        val chart = CoroutineLauncher.runIn(scope.dispatcher) {
            scope.loadChart(request)
        }
        // At 400,000 ms the next slot starts at 600,000, so the chart is saved expiring at
        // 610,000.
        val expiresAt = taskCancellationTime + expiryMargin
        chartRepository.saveChart(symbol, frame, expiresAt, chart)
    }

    suspend fun fetchClosePrices(
        symbol: String,
        frame: WidgetChartFrame,
    ): List<Float> {
        return chartRepository.fetchPrices(symbol, frame).map { it.close }
    }
}
