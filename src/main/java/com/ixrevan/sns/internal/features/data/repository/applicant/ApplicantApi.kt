package com.ixrevan.sns.internal.features.data.repository.applicant

/** The applicant endpoints as the repositories' service. */
internal class ApplicantApi(val api: ApplicantApi2) : ApplicantRepositoryMarker
