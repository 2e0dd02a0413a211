/*
 * Declares the SDK's applicant HTTP calls for Retrofit, which generates the implementation. Each
 * suspend function is one request: its annotation fixes the method and path, its @Path and @Query
 * arguments fill the URL, and its @Body is serialized as the request body. Most calls come in two
 * forms. One is scoped to the applicant, with an applicantId in the path or an /sdk/applicant
 * path. The other is scoped to an applicant action, with an actionId or an /sdk/applicantAction
 * path, and callers such as ApplicantRemoteDataSource pick one per flow. For a suspend function
 * Retrofit throws HttpException on a non-2xx status, so a returned value means the call succeeded.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitData
import com.ixrevan.sns.internal.features.data.model.common.remote.EmptyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ProofOfResidenceGpsRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.VideoIdentLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponseEnvelope
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.model.geo.GpsLocationResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.data.AgreementResponse

import kotlinx.serialization.json.JsonObject as ApplicantAndLanguage
import retrofit2.http.Body
import retrofit2.http.GET as Get
import retrofit2.http.PATCH as Patch
import retrofit2.http.Path
import retrofit2.http.POST as Post
import retrofit2.http.PUT as Put
import retrofit2.http.Query

/**
 * HTTP endpoints for the applicant flow, declared with Retrofit's annotations.
 * Paths with a leading slash and paths without one are both used here, so any base-URL joining
 * must accept either form.
 */
internal interface ApplicantFlowApi {

    /**
     * Action-scoped read of the applicant data; getApplicantDataForm is the applicant-scoped twin
     * and returns the same ApplicantDataResponse.
     */
    @Get("/resources/sdk/applicantAction/applicantData")
    suspend fun getApplicantData(): ApplicantDataResponse

    /**
     * A PUT with no id in the path creates the applicant action. The same ApplicantAndLanguage
     * body shape is also used by createApplicant and sendGpsLocation.
     */
    @Put("resources/applicantActions")
    suspend fun createApplicantAction(@Body applicantAndLanguage: ApplicantAndLanguage): EmptyResponse

    /**
     * No return type is declared, so only success or failure of the call is observed.
     */
    @Post("/resources/sdk/applicantAction/questionnaires")
    suspend fun submitActionQuestionnaires(@Body data: QuestionnaireRequest)

    /**
     * Sends the payment source info with POST and reads only an EmptyResponse;
     * getPaymentSourceInfo is the action-scoped twin with the same request type.
     */
    @Post("/resources/sdk/applicants/paymentSource/info")
    suspend fun getApplicantPaymentSourceInfo(@Body info: PaymentSourceInfoRequest): EmptyResponse

    /**
     * PATCH of the applicant-scoped data fields from the form; updateApplicantData sends the same
     * form to the action path, and ApplicantRemoteDataSource.verifyApplicantStatus uses this one.
     */
    @Patch("/resources/sdk/applicant/applicantData")
    suspend fun updateApplicantDataFields(@Body applicantDataForm: ApplicantDataForm): EmptyResponse

    /**
     * This is the applicant-level variant, keyed by applicantId. Action-level requests go through
     * requestIdentifierConfirmation, which is keyed by actionId.
     */
    @Post("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestApplicantIdentifierConfirmation(@Path("applicantId") applicantId: String, @Body data: IdentifierRequest): IdentifierVerifyResponse

    /**
     * The code is sent as a query parameter, not in a body. verificationId must come from the
     * IdentifierVerifyResponse of the matching request call.
     */
    @Post("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierConfirmation(@Path("actionId") actionId: String, @Path("verificationId") verificationId: String, @Query("code") code: String): IdentifierVerifyResponse

    /**
     * The literal "-;id=" segment stays in the path and only the questionnaireId placeholder is
     * filled, for example "q1" gives "/resources/questionnaires/-;id=q1/one".
     */
    @Get("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(@Path("questionnaireId") questionnaireId: String): QuestionnaireResponse

    /**
     * POST with no body to the action's pending-status path;
     * ApplicantRemoteDataSource.isEnabledForTag treats an ok value of 1 in the response as true.
     */
    @Post("/resources/sdk/applicantAction/status/pending")
    suspend fun getPendingStatus(): EmptyResponse

    /**
     * PUT without an id, the applicant-level counterpart of createApplicantAction; the body is a
     * raw JSON object built by the caller, so its keys are not checked at compile time.
     */
    @Put("resources/applicants")
    suspend fun createApplicant(@Body applicantAndLanguage: ApplicantAndLanguage): EmptyResponse

    /**
     * Applicant-keyed form of getPendingStatus, read the same way by
     * ApplicantRemoteDataSource.isEnabledForApplicant.
     */
    @Post("/resources/applicants/{applicantId}/status/pending")
    suspend fun updatePendingStatus(@Path("applicantId") applicantId: String): EmptyResponse

    /**
     * Takes neither an id nor a body, so the path alone selects the skip.
     */
    @Post("/resources/applicants/info/location/skip")
    suspend fun skipLocation(): EmptyResponse

    /**
     * The annotation's name poaStepSettingId is what binds the placeholder; the Kotlin parameter
     * name poaStepSettingsId differs and does not matter to Retrofit.
     */
    @Get("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(@Path("poaStepSettingId") poaStepSettingsId: String): ApplicantResponseEnvelope

    /**
     * Takes no arguments; confirmVideoIdent has the same shape on the confirm path.
     */
    @Post("/resources/sdk/videoIdent/apply")
    suspend fun applyVideoIdent(): VideoIdentApplyResponse

    /**
     * Applicant-keyed skip of the eKYC step; submitEkyc and confirmEkyc put the same applicantId
     * segment in their paths.
     */
    @Post("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): EkycSkipResponse

    /**
     * Like applyVideoIdent, this sends no id and no body, and only success or failure carries
     * information.
     */
    @Post("/resources/sdk/videoIdent/confirm")
    suspend fun confirmVideoIdent(): EmptyResponse

    /**
     * Applicant-scoped twin of getApplicantData, behind ApplicantRemoteDataSource.fetchApplicant.
     */
    @Get("/resources/sdk/applicant/applicantData")
    suspend fun getApplicantDataForm(): ApplicantDataResponse

    /**
     * A path without a leading slash is resolved by Retrofit against the base URL's path, while a
     * leading slash resolves from the host root.
     */
    @Get("resources/sdk/videoIdent/availableLanguages")
    suspend fun getVideoIdentLanguages(): VideoIdentLanguagesResponse

    /**
     * Sends the same raw JSON object type as the create calls; the response is typed as
     * GpsLocationResponse.
     */
    @Post("/resources/sdk/info/gpsLocation")
    suspend fun sendGpsLocation(@Body data: ApplicantAndLanguage): GpsLocationResponse

    /**
     * Applicant-scoped twin of submitActionQuestionnaires; with no return type it yields Unit when
     * the status is 2xx.
     */
    @Post("/resources/sdk/questionnaires")
    suspend fun submitQuestionnaires(@Body data: QuestionnaireRequest)

    /**
     * Action-scoped twin of getApplicantPaymentSourceInfo; the path uses applicantActions, not
     * applicants.
     */
    @Post("/resources/sdk/applicantActions/paymentSource/info")
    suspend fun getPaymentSourceInfo(@Body info: PaymentSourceInfoRequest): EmptyResponse

    /**
     * The return type is Any, so callers get no typed result and must not rely on its shape.
     */
    @Patch("/resources/sdk/applicant/proofOfResidence/gps/address")
    suspend fun updateProofOfResidenceGps(@Body data: ProofOfResidenceGpsRequest): Any

    /**
     * Action-scoped twin of updateApplicantDataFields, used by
     * ApplicantRemoteDataSource.verifyApplicantStatusForAction.
     */
    @Patch("/resources/sdk/applicantAction/applicantData")
    suspend fun updateApplicantData(@Body applicantDataForm: ApplicantDataForm): EmptyResponse

    /**
     * Used by ApplicantApi.sendMrtdErrorRequest to report chip read errors as an NfcRequest.
     */
    @Post("/resources/sdk/applicant/nfc")
    suspend fun submitNfc(@Body data: NfcRequest): EmptyResponse

    /**
     * This posts to the applicant endpoint. Action flows use submitActionAgreements, which needs
     * an actionId.
     */
    @Post("resources/sdk/applicant/agreement")
    suspend fun submitAgreements(@Body agreements: AgreementRequest): AgreementResponse

    /**
     * Action-keyed twin of submitAgreements; both return AgreementResponse.
     */
    @Post("resources/applicantActions/{actionId}/agreements")
    suspend fun submitActionAgreements(@Path("actionId") actionId: String, @Body agreements: AgreementRequest): AgreementResponse

    /**
     * idDocType may be null. In that case the idDocSetType query parameter is expected to be left
     * out of the request.
     */
    @Post("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(@Path("applicantId") applicantId: String, @Query("idDocSetType") idDocType: String?, @Body data: EkycSubmitData): EkycResponse

    /**
     * confirmationId is expected to come from the EkycResponse returned by submitEkyc.
     */
    @Post("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(@Path("applicantId") applicantId: String, @Path("confirmationId") confirmationId: String, @Body data: ApplicantRequest): EkycResponse

    /**
     * The "-" segment is sent literally and only actionId is filled, so actionId "a1" gives
     * "resources/applicantActions/a1/identifierConfirmation/-/request".
     */
    @Post("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierConfirmation(@Path("actionId") actionId: String, @Body requestCode: IdentifierRequest): IdentifierVerifyResponse

    /**
     * Applicant-keyed verify; like the action form it sends the code as a query parameter, so code
     * "1234" adds "?code=1234".
     */
    @Post("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierConfirmation(@Path("applicantId") applicantId: String, @Path("verificationId") verificationId: String, @Query("code") code: String): IdentifierVerifyResponse

    /**
     * The four e-sign calls share a path prefix and all return ESignResponse, with init taking no
     * body.
     */
    @Post("/resources/applicants/{applicantId}/esign/init")
    suspend fun initEsign(@Path("applicantId") applicantId: String): ESignResponse

    /**
     * ESignRepository.saveEsignRecord calls this with the ESignParams as the body.
     */
    @Post("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmEsign(@Path("applicantId") applicantId: String, @Body params: ESignParams): ESignResponse

    /**
     * Behind ESignRepository.saveEsignSignature, with the accept request as the body.
     */
    @Post("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestEsign(@Path("applicantId") applicantId: String, @Body request: ESignAcceptRequest): ESignResponse

    /**
     * Behind ESignRepository.saveEsignDocument, with the document request as the body.
     */
    @Post("/resources/applicants/{applicantId}/esign/provideData")
    suspend fun provideEsignData(@Path("applicantId") applicantId: String, @Body request: ESignDocumentRequest): ESignResponse

    /** An e-signature code sent by the given means; the applicant- and the action-scoped forms. */
    @Post("/resources/applicants/{applicantId}/esign/code")
    suspend fun requestEsignCode(@Path("applicantId") applicantId: String, @Query("type") type: String): EmptyResponse

    /**
     * Action-keyed code request; type goes in the query string, so a type of "t" adds "?type=t".
     */
    @Post("/resources/applicantActions/{actionId}/esign/code")
    suspend fun requestActionEsignCode(@Path("actionId") actionId: String, @Query("type") type: String): EmptyResponse

    /**
     * The list is sent as a JSON array of strings; ApplicantRemoteDataSource keeps only the
     * response's agreement.
     */
    @Post("/resources/sdk/applicant/list")
    suspend fun submitApplicantList(@Body list: List<String>): AgreementResponse

    /**
     * Action-keyed twin of submitApplicantList, sending the same array body.
     */
    @Post("/resources/applicantActions/{actionId}/list")
    suspend fun submitActionApplicantList(@Path("actionId") actionId: String, @Body list: List<String>): AgreementResponse
}
