package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

/** The code that confirms the signature. */
@Serializable
data class ESignParams(val code: String)
