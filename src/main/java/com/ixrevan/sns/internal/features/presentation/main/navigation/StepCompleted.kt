/*
 * Navigation event for a completed step, with its level name and cancel flag.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal data class StepCompleted(
    val idDocSetType: String,
    val levelName: String?,
    val isCancelled: Boolean,
) : NavigationEvent
