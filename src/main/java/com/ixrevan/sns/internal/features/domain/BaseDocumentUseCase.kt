package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository

/**
 * A use case that sends a document request [T] of the applicant to the server, with the
 * repositories the uploads share.
 */
internal abstract class BaseDocumentUseCase<T : DocumentRequest>(
    protected val commonRepository: CommonRepository,
    protected val applicantRepository: ApplicantRepository,
    protected val settingsRepository: SettingsRepository,
    protected val dynamicRepository: DynamicRepository,
) {
    /** Runs the use case for [request]; the third argument is what the upload is for. */
    abstract suspend fun execute(request: T, applicant: Applicant, token: String): Any

    /** Sends [request] to the server. */
    abstract suspend fun uploadRequest(request: T, applicant: Applicant, applicantId: String): Any
}
