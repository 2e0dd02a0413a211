/*
 * Serves a market's chart points from a cache and refills the cache from the API when the cache
 * reports it stale. Both writers stamp entries to expire 10 seconds after the next 5-minute
 * wall-clock boundary.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.repository.ApiRepository
import com.velrilio.widgets.lib.domain.repository.ChartCacheRepository
import java.util.concurrent.TimeUnit

internal class ChartUseCase(
    private val chartCache: ChartCacheRepository,
    private val apiRepository: ApiRepository
) {

    suspend fun getMarketChart(epic: String): List<Float> {
        return chartCache.getChart(epic)
    }

    suspend fun requestMarketChart(
        session: CapitalSession,
        mode: CapitalMode,
        epic: String
    ) {
        if (!chartCache.isUpdateNeeded(epic)) {
            // has valid cache
            return
        }

        // add gap once at least 5-minute timeframe
        val gap = TimeUnit.SECONDS.toMillis(10)

        // 5-minute cache
        val interval = 300000L

        // Rounds now down to a 5-minute multiple, then adds one step. At 1,000,000 ms,
        // 1,000,000/300,000 = 3, so the expiry is 1,200,000, and it is stored as 1,210,000 with
        // the gap.
        val cacheExpiryTime = (System.currentTimeMillis() / interval + 1) * interval

        // If this throws, nothing is stored and the error reaches the caller.
        val result = apiRepository.requestChart(session, mode, epic)

        chartCache.storeChart(
            epic,
            cacheExpiryTime + gap,
            result
        )
    }

    /**
     * Stores the given values under the same expiry rule without calling the API.
     */
    suspend fun testSetChartData(
        epic: String,
        values: List<Float>
    ) {
        // 5-minute cache
        val interval = 300000L

        // add gap once at least 5-minute timeframe
        val gap = TimeUnit.SECONDS.toMillis(10)

        // current cache expiration time
        val cacheExpiryTime = (System.currentTimeMillis() / interval + 1) * interval

        chartCache.storeChart(
            epic,
            cacheExpiryTime + gap,
            values
        )
    }
}
