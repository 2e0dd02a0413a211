package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/**
 * Where an eKYC check stands: its confirmation (how the applicant confirms and its id) and its
 * status; OAuth sources give the page to open, eID sources what the card reading needs.
 */
@Serializable
data class EkycResponse(
    val confirmationId: String? = null,
    val confirmationType: ConfirmationType? = null,
    val status: EKycFlowStatus? = null,
    val oauthUrl: String? = null,
    val callbackUrl: String? = null,
    val eidMobileToken: String? = null,
    val eidUrl: String? = null,
    val eidCertificatePem: String? = null,
)
