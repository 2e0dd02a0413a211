/*
 * Screen state for entering a verification code, with display texts, an optional code length,
 * identifier and id.
 */
package com.ixrevan.sns.internal.features.presentation.verification

data class VerifyCode(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val timer: CharSequence?,
    val resendButton: CharSequence?,
    val verificationCodeLength: Int?,
    val error: CharSequence?,
    val identifier: String,
    val id: String
) : VerificationScreenBase()
