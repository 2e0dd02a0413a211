/*
 * Response body for an agreement call; the null default lets replies without an agreement field
 * still decode.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement

import kotlinx.serialization.Serializable as SerializableAnnotation

@SerializableAnnotation
internal data class AgreementResponse(
    val agreement: Agreement? = null
)
