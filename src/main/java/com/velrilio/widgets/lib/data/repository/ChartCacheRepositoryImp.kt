/*
 * Serves per-epic chart series from an in-memory map backed by the Room store, filling the map
 * lazily on reads and writing through on stores. getChart returns any cached series regardless of
 * expiry, while isUpdateNeeded compares the stored expiry with the current time, so callers check
 * freshness before reading.
 */
package com.velrilio.widgets.lib.data.repository

import com.velrilio.widgets.lib.domain.model.db.ChartItem
import com.velrilio.widgets.lib.domain.repository.ChartCacheRepository
import com.velrilio.widgets.lib.domain.repository.RoomRepository
import java.util.concurrent.ConcurrentHashMap

internal class ChartCacheRepositoryImp(
    private val roomRepository: RoomRepository,
) : ChartCacheRepository {

    /**
     * Keyed by epic; each value pairs an expiry timestamp in epoch milliseconds, as compared with
     * System.currentTimeMillis, with the series.
     */
    private val map = ConcurrentHashMap<String, Pair</*expiry*/Long, /*chart*/List<Float>>>()

    override suspend fun getChart(epic: String): List<Float> {
        map[epic]?.let { (_, chart) -> return chart }

        roomRepository.getChartByEpic(epic)?.let { (_, expiry, chart) ->
            map[epic] = expiry to chart
            return chart
        }
        return emptyList()
    }

    override suspend fun isUpdateNeeded(epic: String): Boolean {
        map[epic]?.let { (expiry, _) -> return expiry <= System.currentTimeMillis() }
        roomRepository.getChartByEpic(epic)?.let { (_, expiry, chart) ->
            if (expiry > System.currentTimeMillis()) {
                map[epic] = expiry to chart
                return false
            }
        }
        return true
    }

    override suspend fun storeChart(epic: String, expiry: Long, values: List<Float>) {
        val chartItem = ChartItem(epic, expiry, values)
        map[epic] = expiry to values
        roomRepository.insertChartItem(chartItem)
    }
}
