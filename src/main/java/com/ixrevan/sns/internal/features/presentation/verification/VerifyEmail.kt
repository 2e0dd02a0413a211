/*
 * Screen state for email entry: display texts, a prefilled value, a primary button spec and
 * whether input is disabled.
 */
package com.ixrevan.sns.internal.features.presentation.verification

internal data class VerifyEmail(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val initialValue: CharSequence?,
    val hint: CharSequence?,
    val error: CharSequence?,
    val primaryButton: ButtonSpec,
    val footer: CharSequence?,
    val inputDisabled: Boolean,
) : VerificationScreenBase()
