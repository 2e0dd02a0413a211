/*
 * Pairs a phone string with a flag saying whether it passed validation.
 */
package com.ixrevan.sns.internal.features.presentation.verification

internal data class PhoneInput(
    val phone: String,
    val isValid: Boolean
)
