/*
 * Input field state; inputDisabled has no default, so every caller must choose it.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

data class InputState(
    val initialValue: CharSequence? = null,
    val hint: CharSequence? = null,
    val error: CharSequence? = null,
    val inputDisabled: Boolean,
)
