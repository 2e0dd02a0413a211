package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** Asks for a confirmation code for an identifier: type is email or phone. */
@Serializable
data class IdentifierRequest(val type: String, val value: String)
