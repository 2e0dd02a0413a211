package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepositoryImpl

/**
 * Use-case that loads data from person verification process.
 *
 * @property document The document related to the verification result.
 * @property applicantRepository Repository to load applicant details.
 * @property dynamicRepository Repository to fetch dynamic information used in the verification process.
 */
internal class DocumentResultLoader(
    private val document: Document,
    private val applicantRepository: ApplicantInfoRepository,
    private val dynamicRepository: DynamicRepository
) {

    /**
     * Load info model for person verification UI.
     *
     * @return The loaded model, or a failure holding the exception raised while loading.
     */
    suspend fun loadDocumentResult() = try {
        // Requires a DynamicRepositoryImpl; any other implementation fails the cast and becomes a
        // failure result. The false argument is passed unchanged to getApplicant.
        val applicant = (dynamicRepository as DynamicRepositoryImpl).getApplicant(false)
        // The first document of the same type supplies the applicant id; "-" is sent when none
        // matches.
        val applicantId = applicant.documents.items
            .firstOrNull { it.type == document.type }?.applicantId ?: "-"
        val info = applicantRepository.fetchApplicantInfo(applicantId)
        // A model keyed by the applicant's profile key takes precedence; without a profile or
        // matching entry the default model is returned.
        Result.success(info.models?.get(applicant.profile?.key) ?: info.model)
    } catch (e: Exception) {
        // Every exception, the cast failure included, is wrapped rather than rethrown.
        Result.failure(e)
    }
}
