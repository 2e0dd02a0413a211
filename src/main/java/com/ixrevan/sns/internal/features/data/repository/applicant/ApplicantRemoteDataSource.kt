/*
 * Adapts the two service interfaces for ApplicantRepositoryImpl. JSON calls go straight to
 * ApplicantFlowApi, while file downloads, uploads and deletions go to ApplicantResourceApi. Most
 * operations come in pairs: the plain name is the applicant scope and the ForAction name is the
 * action scope. Errors from ApplicantFlowApi propagate as Retrofit throws them. Resource calls
 * return a Response whose status is checked here, and a failure becomes an IOException naming the
 * HTTP code. The private part and metadata helpers build the multipart file part and the JSON
 * metadata that each upload sends.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EmptyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.utils.UploadProgressListener
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/** The applicant endpoints behind ApplicantRepositoryImpl: each call in its applicant- and action-scoped form. */
internal class ApplicantRemoteDataSource(private val api: ApplicantFlowApi, private val resources: ApplicantResourceApi) {

    /**
     * Applicant-scoped read; fetchApplicantForAction reads the action-scoped path.
     */
    suspend fun fetchApplicant(): ApplicantDataResponse = api.getApplicantDataForm()

    suspend fun fetchApplicantForAction(): ApplicantDataResponse = api.getApplicantData()

    /**
     * Starts an identifier confirmation; the response's verification id is what getApplicantStatus
     * later sends with the code.
     */
    suspend fun getApplicantData(applicantId: String, request: IdentifierRequest): IdentifierVerifyResponse? =
        api.requestApplicantIdentifierConfirmation(applicantId, request)

    suspend fun getApplicantDataForAction(actionId: String, request: IdentifierRequest): IdentifierVerifyResponse =
        api.requestIdentifierConfirmation(actionId, request)

    /**
     * Finishes the confirmation begun by getApplicantData, passing the code as a query parameter.
     */
    suspend fun getApplicantStatus(applicantId: String, verificationId: String, code: String): IdentifierVerifyResponse? =
        api.verifyIdentifierConfirmation(applicantId, verificationId, code)

    suspend fun getApplicantStatusForAction(actionId: String, verificationId: String, code: String): IdentifierVerifyResponse =
        api.verifyActionIdentifierConfirmation(actionId, verificationId, code)

    suspend fun verifyApplicantStatus(form: ApplicantDataForm): EmptyResponse? = api.updateApplicantDataFields(form)

    suspend fun verifyApplicantStatusForAction(form: ApplicantDataForm): EmptyResponse? = api.updateApplicantData(form)

    suspend fun sendAcknowledgement(request: QuestionnaireRequest) = api.submitQuestionnaires(request)

    suspend fun sendAcknowledgementForAction(request: QuestionnaireRequest) = api.submitActionQuestionnaires(request)

    /**
     * True only when the response's ok equals 1; any other value, such as 0, gives false.
     */
    suspend fun isEnabledForApplicant(applicantId: String): Boolean = api.updatePendingStatus(applicantId).ok == 1

    suspend fun isEnabledForTag(): Boolean = api.getPendingStatus().ok == 1

    /** Downloads the resource with that id. */
    suspend fun performActionForApplicant(action: Int): SdkAction {
        // The resource API returns a Response rather than throwing on a bad status, so the status
        // is checked here.
        val response = resources.getApplicantResource(action)
        // A 404, for example, becomes IOException("Download failed: HTTP 404").
        if (!response.isSuccessful) throw IOException("Download failed: HTTP ${response.code()}")
        // The whole body is read into one byte array; an absent body is an IOException, not null.
        return response.body()?.bytes() ?: throw IOException("Download failed: no content")
    }

    suspend fun uploadDocument(
        metaData: String, file: File, content: String, side: IdentitySide,
        images: Map<String, Image>, applicantInfo: IdDocSetType, helper: UploadProgressListener,
    ): ReviewInfo? {
        // metaData must be the text of a JSON object, or parsing throws before anything is sent;
        // the extra headers are empty and the last argument is null.
        val response = resources.uploadApplicantResource(part(file, content), metadata(metaData), emptyMap(), null)
        if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code()}")
        // A success with no body gives null, whereas the download throws in that case.
        return response.body()?.let { ReviewInfo(it.id, it.idDocType) }
    }

    suspend fun uploadDocumentForAction(
        metaData: String, file: File, content: String, side: IdentitySide,
        images: Map<String, Image>, applicantInfo: IdDocSetType, helper: UploadProgressListener,
    ): ReviewInfo? {
        // Same steps as uploadDocument, against the action-scoped upload endpoint.
        val response = resources.uploadActionResource(part(file, content), metadata(metaData), emptyMap(), null)
        if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code()}")
        return response.body()?.let { ReviewInfo(it.id, it.idDocType) }
    }

    /**
     * The EmptyResponse is dropped, so callers see only success or a thrown error.
     */
    suspend fun requestEsignCode(applicantId: String, type: String) {
        api.requestEsignCode(applicantId, type)
    }

    suspend fun requestEsignCodeForAction(actionId: String, type: String) {
        api.requestActionEsignCode(actionId, type)
    }

    suspend fun deleteApplicantResource(resourceId: Int) = resources.deleteApplicantResource(resourceId)

    suspend fun deleteActionResource(resourceId: Int) = resources.deleteActionResource(resourceId)

    /** Accepts the agreements of [list]; the applicant's agreement as the server keeps it. */
    suspend fun submitApplicantList(list: List<String>) = api.submitApplicantList(list).agreement

    suspend fun submitApplicantListForAction(actionId: String, list: List<String>) = api.submitActionApplicantList(actionId, list).agreement

    /** A video: the file with its document type as the metadata, sent with [headers] as given. */
    suspend fun uploadVideo(file: File, docType: String, headers: Map<String, String>): ReviewInfo? {
        // The content type is always video/mp4 and the metadata holds only idDocType, so docType
        // "X" gives {"idDocType":"X"}.
        val response = resources.uploadApplicantResource(part(file, "video/mp4"), buildJsonObject { put("idDocType", docType) }, headers, null)
        if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code()}")
        return response.body()?.let { ReviewInfo(it.id, it.idDocType) }
    }

    /** The file goes as the "content" part, typed by its content type. */
    private fun part(file: File, contentType: String) =
        MultipartBody.Part.createFormData("content", file.name, file.asRequestBody(contentType.toMediaType()))

    /**
     * Uses the shared NetworkFactory.json parser; a valid JSON value that is not an object, such
     * as an array, makes jsonObject throw.
     */
    private fun metadata(metaData: String) = NetworkFactory.json.parseToJsonElement(metaData).jsonObject
}
