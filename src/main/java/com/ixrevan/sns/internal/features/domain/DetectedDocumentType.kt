/*
 * Holds a detected country key, document type and sideness; toString labels them "Result" rather
 * than the class name.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness

internal data class DetectedDocumentType(
    val countryKey: String,
    val idDocType: String,
    val sideness: DocumentSideness,
) {
    override fun toString(): String =
        "Result(countryKey=$countryKey, idDocType=$idDocType, sideness=$sideness)"
}
