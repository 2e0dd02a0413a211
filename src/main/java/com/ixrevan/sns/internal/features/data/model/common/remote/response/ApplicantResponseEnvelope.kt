package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** A proof-of-address step's settings: the default and those per applicant profile key. */
@Serializable
internal class ApplicantResponseEnvelope(
    val applicant: PoaSettingsResponse? = null,
    val applicants: Map<String, PoaSettingsResponse>? = null,
)
