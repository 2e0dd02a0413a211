package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** What became of a document's chip: the uploaded image it belongs to and the reading's [errors]. */
@Serializable
class NfcRequest(
    val imageId: String? = null,
    val country: String? = null,
    val idDocType: String? = null,
    val errors: List<String>? = null,
)
