package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignOtp

/**
 * The phone, OTP and error can each be null, for example before a code has been sent.
 */
internal data class OtpView(
    val phone: String?,
    val otp: ESignOtp?,
    val error: String?
) : ESignState()
