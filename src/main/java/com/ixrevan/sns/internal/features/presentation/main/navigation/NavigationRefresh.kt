package com.ixrevan.sns.internal.features.presentation.main.navigation

/**
 * Reloads the state by calling fetchState with true, and ignores sessionId.
 */
internal class NavigationRefresh(
    private val router: ServerNavigationRouter,
) {

    // The session id is accepted but not needed for a refresh.
    suspend operator fun invoke(sessionId: String) =
        router.repository.fetchState(true)
}
