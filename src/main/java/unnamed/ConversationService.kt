package unnamed

import okhttp3.MultipartBody.Part as FilePart
import retrofit2.http.Body as BodyParam
import retrofit2.http.GET as HttpGet
import retrofit2.http.Header as HeaderParam
import retrofit2.http.Headers as StaticHeaders
import retrofit2.http.Multipart as MultipartRequest
import retrofit2.http.POST as HttpPost
import retrofit2.http.PUT as HttpPut
import retrofit2.http.Part as PartParam
import retrofit2.http.Path as PathParam
import retrofit2.http.Query as QueryParam

/**
 * Path placeholders are filled from the matching PathParam arguments. Every call except
 * createAppUser sends an Authorization header.
 */
internal interface ConversationService : AppUserApi {
    @HttpPut("v2/apps/{appId}/appusers/{appUserId}")
    @StaticHeaders("Content-Type:application/json")
    suspend fun updateAppUserLocale(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("appUserId") appUserId: String,
        @BodyParam updateAppUserLocaleDto: UpdateAppUserLocaleDto
    )

    /**
     * Sends no Authorization header. The caller is identified only by the x-smooch-clientid
     * header, and a new app user is returned.
     */
    @HttpPost("v2/apps/{appId}/appusers")
    @StaticHeaders("Content-Type:application/json")
    suspend fun createAppUser(
        @PathParam("appId") appId: String,
        @HeaderParam("x-smooch-clientid") clientId: String,
        @BodyParam appUserRequestDto: AppUserRequestDto
    ): AppUserResponseDto

    @HttpGet("v2/apps/{appId}/appusers/{appUserId}")
    @StaticHeaders("Content-Type:application/json")
    suspend fun deleteAppUser(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("appUserId") appUserId: String
    ): AppUserResponseDto

    /**
     * Paging is by the offset query parameter rather than a cursor.
     */
    @HttpGet("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @StaticHeaders("Content-Type:application/json")
    suspend fun getConversations(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("appUserId") appUserId: String,
        @QueryParam("offset") offset: Int
    ): ConversationsResponseDto

    /**
     * The timestamp is sent as a Double in the before query parameter.
     */
    @HttpGet("v2/apps/{appId}/conversations/{conversationId}/messages")
    @StaticHeaders("Content-Type:application/json")
    suspend fun getMessages(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @QueryParam("before") beforeTimestamp: Double
    ): MessageListResponseDto

    /**
     * Has no static JSON Content-Type because the body is multipart. The author and message
     * metadata travel as named parts beside the file.
     */
    @MultipartRequest
    @HttpPost("v2/apps/{appId}/conversations/{conversationId}/files")
    suspend fun uploadFile(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @PartParam("author") authorDto: AuthorDto,
        @PartParam("message") metadataDto: MetadataDto,
        @PartParam file: FilePart
    ): UploadFileResponseDto

    @HttpPost("v2/apps/{appId}/conversations/{conversationId}/messages")
    @StaticHeaders("Content-Type:application/json")
    suspend fun sendMessage(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @BodyParam sendMessageRequestDto: SendMessageRequestDto
    ): SendMessageResponseDto

    /**
     * Returns Unit, so the response body is never read.
     */
    @HttpPost("v2/apps/{appId}/conversations/{conversationId}/postback")
    @StaticHeaders("Content-Type:application/json")
    suspend fun postPostback(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @BodyParam sendPostbackRequestDto: SendPostbackRequestDto
    )

    /**
     * Like postPostback, this returns Unit and ignores the response body.
     */
    @HttpPost("v2/apps/{appId}/conversations/{conversationId}/activity")
    @StaticHeaders("Content-Type:application/json")
    suspend fun postActivity(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @BodyParam activityDataDto: ActivityDataDto
    )

    /**
     * Returns the conversation response after the referral is posted.
     */
    @HttpPost("v2/apps/{appId}/conversations/{conversationId}/referral")
    @StaticHeaders("Content-Type:application/json")
    suspend fun postReferral(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @BodyParam proactiveMessageReferralDto: ProactiveMessageReferralDto
    ): ConversationResponseDto

    /**
     * The conversation is created under the app user named in the path.
     */
    @HttpPost("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @StaticHeaders("Content-Type:application/json")
    suspend fun createConversation(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("appUserId") appUserId: String,
        @BodyParam createConversationRequestDto: CreateConversationRequestDto
    ): ConversationResponseDto

    /**
     * The push token is stored per client under a given app user, so the client id is part of the
     * path.
     */
    @HttpPut("v2/apps/{appId}/appusers/{appUserId}/clients/{clientId}")
    @StaticHeaders("Content-Type:application/json")
    suspend fun updatePushToken(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("appUserId") appUserId: String,
        @PathParam("clientId") clientId: String,
        @BodyParam updatePushTokenDto: UpdatePushTokenDto
    )

    @HttpGet("v2/apps/{appId}/conversations/{conversationId}")
    @StaticHeaders("Content-Type:application/json")
    suspend fun deleteConversation(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String
    ): ConversationResponseDto

    @HttpPut("v2/apps/{appId}/conversations/{conversationId}")
    @StaticHeaders("Content-Type:application/json")
    suspend fun updateConversation(
        @HeaderParam("Authorization") authorization: String,
        @PathParam("appId") appId: String,
        @PathParam("conversationId") conversationId: String,
        @BodyParam updateConversationRequestDto: UpdateConversationRequestDto
    ): ConversationResponseDto
}
