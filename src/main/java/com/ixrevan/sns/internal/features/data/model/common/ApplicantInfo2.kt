package com.ixrevan.sns.internal.features.data.model.common

/** The applicant step a navigation target stands for. */
data class ApplicantInfo2(val type: String)
