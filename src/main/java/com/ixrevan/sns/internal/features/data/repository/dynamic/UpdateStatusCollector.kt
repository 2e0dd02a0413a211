/*
 * Refreshes the applicant and, if its level name changed to a non-null value, also reloads config
 * and strings. It then pushes the current data through the owner's updateDataFlow. Any failure is
 * caught and logged, so callers never see an exception.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class UpdateStatusCollector(private val owner: DataRepositoryImpl) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The level name is read before the refresh so it can be compared afterwards.
            val status = owner.applicantKeeper.getOrThrow()
            val levelName = status?.levelName
            owner.applicantKeeper.refresh(null)
            val updatedApplicant = owner.applicantKeeper.getOrThrow()
            val updatedLevelName = updatedApplicant?.levelName
            // For example, "a" to "b" and null to "b" count as changes, but "a" to null does not.
            val levelChanged = updatedLevelName != levelName && updatedLevelName != null
            AppLogger.d(
                "DataRepository",
                "level changed ${levelChanged} ${if (levelChanged) "${levelName} -> $updatedLevelName" else ""}",
                null
            )
            if (levelChanged) {
                // refresh config and strings
                owner.configKeeper.refresh(true)
                owner.stringsKeeper.refresh(null)
            }
            //update current
            owner.updateDataFlow()
        } catch (th: Throwable) {
            AppLogger.d("DataRepository", "updateDocumentStatusAndApplicant: update error ${th.message}", null)
            AppLogger.v("DataRepository", "update exception: $th")
        }
    }
}
