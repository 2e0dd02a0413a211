/*
 * Caches chart values per epic with an expiry, and reports when a refresh is needed.
 */
package com.velrilio.widgets.lib.domain.repository

interface ChartCacheRepository {

    suspend fun isUpdateNeeded(epic: String): Boolean

    suspend fun getChart(epic: String): List<Float>

    suspend fun storeChart(epic: String, expiry: Long, values: List<Float>)
}
