/*
 * Pairs the entered phone string with whether it passed validation.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

data class PhoneInput(val phone: String, val isValid: Boolean)
