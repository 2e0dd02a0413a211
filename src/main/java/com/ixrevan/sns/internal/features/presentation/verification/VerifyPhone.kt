/*
 * Screen state for phone entry, like the email screen, but it carries a VerificationStatusModel
 * for the country result instead of a hint.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.features.domain.VerificationStatusModel

internal data class VerifyPhone(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val initialValue: CharSequence?,
    val countryResultData: VerificationStatusModel,
    val error: CharSequence?,
    val primaryButton: ButtonSpec,
    val footer: CharSequence?,
    val inputDisabled: Boolean,
) : VerificationScreenBase()
