package com.ixrevan.sns.internal.features.data.model.common

import java.io.Serializable

/** A document set type as the server names it (IDENTITY, SELFIE, PROOF_OF_RESIDENCE...). */
data class DocumentType(val value: String) : Serializable
