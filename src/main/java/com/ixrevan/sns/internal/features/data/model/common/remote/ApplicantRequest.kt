package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** A confirmation's request body: the code the applicant entered, or why a check could not be done. */
@Serializable
data class ApplicantRequest(
    val data: ApplicantRequestData? = null,
    val applicantInfo: ApplicantRequestData? = null,
)
