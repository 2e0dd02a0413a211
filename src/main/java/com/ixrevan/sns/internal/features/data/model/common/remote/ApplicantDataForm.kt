package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The applicant data form's values as sent with PATCH applicantData: field id to value. */
@Serializable
data class ApplicantDataForm(val fields: Map<String, String?>)
