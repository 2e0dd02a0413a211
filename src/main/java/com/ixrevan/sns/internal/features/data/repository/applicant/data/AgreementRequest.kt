/*
 * Request body that kotlinx.serialization encodes as a JSON object holding the agreements list.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant.data

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement

import kotlinx.serialization.Serializable as SerializableAnnotation

@SerializableAnnotation
internal data class AgreementRequest(
    val agreements: List<Agreement>
)
