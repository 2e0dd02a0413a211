package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** The applicant, its review and the state of each document step. */
@Serializable
data class ApplicantWithIdDocsStatus(
    val id: String? = null,
    val review: Review? = null,
    val steps: Map<String, StepStatus> = emptyMap(),
) {
    @Serializable
    data class Review(
        val reviewStatus: String? = null,
        val reviewResult: ReviewResult? = null,
    )

    @Serializable
    data class ReviewResult(
        val reviewAnswer: String? = null,
        val reviewRejectType: String? = null,
    )

    @Serializable
    data class StepStatus(
        val status: String? = null,
    )
}

/** An applicant action's status has the same shape as the applicant's. */
typealias ApplicantActionStatus = ApplicantWithIdDocsStatus
