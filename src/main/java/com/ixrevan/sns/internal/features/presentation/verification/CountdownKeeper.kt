package com.ixrevan.sns.internal.features.presentation.verification

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import java.util.Locale

internal class CountdownKeeper(
    expiryBackend: SavedStateHandle, entries: MutableMap<String, Long>
) {

    companion object {
        /**
         * Trimmed and lowercased with a fixed locale, so " Abc" and "abc" share one entry on any
         * device locale.
         */
        private fun keyFor(id: String): String {
            return "countdown_id_${id.trim().lowercase(Locale.US)}"
        }
    }

    private val storage = ExpiringEntryStore(expiryBackend, entries)

    fun addCountdown(id: String, endTime: Long) {
        AppLogger.d("CountdownKeeper", "addCountdown id: $id, endTime: $endTime")
        storage[keyFor(id)] = endTime
    }

    /**
     * transformLatest restarts the countdown whenever the stored end time changes, so only the
     * latest end time is counted down.
     */
    fun countdownFlow(id: String): Flow<Long?> {
        return storage.flowFor(keyFor(id)).transformLatest(CountdownCollector(id = id, keeper = this))
    }

    fun removeCountdown(id: String) {
        AppLogger.d("CountdownKeeper", "removeCountdown id: $id")
        storage.remove(keyFor(id))
    }

    // Emits the milliseconds left until endTime about once a second, then zero.
    internal fun countdown(endTime: Long): Flow<Long?> = flow {
        var left = endTime - System.currentTimeMillis()
        // An end time already in the past emits only zero.
        while (left > 0) {
            emit(left)
            // Sleeps at most the time left, so the last tick lands near endTime; for example 2500
            // ms left waits 1000, 1000, then 500.
            delay(minOf(left, 1000L))
            left = endTime - System.currentTimeMillis()
        }
        emit(0L)
    }
}
