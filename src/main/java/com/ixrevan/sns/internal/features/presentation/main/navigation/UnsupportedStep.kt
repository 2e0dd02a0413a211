/*
 * A StepNavigationError that holds the marker of a step the router cannot open; it reports that
 * marker and builds its exception through NavigationExceptions.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationMarker

internal data class UnsupportedStep(
    private val stepType: NavigationMarker,
) : StepNavigationError {
    override fun getType(): NavigationMarker = stepType

    override fun createException(): Exception = NavigationExceptions.toException(this)
}
