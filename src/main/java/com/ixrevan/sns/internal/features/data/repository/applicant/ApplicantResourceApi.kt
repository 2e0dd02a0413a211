/*
 * Declares the Retrofit endpoints that upload, fetch and delete applicant and applicant-action
 * resources. Each upload sends the file and a JSON metadata part as multipart, along with
 * caller-supplied headers and an optional document set type.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.ActionResourceResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.ResourceResponse

import kotlinx.serialization.json.JsonObject as ApplicantAndLanguage
import okhttp3.MultipartBody.Part as ImageBody
import okhttp3.ResponseBody as ResourceBody
import retrofit2.Response as ApiResponse
import retrofit2.http.DELETE as Delete
import retrofit2.http.GET as Get
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST as Post
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApplicantResourceApi {

    /**
     * When idDocType is null, Retrofit leaves the idDocSetType query parameter out of the URL.
     */
    @Multipart
    @Post("/resources/sdk/applicant/resources")
    suspend fun uploadApplicantResource(
        @Part fileBody: ImageBody,
        @Part("metadata") data: ApplicantAndLanguage,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocType: String?
    ): ApiResponse<ResourceResponse>

    /**
     * Takes the same inputs as uploadApplicantResource but posts to the action path and parses an
     * ActionResourceResponse.
     */
    @Multipart
    @Post("/resources/sdk/applicantAction/resources")
    suspend fun uploadActionResource(
        @Part fileBody: ImageBody,
        @Part("metadata") data: ApplicantAndLanguage,
        @HeaderMap headers: Map<String, String>,
        @Query("idDocSetType") idDocType: String?
    ): ApiResponse<ActionResourceResponse>

    /**
     * Resource ids are Ints here, while the ids in ApplicantFlowApi are Strings.
     */
    @Delete("/resources/sdk/applicantAction/resources/{resourceId}")
    suspend fun deleteActionResource(@Path("resourceId") resourceId: Int)

    /**
     * preview=false is fixed in the path. The raw body comes wrapped in Response so callers can
     * check the status before reading the bytes.
     */
    @Get("/resources/sdk/applicant/resources/{imageId}?preview=false")
    suspend fun getApplicantResource(@Path("imageId") imageId: Int): ApiResponse<ResourceBody>

    /**
     * Uses the same Int id as getApplicantResource.
     */
    @Delete("/resources/sdk/applicant/resources/{imageId}")
    suspend fun deleteApplicantResource(@Path("imageId") imageId: Int)

}
