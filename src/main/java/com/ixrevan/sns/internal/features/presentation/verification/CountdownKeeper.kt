/*
 * Keeps countdown end times per id in an expiring store backed by SavedStateHandle, and exposes
 * each one as a flow of remaining seconds. addCountdown and removeCountdown write the entry under
 * a normalised key. countdownFlow watches that key, and CountdownCollector restarts the ticker
 * whenever the stored end time changes.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import java.util.Locale

internal class CountdownKeeper(
    expiryBackend: SavedStateHandle, entries: MutableMap<String, Long>
) {

    companion object {
        private fun keyFor(id: String): String {
            // Trims and lowercases the id, so " Phone " and "phone" both map to countdown_id_phone
            // and share one entry.
            return "countdown_id_${id.trim().lowercase(Locale.US)}"
        }
    }

    private val storage = ExpiringEntryStore(expiryBackend, entries)

    fun addCountdown(id: String, endTime: Long) {
        AppLogger.d("CountdownKeeper", "addCountdown id: $id, endTime: $endTime")
        storage[keyFor(id)] = endTime
    }

    fun countdownFlow(id: String): Flow<Long?> {
        // transformLatest cancels a running countdown as soon as a new value is stored for the
        // key.
        return storage.flowFor(keyFor(id)).transformLatest(CountdownCollector(id = id, keeper = this))
    }

    fun removeCountdown(id: String) {
        AppLogger.d("CountdownKeeper", "removeCountdown id: $id")
        storage.remove(keyFor(id))
    }

    // The whole seconds left until endTime, about once a second, then null: what the screens reading it show.
    internal fun countdown(endTime: Long): Flow<Long?> = flow(CountdownTicker(endTime))
}
