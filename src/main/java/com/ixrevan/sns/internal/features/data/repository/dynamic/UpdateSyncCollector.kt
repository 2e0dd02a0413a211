/*
 * Passes the given scope straight to the owner's chainUpdate, which does the actual work.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import kotlinx.coroutines.CoroutineScope

internal class UpdateSyncCollector(private val owner: DataRepositoryImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.chainUpdate(scope)
    }
}
