package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

@Serializable
class ApplicantResponseEnvelope
