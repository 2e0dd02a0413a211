/*
 * Describes a stack screen for an instructions step and scene, with an optional document type and
 * country. Parcelize generates its parcel code.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class InstructionsNavigation(
    val step: String,
    val scene: String,
    val documentType: String?,
    val countryCode: String?,
) : StackScreen {
    override fun toString(): String =
        "Instructions(step=$step, scene=$scene, documentType=$documentType, countryCode=$countryCode)"
}
