package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.log.AppLogWriter

internal class DocumentSidenessResolver(
    private val repository: DynamicRepository,
    private val validationUseCase: DocumentValidationUseCase
) {

    public suspend fun resolveDocumentSideness(
        document: Document,
        selectedCountry: String?,
        selectedIdDocType: String?
    ): DocumentSideness {
        AppLogWriter.instance.logger.d(
            "DocCapture",
            "resolveDocumentSideness for $selectedCountry and $selectedIdDocType",
            null
        )

        // The cast to DataRepositoryImpl throws if another repository is passed; a null country
        // skips the lookup and leaves the config null.
        val sidenessConfig = selectedCountry?.let {
            (repository as DataRepositoryImpl).currentApplicant()?.sidenessConfig?.get(it) as? Map<String, Any>
        }
        // An explicit doc type wins over country-wide resolution; with neither, the sideness is
        // unknown.
        val doubleSidedFlag: Boolean? = when {
            selectedIdDocType != null -> {
                sidenessConfig?.let { getDoubleSidedFromConfig(it, selectedIdDocType) }
            }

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
        // An entry that is missing or not a Boolean maps to null and joins the set, so a mix such
        // as {true, null} yields null.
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
        // Expects config[idDocType]["doubleSided"]; any other shape gives null instead of
        // throwing.
        return (config?.get(idDocType) as? Map<String, Any>)?.get("doubleSided") as? Boolean
    }
}
