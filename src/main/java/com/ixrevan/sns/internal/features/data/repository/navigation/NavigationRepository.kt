/*
 * Wraps the navigation calls in Result: each method makes one request, captures a thrown exception
 * as a failure, and maps a successful DTO through NavigationMapper.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.ServerNavigationState

internal class NavigationRepository(
    private val api: NavigationApi,
    mapper: NavigationMapper
) {
    /**
     * The version is sent in the request body; an exception thrown while mapping is not captured
     * by map and reaches the caller.
     */
    suspend fun goBack(version: String): Result<ServerNavigationState> = runCatching {
        api.back(ServerNavigationMoveRequest(version))
    }.map { dto ->
        NavigationMapper.toNavigation(dto)
    }

    suspend fun goNext(version: String): Result<ServerNavigationState> = runCatching {
        api.next(ServerNavigationMoveRequest(version))
    }.map { dto ->
        NavigationMapper.toNavigation(dto)
    }

    suspend fun fetchState(full: Boolean): Result<ServerNavigationState> = runCatching {
        api.state(full)
    }.map { dto ->
        NavigationMapper.toNavigation(dto)
    }
}
