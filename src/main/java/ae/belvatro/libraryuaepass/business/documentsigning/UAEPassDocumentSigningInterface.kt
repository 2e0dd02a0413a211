/*
 * Declares the signing endpoints for Retrofit. Paths are relative to the client's base URL, except
 * downloadDocument, which takes a full URL through @Url. The multipart methods send each @Part as
 * a separate form part. Only createDocSignatureProcess is parsed into a model, and the others
 * return a raw ResponseBody for the caller to read.
 */
package ae.belvatro.libraryuaepass.business.documentsigning

import ae.belvatro.libraryuaepass.business.documentsigning.model.DocSignatureProcessModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface UAEPassDocumentSigningInterface {
    
    /**
     * The access token travels as a header, certType as a query parameter, and the remaining
     * values as form parts.
     */
    @POST("v2/signature/sign")
    @Multipart
    fun completeSigningProcess(
        @Header("X-SIGN-ACCESSTOKEN") accessToken: String,
        @Query("certType") certType: String,
        @Part("digestAlgorithm") digestAlgorithm: RequestBody,
        @Part("signIdentityId") signIdentityId: RequestBody,
        @Part("txId") txId: RequestBody
    ): Call<ResponseBody>
    
    @GET("v2/signature/start")
    fun startSignatureProcess(@Query("certType") certType: String): Call<ResponseBody>
    
    /**
     * The parts are named "process" and "document" here, so the caller passes plain RequestBody
     * values.
     */
    @POST("trustedx-resources/esignsp/v2/signer_processes")
    @Multipart
    fun createDocSignatureProcess(
        @Part("process") jsonBody: RequestBody,
        @Part("document") file: RequestBody
    ): Call<DocSignatureProcessModel>
    
    /**
     * The file part has no name in its annotation, so its form name and file name come from the
     * MultipartBody.Part the caller builds.
     */
    @PUT("v2/signature/request")
    @Multipart
    fun initiateSigningRequest(
        @Query("certType") certType: String,
        @Part("digestAlgorithm") digestAlgorithm: RequestBody,
        @Part("signIdentityId") signIdentityId: RequestBody,
        @Part("txId") txId: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>
    
    @GET
    fun downloadDocument(@Url url: String): Call<ResponseBody>
}
