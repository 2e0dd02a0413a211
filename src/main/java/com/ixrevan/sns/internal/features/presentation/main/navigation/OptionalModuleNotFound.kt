package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationType

/**
 * A step that needs an optional module absent from the classpath.
 */
internal data class OptionalModuleNotFound(
    override val type: NavigationType,
) : NavigationError2
