/*
 * Navigation event carrying the document step to open, printed as Navigate(event=…).
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.presentation.main.DocumentStep

internal data class NavigateTo(
    val event: DocumentStep
) : NavigationEvent {

    override fun toString(): String = "Navigate(event=$event)"
}
