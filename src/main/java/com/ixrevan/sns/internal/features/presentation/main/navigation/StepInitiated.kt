/*
 * Navigation event marking that the step for a document set type was initiated.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal data class StepInitiated(
    val idDocSetType: String
) : NavigationEvent
