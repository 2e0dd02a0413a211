/*
 * A StepNavigationError for a step whose optional module is absent; it reports the stored step
 * type and builds its exception through NavigationExceptions.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationMarker

internal data class OptionalModuleNotFound(
    private val stepType: NavigationMarker,
) : StepNavigationError {
    override fun getType(): NavigationMarker = stepType

    override fun createException(): Exception = NavigationExceptions.toException(this)
}
