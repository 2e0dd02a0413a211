package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The SDK's configuration for this applicant's flow as the server gives it. */
@Serializable
data class SdkConfig(
    val locale: String? = null,
    val country: String? = null,
    val strings: Map<String, String>? = null,
    /** The eKYC sources by country. */
    val ekycSources: Map<String, List<SourceOption>>? = null,
    /** The intro screens' content by step, then by scene. */
    val introScreens: Map<String, Map<String, JsonObject>>? = null,
    /** The countries a phone number can be of, names by code, and their phone masks by code. */
    val countries: Map<String, String>? = null,
    val phoneMasks: Map<String, com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask>? = null,
)

/** A config the flow can run on: one for a language. */
internal fun SdkConfig.isValid(): Boolean = locale != null
