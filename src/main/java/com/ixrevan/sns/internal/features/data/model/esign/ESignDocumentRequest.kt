package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

/** The data the document is made with: one map of field id to value an item. */
@Serializable
data class ESignDocumentRequest(val items: List<Map<String, String?>>)
