/*
 * A NavigationResult that asks for the instructions screen described by an InstructionsNavigation.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.internal.core.presentation.screen.navigation.InstructionsNavigation

internal data class Show(
    val screen: InstructionsNavigation,
) : NavigationResult
