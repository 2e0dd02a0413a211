/*
 * Fetches the current restriction and maps the Result into a marker: Blocked when a restriction
 * comes back, NoRestriction when success carries null, and UpdateFailed with the throwable on
 * failure, which the view model's retry then branches on.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl

internal class RestrictionsLoader(
    private val repository: CommonRepository,
) {

    suspend fun load(): RestrictionsMarker {
        // Assumes the repository is DataRepositoryImpl; a success with null means no
        // restriction.
        return (repository as DataRepositoryImpl).fetchRestriction().fold(
            onSuccess = { restriction ->
                restriction?.let {
                    Blocked(it)
                } ?: NoRestriction
            },
            onFailure = { UpdateFailed(it) },
        )
    }
}
