/*
 * Wraps a document type string; name returns the same value.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A document's type (idDocType) as the server names it: ID_CARD, PASSPORT... */
data class CapturedImage(val value: String) {
    val name: String get() = value
}
