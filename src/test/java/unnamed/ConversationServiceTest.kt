/*
 * Checks against a local ConversationsServer that one app user cannot act with another's session.
 * A REST call for the first user's conversations with the second user's credentials must fail with
 * 403. A FayeClient opened with the first user's id and the second user's token must fail to
 * connect and stay DISCONNECTED.
 */
package unnamed

import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.conversations.ConversationsServer

@RunWith(RobolectricTestRunner::class)
class ConversationServiceTest {
    private val server = ConversationsServer()
    private val http = OkHttpClient()
    /**
     * Unknown JSON keys are ignored, so extra fields from the server don't break decoding.
     */
    private val service = Retrofit.Builder().baseUrl(server.baseUrl).client(http)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build().create(ConversationService::class.java)

    @After
    fun stop() = server.shutdown()

    @Test
    fun anotherUsersCredentialsAreRefused() = runBlocking {
        val first = service.createAppUser("app1", "d1", AppUserRequestDto(ClientDto("d1")))
        val second = service.createAppUser("app1", "d2", AppUserRequestDto(ClientDto("d2")))
        // Basic auth of the second user: the base64 of its id and session token joined by a colon.
        val auth = "Basic " + Base64.getEncoder().encodeToString("${second.appUser.id}:${second.sessionToken}".toByteArray())
        // A successful call leaves null here, and the cast of null then fails the test.
        val refused = runCatching { service.getConversations(auth, "app1", first.appUser.id, 0) }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())

        // The first user's id is paired with the second user's token; the trailing callback does
        // nothing.
        val faye = FayeClient(RealtimeSettings(true, server.baseUrl), "app1",
            JsonObject(mapOf("appUserId" to JsonPrimitive(first.appUser.id), "sessionToken" to JsonPrimitive(second.sessionToken))),
            http, CoroutineScope(Dispatchers.IO)) {}
        assertTrue(runCatching { faye.openConnection() }.isFailure)
        assertEquals(ConnectionStatus.DISCONNECTED, faye.connectionState.value)
    }
}
