package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

@Serializable
class ESignDocumentRequest
