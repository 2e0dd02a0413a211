/*
 * Wraps the owner's chainUpdate as a callable object; the polling loop creates one of these per
 * round.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import kotlinx.coroutines.CoroutineScope

internal class UpdateSyncRunner(private val owner: DataRepositoryImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.chainUpdate(scope)
    }
}
