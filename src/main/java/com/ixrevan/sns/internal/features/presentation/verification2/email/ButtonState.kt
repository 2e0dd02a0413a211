/*
 * Text and enabled flag for a button; by default it has no text and is disabled.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

data class ButtonState(
    val text: CharSequence? = null,
    val enabled: Boolean = false,
)
