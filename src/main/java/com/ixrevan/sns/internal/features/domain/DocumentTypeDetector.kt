/*
 * Guesses the country, document type and sideness of a captured document, starting from the
 * current applicant's countries. When the applicant lists exactly one country, that country is
 * kept and the document type comes from the validation use case's keys for it. Sideness is
 * resolved from the document in that branch only; the fallback path leaves it UNKNOWN.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdDocTypeConstants
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.log.AppLogger

internal class DocumentTypeDetector(
    private val dynamicRepository: DynamicRepository,
    private val countryDetector: DocumentValidationUseCase,
    private val sidenessDetector: DocumentSidenessResolver,
) {

    suspend fun detect(document: Document, country: String?): DetectedDocumentType {
        AppLogger.d("DocCapture", "Try guess country and idDocType")

        var sideness = DocumentSideness.UNKNOWN
        // The repository must be a DataRepositoryImpl or the cast throws; a null applicant is
        // allowed and sends detection to the fallback path.
        val applicant = (dynamicRepository as DataRepositoryImpl).getApplicant(false).getValueOrLast() as Applicant?

        val guessCountry = applicant?.countries?.keys?.singleOrNull()
        // singleOrNull yields null both for no countries and for several, so this branch runs only
        // for exactly one.
        if (guessCountry != null) {
            val idDocTypes = countryDetector.resolveKeys(document, guessCountry)
            // Only a single unambiguous key is passed to the sideness resolver; with none or
            // several it gets null instead.
            if (idDocTypes.size == 1) {
                val guessedIdDocType = idDocTypes.first()
                sideness = sidenessDetector.resolveDocumentSideness(document, guessCountry, guessedIdDocType)
                return DetectedDocumentType(
                    countryKey = guessCountry,
                    idDocType = guessedIdDocType,
                    sideness = sideness,
                )
            } else {
                sideness = sidenessDetector.resolveDocumentSideness(document, guessCountry, null)
                // Keys are resolved again rather than reused; an empty list falls back to the
                // default type.
                val guessedIdDocType = countryDetector.resolveKeys(document, guessCountry).firstOrNull()
                return DetectedDocumentType(
                    countryKey = guessCountry,
                    idDocType = guessedIdDocType ?: IdDocTypeConstants.Default.value,
                    sideness = sideness,
                )
            }
        }

        // A given country is used as is; otherwise the first applicant country, then a fixed fallback
        val guessedCountry = country
            ?: applicant?.countries?.keys?.firstOrNull()?.takeIf { it.isNotBlank() }
            ?: "ATA"

        val guessedIdDocType = countryDetector.resolveKeys(document, guessedCountry).firstOrNull()

        return DetectedDocumentType(
            countryKey = guessedCountry,
            idDocType = guessedIdDocType ?: IdDocTypeConstants.Default.value,
            sideness = sideness,
        )
    }
}
