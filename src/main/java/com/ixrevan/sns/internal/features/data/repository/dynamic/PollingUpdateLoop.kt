/*
 * Repeats an update on a timer while the given scope is active. Each round reads the period,
 * waits, then launches a chain update in the scope, so the loop does not wait for it.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class PollingUpdateLoop(private val owner: DataRepositoryImpl) {
    suspend fun run(scope: CoroutineScope) {
        while(scope.isActive) {
            // The period is reread every round and raised to at least one second, so zero or
            // negative values wait 1000 ms.
            val seconds = DynamicStore.Companion.parse().periodSec.coerceAtLeast(1L)
            delay((seconds * 1000L).milliseconds)
            // Stops here if the scope was cancelled during the wait, before any update starts.
            scope.ensureActive()
            AppLogger.d("DataRepository", "Manually updating data", null)
            scope.launch { UpdateSyncRunner(owner)(this) }
        }
    }
}
