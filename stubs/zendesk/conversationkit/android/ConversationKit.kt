// Stand-in for the messaging SDK's conversation kit (the project's own ConversationEngine and its
// kin stay out of the build): the app user, their conversation and its messages, kept in step with
// the conversations server through the project's ConversationService and FayeClient.
package zendesk.conversationkit.android

import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.AppUserDto
import unnamed.AppUserRequestDto
import unnamed.AuthorDto
import unnamed.ClientDto
import unnamed.ConversationService
import unnamed.ConversationTypeDto
import unnamed.CreateConversationRequestDto
import unnamed.FayeClient
import unnamed.LoginRequestBody
import unnamed.LogoutRequestBody
import unnamed.MessageDto
import unnamed.RealtimeSettings
import unnamed.SendMessageRequestDto
import unnamed.SwitchDto
import unnamed.UpdatePushTokenDto
import zendesk.android.events.ZendeskEvent

class ConversationKit(val appId: String, val baseUrl: String, private val clientId: String) {

    private val json = Json { ignoreUnknownKeys = true }
    private val http = OkHttpClient()
    private val service: ConversationService = Retrofit.Builder().baseUrl(baseUrl).client(http)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ConversationService::class.java)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    private var user: AppUserDto? = null
    private var sessionToken: String? = null
    private var jwt: String? = null
    private var pushToken: String? = null
    private var conversationId: String? = null
    private var realtime: FayeClient? = null
    private var unreadCount = 0

    /** Set by the SDK's entry point; receives the events for its listeners. */
    var onEvent: (ZendeskEvent) -> Unit = {}

    private val mutableMessages = MutableStateFlow<List<MessageDto>>(emptyList())
    val messages: StateFlow<List<MessageDto>> = mutableMessages

    /** While the conversation screen shows, business messages are read as they come. */
    @Volatile
    var screenVisible = false
        set(value) {
            field = value
            if (value && unreadCount != 0) {
                unreadCount = 0
                onEvent(ZendeskEvent.UnreadMessageCountChanged(0))
            }
        }

    private fun client() = ClientDto(clientId, pushNotificationToken = pushToken)

    private fun authorization(): String = jwt?.let { "Bearer $it" }
        ?: ("Basic " + Base64.getEncoder().encodeToString("${user!!.id}:$sessionToken".toByteArray()))

    /** The user's conversation: the one known, else their first, else a new one (a new anonymous user makes one). */
    suspend fun openConversation(): String = mutex.withLock {
        val current = user ?: service.createAppUser(appId, clientId,
            AppUserRequestDto(client(), conversation = CreateConversationRequestDto(ConversationTypeDto.PERSONAL, SwitchDto.CONVERSATION_START, client()))
        ).also { sessionToken = it.sessionToken; conversationId = it.conversations.firstOrNull()?.id }.appUser.also { user = it }
        val id = conversationId
            ?: service.getConversations(authorization(), appId, current.id, 0).conversations.firstOrNull()?.id
            ?: service.createConversation(authorization(), appId, current.id,
                CreateConversationRequestDto(ConversationTypeDto.PERSONAL, SwitchDto.CONVERSATION_START, client())).conversation.id
        conversationId = id
        connectRealtime(current)
        merge(service.getMessages(authorization(), appId, id, Double.MAX_VALUE).messages)
        id
    }

    suspend fun sendMessage(text: String): MessageDto {
        val id = openConversation()
        val sent = mutex.withLock {
            service.sendMessage(authorization(), appId, id, SendMessageRequestDto(AuthorDto(user!!.id, client = client()), MessageDto(text = text)))
        }.messages
        merge(sent)
        return sent.single()
    }

    suspend fun loginUser(token: String): AppUserDto = mutex.withLock {
        // The JWT's payload names the external user id.
        val payload = json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token.split(".").getOrNull(1) ?: ""))).jsonObject
        val externalId = payload["external_id"]?.jsonPrimitive?.content ?: throw IllegalArgumentException("JWT has no external_id")
        val response = try {
            service.login(appId, "Bearer $token", LoginRequestBody(externalId, client(), user?.id, sessionToken))
        } catch (e: HttpException) {
            if (e.code() == 401) onEvent(ZendeskEvent.AuthenticationFailed(e))
            throw e
        }
        reset()
        user = response.appUser
        jwt = token
        sessionToken = response.sessionToken
        conversationId = response.conversations.firstOrNull()?.id
        response.appUser
    }

    suspend fun logoutUser() = mutex.withLock {
        val current = user?.takeIf { jwt != null } ?: throw IllegalStateException("No user is logged in")
        service.logout(appId, current.id, authorization(), LogoutRequestBody(client()))
        reset()
    }

    fun updatePushToken(token: String) {
        pushToken = token
        scope.launch {
            mutex.withLock {
                val current = user ?: return@withLock
                service.updatePushToken(authorization(), appId, current.id, clientId, UpdatePushTokenDto(token))
            }
        }
    }

    fun close() {
        reset()
        scope.cancel()
    }

    private fun reset() {
        realtime?.disconnect()
        realtime = null
        user = null
        jwt = null
        sessionToken = null
        conversationId = null
        mutableMessages.value = emptyList()
    }

    private suspend fun connectRealtime(current: AppUserDto) {
        if (realtime != null) return
        val credentials = mutableMapOf<String, JsonPrimitive>("appUserId" to JsonPrimitive(current.id))
        jwt?.let { credentials["jwt"] = JsonPrimitive(it) } ?: run { credentials["sessionToken"] = JsonPrimitive(sessionToken) }
        val client = FayeClient(RealtimeSettings(true, baseUrl), appId, JsonObject(credentials), http, scope, ::onRealtime)
        realtime = client
        // A realtime connection that fails leaves the conversation usable; messages come on reload.
        runCatching { client.openConnection() }.onFailure { realtime = null }
    }

    private fun onRealtime(data: JsonObject) {
        if (data["type"]?.jsonPrimitive?.content != "message") return
        if (data["conversation"]?.jsonObject?.get("id")?.jsonPrimitive?.content != conversationId) return
        val message = json.decodeFromJsonElement<MessageDto>(data["message"]!!)
        if (merge(listOf(message)) && message.role != "appUser" && !screenVisible) {
            onEvent(ZendeskEvent.UnreadMessageCountChanged(++unreadCount))
        }
    }

    /** Adds the messages not yet known, in the order received; true when any was new. */
    @Synchronized
    private fun merge(incoming: List<MessageDto>): Boolean {
        val known = mutableMessages.value
        val fresh = incoming.filter { message -> known.none { it.id == message.id } }
        if (fresh.isNotEmpty()) mutableMessages.value = (known + fresh).sortedBy { it.received ?: 0.0 }
        return fresh.isNotEmpty()
    }
}
