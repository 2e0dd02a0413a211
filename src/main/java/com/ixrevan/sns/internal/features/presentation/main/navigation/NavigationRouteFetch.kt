/*
 * When invoked, asks the router's repository to go back for the session.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal class NavigationRouteFetch(
    private val router: ServerNavigationRouter,
) {

    suspend operator fun invoke(sessionId: String) =
        router.repository.goBack(sessionId)
}
