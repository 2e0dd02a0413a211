/*
 * Plain value holder pairing a country key and ID document type with its sideness.
 */
package com.ixrevan.sns.internal.features.domain.documents

data class DocumentInfo(
    val countryKey: String,
    val idDocType: String,
    val sideness: DocumentSideness
)
