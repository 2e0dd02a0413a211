/*
 * Routes each applicant operation to one of two sets of remote calls on the data source: the
 * "ForAction" variants when the current applicant state carries a language tag, and the plain
 * applicant variants otherwise. The tag and the applicant id both come from the dynamic
 * repository's applicant state, and are looked up again on every call rather than cached. E-sign
 * record, signature and document calls go to the e-sign repository and are keyed by applicant id.
 * On errors, some methods wrap them in a Result, some throw SNSException, and some return null or
 * do nothing.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.esign.ESignRepository
import com.ixrevan.sns.internal.features.data.utils.UploadProgressListener
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class ApplicantRepositoryImpl(
    private val dataSource: ApplicantRemoteDataSource,
    private val eSignRepository: ESignRepository,
    private val dynamicRepository: DynamicRepository,
): ApplicantRepository {

    /**
     * Waits for an unforced applicant update, then reads the id. It returns null when there is no
     * current applicant, and callers treat that as "no applicant".
     */
    override suspend fun getApplicantId(): String? {
        val state = dynamicRepository.awaitApplicantUpdate(force = false)
        return state.current?.id
    }

    /**
     * A non-null tag is the switch for the action path in every method that calls this. The state
     * is fetched without forcing, so a cached state may decide the branch.
     */
    private suspend fun getLatestTag(): String? {
        val state = dynamicRepository.fetchApplicantState(force = false)
        return state.current?.language?.tag
    }

    /**
     * Picks the resource URL type by the same tag test used for every data-source call below.
     */
    override suspend fun checkAvailability(): ResourceUrl = when {
        getLatestTag() != null -> ApplicantActionResourceUrl()
        else -> ApplicantResourceUrl()
    }

    /**
     * Catches any exception from either fetch and returns it as a failure instead of letting it
     * propagate.
     */
    override suspend fun fetchApplicantResult() = try {
        Result.success(
            when {
                getLatestTag() != null -> dataSource.fetchApplicantForAction()
                else -> dataSource.fetchApplicant()
            }
        )
    } catch (e: Exception) {
        // Rethrows if the coroutine was cancelled instead of wrapping the cancellation
        coroutineContext.ensureActive()
        Result.failure(e)
    }

    override suspend fun getEsignDocument(): ESignResponse? {
        val applicantId = getApplicantId() ?: return null
        return eSignRepository.getEsignDocument(applicantId)
    }

    /**
     * On the tag path, the data source's nullable answer is returned as is. On the applicant path,
     * a missing id and a null response both throw SNSException.Unknown with the same message, so
     * callers cannot tell the two apart by the exception.
     */
    override suspend fun getApplicantData(request: IdentifierRequest): IdentifierVerifyResponse? {
        val latestTag = getLatestTag()
        when {
            latestTag != null -> return dataSource.getApplicantDataForAction(latestTag, request)
            else -> {
                val applicantId = getApplicantId() ?: throw SNSException.Unknown(IllegalStateException("Applicant id missing"))
                return dataSource.getApplicantData(applicantId, request) ?: throw SNSException.Unknown(IllegalStateException("Applicant id missing"))
            }
        }
    }

    /**
     * Same branching as getApplicantData, but the declared return type is non-null. Because of
     * that, only the applicant path has null checks, and both of them throw.
     */
    override suspend fun getApplicantStatus(
        countryCode: String,
        documentType: String
    ): IdentifierVerifyResponse {
        val latestTag = getLatestTag()
        when {
            latestTag != null -> return dataSource.getApplicantStatusForAction(latestTag, countryCode, documentType)
            else -> {
                val applicantId = getApplicantId() ?: throw SNSException.Unknown(IllegalStateException("Applicant id missing"))
                return dataSource.getApplicantStatus(applicantId, countryCode, documentType) ?: throw SNSException.Unknown(IllegalStateException("Applicant id missing"))
            }
        }
    }

    override suspend fun verifyApplicantStatus(form: ApplicantDataForm): Result<Unit> {
        try {
            val response = when {
                getLatestTag() != null -> dataSource.verifyApplicantStatusForAction(form)
                else -> dataSource.verifyApplicantStatus(form)
            }

            // Only ok == 1 counts as success. A null response becomes 0, and any other value (for
            // example 0 or 2) yields a failure carrying SNSException.Unknown.
            return when {
                (response?.ok ?: 0) == 1 -> Result.success(Unit)
                else -> Result.failure(SNSException.Unknown())
            }
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled instead of wrapping the cancellation
            coroutineContext.ensureActive()
            return Result.failure(e)
        }
    }

    /**
     * The return type is whatever the data source returns, and both branches must return the same
     * type for this expression to compile.
     */
    override suspend fun sendAcknowledgement(request: QuestionnaireRequest) = when {
        getLatestTag() != null -> dataSource.sendAcknowledgementForAction(request)
        else -> dataSource.sendAcknowledgement(request)
    }

    /**
     * Without a tag this needs an applicant id and returns false when it is missing. With a tag no
     * id is needed.
     */
    override suspend fun isEnabled(): Boolean {
        if (getLatestTag() == null) {
            val applicantId = getApplicantId() ?: return false

            return dataSource.isEnabledForApplicant(applicantId)
        } else {
            val isEnabled = dataSource.isEnabledForTag()

            // Forces a refresh of the applicant state after reading the flag. Later getApplicantId
            // or getLatestTag calls therefore see updated state, while this call still returns the
            // flag read before the refresh.
            dynamicRepository.awaitApplicantUpdate(force = true)

            return isEnabled
        }
    }

    override suspend fun performAction(action: Int): SdkAction {
        // The id serves only as a guard: performActionForApplicant receives just the action code,
        // and a missing id throws SNSGeneralException.
        getApplicantId() ?: throw SNSGeneralException("NOT supported for action")

        return dataSource.performActionForApplicant(action)
    }

    override suspend fun uploadDocument(
        metaData: String,
        file: File,
        content: String,
        side: IdentitySide,
        images: Map<String, Image>,
        applicantInfo: IdDocSetType,
        helper: UploadProgressListener,
    ): ReviewInfo? {
        if (getLatestTag() != null) {
            return dataSource.uploadDocumentForAction(
                metaData,
                file,
                content,
                side,
                images,
                applicantInfo,
                helper,
            )
        } else {
            // On the applicant path, a missing id makes the method return null before any upload
            // starts. The tag path has no such check.
            getApplicantId() ?: return null

            return dataSource.uploadDocument(
                metaData,
                file,
                content,
                side,
                images,
                applicantInfo,
                helper,
            )
        }
    }

    /**
     * On the applicant path, a missing id makes this a silent no-op. Nothing is thrown and nothing
     * is reported.
     */
    override suspend fun submitDocumentForReview(externalUserId: String) {
        val latestTag = getLatestTag()
        when {
            latestTag != null -> dataSource.requestEsignCodeForAction(latestTag, externalUserId)
            else -> {
                val applicantId = getApplicantId()
                if (applicantId != null) {
                    dataSource.requestEsignCode(applicantId, externalUserId)
                }
            }
        }
    }

    /**
     * Deletes a resource either from the action or the applicant scope, using the same tag test as
     * every other routed call.
     */
    override suspend fun confirmStep(resourceId: Int) = when {
        getLatestTag() != null -> dataSource.deleteActionResource(resourceId)
        else -> dataSource.deleteApplicantResource(resourceId)
    }

    /**
     * Each of the three e-sign save methods returns null without calling the e-sign repository
     * when there is no applicant id.
     */
    override suspend fun saveEsignRecord(params: ESignParams): ESignResponse? {
        val applicantId = getApplicantId() ?: return null

        return eSignRepository.saveEsignRecord(applicantId, params)
    }

    override suspend fun saveEsignSignature(request: ESignAcceptRequest): ESignResponse? {
        val applicantId = getApplicantId() ?: return null

        return eSignRepository.saveEsignSignature(applicantId, request)
    }

    override suspend fun saveEsignDocument(request: ESignDocumentRequest): ESignResponse? {
        val applicantId = getApplicantId() ?: return null

        return eSignRepository.saveEsignDocument(applicantId, request)
    }

    /**
     * Calls the same data-source method as submitDocumentForReview's applicant path, with
     * requestType in the second argument. It also returns silently when the id is missing.
     */
    override suspend fun requestEsignCode(requestType: String) {
        val applicantId = getApplicantId() ?: return

        dataSource.requestEsignCode(applicantId, requestType)
    }

    /**
     * let computes the tag once, and the chosen branch reuses that value instead of fetching the
     * state again.
     */
    override suspend fun submitApplicantList(list: List<String>) = getLatestTag().let { latestTag ->
        when {
            latestTag != null -> dataSource.submitApplicantListForAction(latestTag, list)
            else -> dataSource.submitApplicantList(list)
        }
    }

    /**
     * Delegates straight to uploadVideo with the file, docType and headers. It does not consult
     * the tag or the applicant state.
     */
    override suspend fun loadWithDefaults(applicantId: String, file: File, docType: String, headers: Map<String, String>, progressListener: UploadProgressListener?): ReviewInfo? =
        dataSource.uploadVideo(file, docType, headers)
}
