/*
 * Decides whether a document needs one or two captured sides, using a per-country sideness map
 * taken from the applicant that the repository returns. If a document type is selected, that
 * type's map entry decides on its own. If only a country is selected, every key from
 * validationUseCase.resolveKeys is looked up, and all of them must agree. Any null along the way
 * ends as UNKNOWN.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

internal class DocumentSidenessResolver(
    private val repository: DynamicRepository,
    private val validationUseCase: DocumentValidationUseCase
) {

    public suspend fun resolveDocumentSideness(
        document: Document,
        selectedCountry: String?,
        selectedIdDocType: String?
    ): DocumentSideness {
        AppLogger.d(
            "DocCapture",
            "resolveDocumentSideness for $selectedCountry and $selectedIdDocType",
            null
        )

        // A null country skips the lookup and leaves the config null.
        val sidenessConfig = selectedCountry?.let {
            (repository.getApplicant(false).getValueOrLast() as Applicant?)?.sidenessConfig?.get(it) as? Map<String, Any>
        }
        // A selected type takes priority, so a missing country config leaves the flag null even
        // when a country was chosen.
        val doubleSidedFlag: Boolean? = when {
            selectedIdDocType != null -> {
                sidenessConfig?.let { getDoubleSidedFromConfig(it, selectedIdDocType) }
            }

            // Reached only without a selected type; sidenessConfig may still be null here, in
            // which case every key yields null.
            selectedCountry != null -> {
                resolveSides(document, selectedCountry, sidenessConfig)
            }

            else -> null
        }
        return when (doubleSidedFlag) {
            true -> DocumentSideness.DOUBLE
            false -> DocumentSideness.SINGLE
            else -> DocumentSideness.UNKNOWN
        }
    }

    suspend fun resolveSides(
        document: Document,
        country: String,
        sidenessConfig: Map<String, Any>?
    ): Boolean? {
        val keys = validationUseCase.resolveKeys(document, country)
        // The set collapses duplicates: keys giving {true, true} produce true, while {true, false}
        // or {true, null} leave two entries and produce null. An empty key list also produces
        // null.
        val isTwoSidedDocument = keys.map {
            getDoubleSidedFromConfig(sidenessConfig, it)
        }.toSet()

        // Only a value shared by all document types counts
        return if (isTwoSidedDocument.size == 1) {
            isTwoSidedDocument.first()
        } else {
            null
        }
    }

    private fun getDoubleSidedFromConfig(config: Map<String, Any>?, idDocType: String): Boolean? {
        // Expects config[idDocType]["doubleSided"] (a JSON boolean); any other shape gives null
        // instead of throwing.
        return ((config?.get(idDocType) as? Map<String, Any>)?.get("doubleSided") as? JsonPrimitive)?.booleanOrNull
    }
}
