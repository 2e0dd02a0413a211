/*
 * Immutable snapshot that the fragment renders: texts, pin length, resend label and flag, and
 * error.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import com.ixrevan.sns.core.presentation.base.BaseEffect

internal data class OtpInputViewState(
    val title: String?,
    val subTitle: String?,
    val pinLength: Int,
    val resendButton: String?,
    val isResendEnabled: Boolean,
    val error: String?
) : BaseEffect
