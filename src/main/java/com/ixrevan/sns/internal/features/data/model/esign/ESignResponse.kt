package com.ixrevan.sns.internal.features.data.model.esign

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import kotlinx.serialization.Serializable

/**
 * Where an e-signature stands: [step] is provideData (its [fields]), agreement (its [documents] and
 * their agreements) or otp (the code went to [recipient]); [status] is ACTION_REQUIRED, COMPLETED or
 * REJECTED.
 */
@Serializable
data class ESignResponse(
    val status: String? = null,
    val step: String? = null,
    val fields: List<FieldDescriptor> = emptyList(),
    val documents: List<ESignDocumentEntry> = emptyList(),
    val recipient: String? = null,
)
