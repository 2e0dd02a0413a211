package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

/** The applicant's acceptance of the documents, {"accepted": true}. */
@Serializable
data class ESignAcceptRequest(val agreement: Map<String, Boolean>)
