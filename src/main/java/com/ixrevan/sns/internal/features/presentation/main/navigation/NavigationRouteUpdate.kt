/*
 * When invoked, asks the router's repository to go next for the session.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal class NavigationRouteUpdate(
    private val router: ServerNavigationRouter,
) {

    suspend operator fun invoke(sessionId: String) =
        router.repository.goNext(sessionId)
}
