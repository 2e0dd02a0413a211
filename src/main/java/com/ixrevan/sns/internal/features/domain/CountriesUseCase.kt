/*
 * Resolves which country to preselect and which of its documents to offer. loadCountries reads the
 * init config from the common repository and keeps request.first only if it is a key in the
 * config's string-to-string countries map. It then collects the applicant's document type ids for
 * the step in request.second. Finally it intersects those ids with the config's supported document
 * keys for that country. Missing config, applicant or step yields a null country or an empty list
 * rather than an error.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.base.BaseInteractor
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.CapturedImage
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl as CommonDataRepository

internal class CountriesUseCase constructor(
    d: CameraUseCases,
) : BaseInteractor() {

    private val repository = d.dynamicRepository
    private val common = d.commonRepository

    /** The documents of the country [request].first for the step [request].second. */
    suspend fun loadCountries(request: StringPair): CountryDocumentsResult {
        // Requires the common repository to be this implementation, or the cast throws.
        val initResult = (common as CommonDataRepository).initResponse?.config
        val forcedCountry = request.first?.let { country ->
            val countries = (initResult?.countries as? Map<*, *>)
                ?.filter { it.key is String && it.value is String }
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) ->
                    (key as? String)?.let { k -> (value as? String)?.let { v -> k to v } }
                }
                ?.toMap()
            // A missing or empty countries map, or an unknown code, gives null. For example, "X"
            // is kept only if the map has key "X".
            country.takeIf { countries?.containsKey(it) == true }
        }

        val applicant = repository.getApplicant(false).getValueOrLast() as Applicant?
        val supportedDocTypes =
            request.second
                ?.let { docType -> applicant?.getDocumentTypes(DocumentType(docType)) }
                ?.map { it.id }
                ?.toSet() ?: setOf()

        // Order follows the config keys: keys [A, B, C] with supported {B, D} give
        // [CapturedImage(B)]. A null country finds no entry here, so the list is empty.
        val documents =
            (initResult?.supportedDocuments?.get(forcedCountry) as? Map<*, *>)?.keys
                ?.filterIsInstance<String>()
                ?.intersect(supportedDocTypes)
                ?.map { CapturedImage(it) }
                .orEmpty()

        return CountryDocumentsResult(
            forcedCountry,
            documents
        )
    }
}
