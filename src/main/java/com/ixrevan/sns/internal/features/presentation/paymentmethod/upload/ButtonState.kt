/*
 * Title and optional action for the primary button; null disables it.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

internal data class ButtonState(
    val title: CharSequence?,
    val action: Action?
)
