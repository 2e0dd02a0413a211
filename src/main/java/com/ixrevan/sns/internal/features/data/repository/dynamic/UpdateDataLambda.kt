/*
 * Runs one load for a DataKeeper as the body of its launched job: passes the input and the held
 * value to the updater, then stores the outcome in the keeper's state.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class UpdateDataLambda<M>(
    private val keeper: DataKeeper<M>,
    val input: Boolean?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val previousValue = keeper.mutableState.value.getOrNull() as M?
        try {
            val newState = keeper.updater(input, previousValue)
            val updatedState = Success(newState)
            keeper.mutableState.value = updatedState
            AppLogger.d(
                keeper.tag, "DataKeeper ${keeper.tag} Updated", null
            )
        } catch (th: Throwable) {
            AppLogger.e(
                keeper.tag, "DataKeeper ${keeper.tag} Updating failed: ${th.message}", null
            )
            // The previous value is kept inside the failure, so readers still reach the last
            // successful data.
            val keeperState = Failure(th, previousValue)
            keeper.mutableState.value = keeperState
        }
    }
}
