package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.base.BaseInteractor
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2
import com.ixrevan.sns.internal.features.data.model.common.DocType

internal class CountriesUseCase constructor(
    d: CameraUseCases,
) : BaseInteractor() {

    private val repository = d.dynamicRepository.value

    suspend fun loadCountries(request: CountryDocumentsRequest): CountryDocumentsResult {
        val initResult = repository.getApplicantResult(false)
        // A requested country is kept only when the init metadata lists it among string-to-string
        // "countries"; otherwise it becomes null.
        val forcedCountry = request.country?.let { country ->
            val countries = (initResult.metadata?.get("countries") as? Map<*, *>)
                ?.filter { it.key is String && it.value is String }
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) ->
                    (key as? String)?.let { k -> (value as? String)?.let { v -> k to v } }
                }
                ?.toMap()
            // An absent or empty countries map also yields null here.
            country.takeIf { countries?.containsKey(it) == true }
        }

        val applicant = repository.getApplicant(false)
        // Without a document type the supported set is empty, so no documents are returned.
        val supportedDocTypes =
            request.documentType
                ?.let { docType -> applicant.getDocumentTypes(ApplicantInfo2(docType)) }
                ?.map { it.id }
                ?.toSet() ?: setOf()

        // Documents are the country's listed keys that are also supported types; with no country,
        // a missing entry or a non-map value, the list is empty.
        val documents =
            (initResult.countryDocuments?.get(forcedCountry) as? Map<*, *>)?.keys
                ?.filterIsInstance<String>()
                ?.intersect(supportedDocTypes)
                ?.map { DocType.of(it) }
                .orEmpty()

        return CountryDocumentsResult(
            country = forcedCountry,
            documents = documents
        )
    }
}
