/*
 * Pairs a button label with the restrictions action sent to the view model when clicked.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

internal data class ButtonSpec(
    val text: String,
    val action: RestrictionsBase,
)
