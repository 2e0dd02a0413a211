/*
 * Defines ResourceUrl, a function from a string to a resource's preview path, and the repository
 * interface that the applicant flows call. Unlike ApplicantRemoteDataSource, these methods take no
 * applicantId or actionId (loadWithDefaults aside), so the implementation picks the scope and
 * supplies the id.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.utils.UploadProgressListener
import java.io.File

/** The maker of a resource's preview path: applicant- or action-scoped. */
internal typealias ResourceUrl = (String) -> String

/** The applicant's calls, as ApplicantRepositoryImpl makes them. */
internal interface ApplicantRepository : ApplicantRepositoryContract {
    /**
     * Nullable, so callers must handle a null id.
     */
    suspend fun getApplicantId(): String?
    suspend fun checkAvailability(): ResourceUrl
    /**
     * Reports failure inside the Result, while most other methods here throw instead.
     */
    suspend fun fetchApplicantResult(): Result<ApplicantDataResponse>
    suspend fun getEsignDocument(): ESignResponse?
    suspend fun getApplicantData(request: IdentifierRequest): IdentifierVerifyResponse?
    suspend fun getApplicantStatus(countryCode: String, documentType: String): IdentifierVerifyResponse
    /**
     * Also returns a Result, so a failed update is not thrown.
     */
    suspend fun verifyApplicantStatus(form: ApplicantDataForm): Result<Unit>
    suspend fun sendAcknowledgement(request: QuestionnaireRequest)
    /**
     * Takes no scope argument, unlike ApplicantRemoteDataSource's two isEnabled forms.
     */
    suspend fun isEnabled(): Boolean
    /**
     * Returns the downloaded bytes (SdkAction is ByteArray) for the resource number given.
     */
    suspend fun performAction(action: Int): SdkAction
    /**
     * ReviewInfo is nullable, so a successful upload may still yield no result.
     */
    suspend fun uploadDocument(metaData: String, file: File, content: String, side: IdentitySide, images: Map<String, Image>, applicantInfo: IdDocSetType, helper: UploadProgressListener): ReviewInfo?
    suspend fun submitDocumentForReview(externalUserId: String)
    suspend fun confirmStep(resourceId: Int)
    suspend fun saveEsignRecord(params: ESignParams): ESignResponse?
    suspend fun saveEsignSignature(request: ESignAcceptRequest): ESignResponse?
    suspend fun saveEsignDocument(request: ESignDocumentRequest): ESignResponse?
    suspend fun requestEsignCode(requestType: String)
    /**
     * The accepted agreement, or null when there is none.
     */
    suspend fun submitApplicantList(list: List<String>): Agreement?
    /** Uploads a video selfie of [docType] with the given request headers. */
    suspend fun loadWithDefaults(applicantId: String, file: File, docType: String, headers: Map<String, String>, progressListener: UploadProgressListener?): ReviewInfo?
}
