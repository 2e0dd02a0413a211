/*
 * Calls stringsKeeper.refreshIfEmpty and returns Unit, so callers get no result back.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal class SyncFlagsSuspend(
    private val `$this`: DataRepositoryImpl,
) {
    suspend operator fun invoke(): Unit = Unit.also {
        `$this`.stringsKeeper.refreshIfEmpty()
    }
}
