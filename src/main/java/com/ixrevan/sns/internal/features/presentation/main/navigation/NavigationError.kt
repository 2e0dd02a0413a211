/*
 * Navigation event reporting a failure cause for a given document set type.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal data class NavigationError(
    val cause: Throwable,
    val idDocSetType: String,
) : NavigationEvent {

    override fun toString(): String = "Error(cause=$cause, idDocSetType=$idDocSetType)"
}
