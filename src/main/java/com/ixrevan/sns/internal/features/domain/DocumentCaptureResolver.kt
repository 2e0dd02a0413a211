package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.ESignDocumentsAvailable
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.domain.documents.DocumentInfo
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Class to resolve a [Document] based on predefined country, idDocType from settings
 * and the country and idDocType resolved from the document.
 *
 */
internal class DocumentCaptureResolver(
    private val definitionRepository: DynamicRepositoryHolder,
    private val documentTypeRepository: DocumentTypeDetector,
    private val countryRepository: DocumentValidationUseCase,
    private val sidenessRepository: DocumentSidenessResolver
) {
    private val tag = "DocCapture"

    /**
     * Resolves a [Document] by matching preferred document type definitions with the detected
     * country, ID document type, and sideness of the given [Document].
     *
     * @param document The document to resolve.
     * @param source Value passed to the document type detection.
     * @return A resolved [DocumentInfo] instance if it can be matched, otherwise `null`.
     */
    suspend fun resolveDocumentCapture(
        document: Document,
        source: String?
    ): DocumentInfo? {
        // Null for submitted, non-rejected documents or when no preferred definition exists for
        // this type.
        val definition = getPreferredDefinition(document)
        if (definition == null) {
            logMessage("Can not get preferred definition.")
            return null
        }

        val definitionCountry = definition.country
        // Assumes the holder's repository is a DataRepositoryImpl; any other implementation
        // throws ClassCastException here.
        val config = (definitionRepository.repository as DataRepositoryImpl).getCachedConfig()
        val countries = config?.let { ESignDocumentsAvailable.countries(it) }
        // A missing config or country list rejects the capture; a definition without a country
        // passes and the country is detected from the document below.
        val isValid = countries != null && (definitionCountry == null || countries.containsKey(definitionCountry))
        if (!isValid) {
            logMessage("Preferred definition's country is not valid. Definition country: $definitionCountry.")
            return null
        }

        // Retrieve the country key from the definition or detect it from the document
        val countryKey = definitionCountry
            ?: documentTypeRepository.detect(document, source).countryKey

        // Retrieve the list of document types available for the determined country
        val documentTypes = countryRepository.resolveKeys(document, countryKey)

        // Find the matching document type based on the definition's idDocType
        val idDocType = documentTypes.find { type -> definition.idDocType == type }
        // The definition's idDocType must be among the types available for the resolved country,
        // otherwise nothing is captured.
        if (idDocType == null) {
            logMessage("Can not find definition document type for country. Definition document: ${definition.idDocType}," +
                "country: $countryKey")
            return null
        }

        // Resolve the document's sideness based on additional data and document type
        val sideness = sidenessRepository.resolveDocumentSideness(
            document = document,
            selectedCountry = countryKey,
            selectedIdDocType = idDocType
        )

        return DocumentInfo(
            countryKey = countryKey,
            idDocType = idDocType,
            sideness = sideness
        )
    }

    /**
     * Preferred document definitions from the SDK configuration, keyed by document type,
     * or `null` if none were configured.
     */
    private val preferredDocumentsDefinitions: Map<String, SNSDocumentDefinition>?
        get() = AppInfo.preferredDocumentsDefinitions

    /**
     * Retrieves the preferred [SNSDocumentDefinition] for the given [document].
     * This method first checks if the document is submitted and not rejected - in which case,
     * it returns `null`. Otherwise, it looks up the definition mapped to the document's type
     * from [preferredDocumentsDefinitions].
     *
     * If no preferred definition is found for the document's type, the method logs a message
     * and returns null as well.
     *
     * @param document The [Document] for which to retrieve the preferred definition.
     * @return The [SNSDocumentDefinition] for the document's type if configured,
     *         or `null` if the document is considered complete or no definition is set.
     */
    fun getPreferredDefinition(document: Document): SNSDocumentDefinition? {
        // Rejected documents stay eligible for capture even after submission.
        val isSubmitted = document.isSubmitted && !document.isRejected
        if (isSubmitted) {
            logMessage("Document is submitted and not rejected.")
            return null
        }

        val preferredDefinitions = preferredDocumentsDefinitions
        // Logs the whole definitions map at debug level, null included.
        logMessage("Preferred definitions=$preferredDefinitions")
        if (preferredDefinitions == null) {
            logMessage("Preferred definitions are empty.")
            return null
        }

        // Lookup uses the raw document type value as the key, so keys must match it exactly.
        val definition = preferredDefinitions[document.type.value]
        if (definition == null) {
            logMessage("Can not find preferred definition for the document type: ${document.type}.")
        }

        return definition
    }

    fun logMessage(message: String) {
        AppLogger.logger.d(tag, message)
    }
}
