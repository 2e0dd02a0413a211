/*
 * E-sign state for one-time code entry, with nullable phone, OTP data and error.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.presentation.screen.Otp

internal data class OtpView(
    val phone: String?,
    val otp: Otp?,
    val error: String?
) : ESignState()
