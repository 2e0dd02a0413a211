/*
 * Retrofit interface, extending AppUserApi, for a REST API rooted at v2/apps/{appId}. Retrofit
 * generates the implementation, and each suspend function makes one HTTP request. Functions with a
 * result type deserialize the response body into that DTO through the configured converter; Unit
 * functions drop the body. Routes are scoped either to an app user (appusers/{appUserId}) or to a
 * conversation (conversations/{conversationId}). Callers must invoke them from a coroutine, and a
 * non-2xx response is raised as an HttpException rather than returned.
 */
package unnamed

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Path placeholders are filled from the matching Path arguments. Every call except
 * createAppUser sends an Authorization header.
 */
internal interface ConversationService : AppUserApi {
    /**
     * The converter serializes the body as JSON. Nothing comes back, so success is only the
     * absence of an exception.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    suspend fun updateAppUserLocale(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Body updateAppUserLocaleDto: UpdateAppUserLocaleDto
    )

    /**
     * Instead of an auth token, the client id travels in the x-smooch-clientid header, and the
     * created user is returned as AppUserResponseDto.
     */
    @POST("v2/apps/{appId}/appusers")
    @Headers("Content-Type:application/json")
    suspend fun createAppUser(
        @Path("appId") appId: String,
        @Header("x-smooch-clientid") clientId: String,
        @Body appUserRequestDto: AppUserRequestDto
    ): AppUserResponseDto

    @GET("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    suspend fun deleteAppUser(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String
    ): AppUserResponseDto

    /**
     * offset goes into the query string; for example, offset = 20 yields
     * .../conversations?offset=20.
     */
    @GET("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @Headers("Content-Type:application/json")
    suspend fun getConversations(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Query("offset") offset: Int
    ): ConversationsResponseDto

    /**
     * Retrofit formats the Double with Double.toString. For example, 1.5 becomes ?before=1.5,
     * while 1.7e9 becomes ?before=1.7E9 in exponent form.
     */
    @GET("v2/apps/{appId}/conversations/{conversationId}/messages")
    @Headers("Content-Type:application/json")
    suspend fun getMessages(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Query("before") beforeTimestamp: Double
    ): MessageListResponseDto

    /**
     * There is no JSON Content-Type header because Retrofit sets multipart/form-data with its own
     * boundary. The author and message parts pass through the converter, and the file part is sent
     * as given, with its own name and headers.
     */
    @Multipart
    @POST("v2/apps/{appId}/conversations/{conversationId}/files")
    suspend fun uploadFile(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Part("author") authorDto: AuthorDto,
        @Part("message") metadataDto: MetadataDto,
        @Part file: MultipartBody.Part
    ): UploadFileResponseDto

    /**
     * The message body is JSON, and the send result is decoded into SendMessageResponseDto.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/messages")
    @Headers("Content-Type:application/json")
    suspend fun sendMessage(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body sendMessageRequestDto: SendMessageRequestDto
    ): SendMessageResponseDto

    /**
     * Unit return, so a postback yields nothing beyond success or an exception.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/postback")
    @Headers("Content-Type:application/json")
    suspend fun postPostback(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body sendPostbackRequestDto: SendPostbackRequestDto
    )

    /**
     * Like postPostback, this discards the response body.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/activity")
    @Headers("Content-Type:application/json")
    suspend fun postActivity(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body activityDataDto: ActivityDataDto
    )

    /**
     * Returns ConversationResponseDto, the same type as createConversation and updateConversation.
     */
    @POST("v2/apps/{appId}/conversations/{conversationId}/referral")
    @Headers("Content-Type:application/json")
    suspend fun postReferral(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body proactiveMessageReferralDto: ProactiveMessageReferralDto
    ): ConversationResponseDto

    /**
     * Although the route is scoped to an app user, the response describes a conversation.
     */
    @POST("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @Headers("Content-Type:application/json")
    suspend fun createConversation(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Body createConversationRequestDto: CreateConversationRequestDto
    ): ConversationResponseDto

    /**
     * Here clientId fills a path segment, unlike the header clientId in createAppUser.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}/clients/{clientId}")
    @Headers("Content-Type:application/json")
    suspend fun updatePushToken(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Path("clientId") clientId: String,
        @Body updatePushTokenDto: UpdatePushTokenDto
    )

    @GET("v2/apps/{appId}/conversations/{conversationId}")
    @Headers("Content-Type:application/json")
    suspend fun deleteConversation(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String
    ): ConversationResponseDto

    /**
     * PUT with a JSON body; the updated conversation is returned as ConversationResponseDto.
     */
    @PUT("v2/apps/{appId}/conversations/{conversationId}")
    @Headers("Content-Type:application/json")
    suspend fun updateConversation(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body updateConversationRequestDto: UpdateConversationRequestDto
    ): ConversationResponseDto
}
