package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationType

/**
 * A step type that has no screen on this client.
 */
internal data class UnsupportedStep(
    override val type: NavigationType,
) : NavigationError2
