package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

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
        // The applicant's model names no settings of its own for the step, nor a profile: the
        // step's default settings ("-") are loaded.
        val info = applicantRepository.fetchApplicantInfo("-")
        Result.success(info.model)
    } catch (e: Exception) {
        // Every exception, the cast failure included, is wrapped rather than rethrown.
        Result.failure(e)
    }
}
