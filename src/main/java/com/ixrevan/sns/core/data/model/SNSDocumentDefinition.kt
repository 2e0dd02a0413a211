package com.ixrevan.sns.core.data.model

/** A document the host asks for in a document step: its type, and its issuing country where given. */
data class SNSDocumentDefinition(val idDocType: String, val country: String? = null)
