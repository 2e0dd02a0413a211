/*
 * The code and inspection id nested in an ApplicantRequest, both optional.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

@Serializable
data class ApplicantRequestData(
    val code: String? = null,
    val inspectionId: String? = null,
)
