/*
 * Keeps one piece of loaded data of type M as a DataState in a StateFlow and loads it on demand
 * through the updater. Callers go through refresh, which under the mutex launches at most one
 * UpdateDataLambda job at a time and then waits for it; that job writes Success or Failure back
 * into mutableState. The get methods return the held state when it has a value and otherwise
 * refresh first.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DataKeeper<M>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    val updater: suspend (Boolean?, M?) -> M,
    val tag: String
) {

    val mutableState = MutableStateFlow<DataState>(Empty())

    val state = mutableState

    private var updateJob: Job? = null

    private val stateMutex = Mutex()

    suspend fun refresh(input: Boolean?) {
        stateMutex.withLock {
            // Start a new update only when no other update is running
            if (updateJob?.isActive != true && updateJob?.isCompleted != false) {
                AppLogger.d(tag, "DataKeeper $tag Updating ...", null)
                updateJob = scope.launch(dispatcher, block = UpdateDataLambda(this, input))
            } else {
                AppLogger.d(tag, "DataKeeper $tag refresh: waiting for existing update job to finish", null)
            }
        }
        // Joined outside the lock so waiting callers do not block others from checking the job.
        updateJob?.join()
    }

    suspend fun refreshIfEmpty() {
        if (state.value.getValueOrLast() != null) {
            AppLogger.d(tag, "DataKeeper $tag refreshIfEmpty, no need to refresh", null)
        } else {
            AppLogger.d(tag, "DataKeeper $tag refreshIfEmpty, refreshing", null)
            refresh(null)
        }
    }

    suspend fun getOrThrow(): M {
        val currentValue = state.value.getOrNull()
        if (currentValue != null) return currentValue as M
        AppLogger.d(tag, "DataKeeper $tag getOrThrow, need to refresh, force=false", null)
        refresh(null)
        // A StateFlow always holds a value, so first() returns at once with the state left by the
        // finished update.
        return state.first().getOrThrow() as M
    }

    /**
     * force only skips the held-value check; the refresh that follows is the same either way.
     */
    suspend fun getAsResult(force: Boolean): DataState {
        if (!force) {
            val value = state.value
            if (value.getValueOrLast() != null) {
                return value
            }
        }
        AppLogger.d(tag, "DataKeeper $tag getAsResult, need to refresh, force=$force", null)
        refresh(null)
        return state.first()
    }

    fun update(newData: M) {
        AppLogger.d(tag, "DataKeeper $tag Update", null)
        mutableState.value = Success(newData)
    }

    fun clear() {
        AppLogger.d(tag, "DataKeeper $tag Cleared", null)
        mutableState.value = Empty()
    }
}
