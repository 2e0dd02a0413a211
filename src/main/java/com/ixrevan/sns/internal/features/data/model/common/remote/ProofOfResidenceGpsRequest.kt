package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The address the applicant confirmed for the GPS proof of residence: field to value. */
@Serializable
data class ProofOfResidenceGpsRequest(val address: Map<String, String?>)
