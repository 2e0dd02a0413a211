// Stand-in for the messaging SDK's conversation kit (the project's own ConversationEngine and its
// kin stay out of the build): the app user, their conversation and its messages, kept in step with
// the conversations server through the project's ConversationService, and its FayeClient through
// the project's FayeConnectionManager (connecting while a network is up); it runs the
// project's actions (LoginUser, LoadMoreMessages, ResendFailedMessage, TypingStart, TypingStop).
package zendesk.conversationkit.android

import android.content.Context
import java.util.Base64
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
import java.util.UUID
import unnamed.ActivityDataDto
import unnamed.AppUserDto
import unnamed.AppUserRequestDto
import unnamed.AuthorDto
import unnamed.ChannelHandle
import unnamed.ClientDto
import unnamed.ConfigHolder
import unnamed.ConversationService
import unnamed.ConversationTypeDto
import unnamed.CreateConversationRequestDto
import unnamed.FayeClient
import unnamed.FayeConnectionManager
import unnamed.Gate
import unnamed.LifecycleSource
import unnamed.LoadedConversations
import unnamed.LoadMoreMessages
import unnamed.LoginUser
import unnamed.LoginRequestBody
import unnamed.LogoutRequestBody
import unnamed.Message
import unnamed.MessageDto
import unnamed.MessageStatus
import unnamed.NetworkMonitor
import unnamed.RealtimeSettings
import unnamed.ResendFailedMessage
import unnamed.SendMessageRequestDto
import unnamed.ServiceProvider
import unnamed.SwitchDto
import unnamed.Tracker
import unnamed.TypingStart
import unnamed.TypingStop
import unnamed.UpdatePushTokenDto
import zendesk.android.events.ZendeskEvent

/**
 * Unlike the SDK's ConversationKit, whose dispatch reports its outcome as a result object, this
 * stub's dispatch returns the bare value and throws, both when an action fails and when it gets an
 * action it doesn't handle.
 */
class ConversationKit(val appId: String, val baseUrl: String, private val clientId: String, private val context: Context) : Gate {

    private val json = Json { ignoreUnknownKeys = true }
    private val http = OkHttpClient()
    private val service: ConversationService = Retrofit.Builder().baseUrl(baseUrl).client(http)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ConversationService::class.java)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    /** The device's networks, watched by the realtime link and by the conversation screen's view model. */
    val networkMonitor = NetworkMonitor(context)

    private var user: AppUserDto? = null
    private var sessionToken: String? = null
    private var jwt: String? = null
    private var pushToken: String? = null
    private var conversationId: String? = null
    private var realtime: FayeConnectionManager? = null
    private var unreadCount = 0

    /** Set by the SDK's entry point; receives the events for its listeners. */
    var onEvent: (ZendeskEvent) -> Unit = {}

    private val mutableMessages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = mutableMessages

    private val mutableHasPrevious = MutableStateFlow(false)
    /** The server holds messages older than the first one loaded. */
    val hasPrevious: StateFlow<Boolean> = mutableHasPrevious

    /** Runs one of the SDK's actions; the result is the action's own (a user, a message, or Unit). */
    suspend fun dispatch(action: Any): Any = when (action) {
        is LoginUser -> loginUser(action.jwt)
        is LoadMoreMessages -> loadMoreMessages(action.conversationId, action.beforeTimestamp)
        is ResendFailedMessage -> resend(action.failedMessage, action.conversationId)
        is TypingStart -> postActivity(action.conversationId, "typing:start")
        is TypingStop -> postActivity(action.conversationId, "typing:stop")
        else -> throw IllegalArgumentException("Unsupported action $action")
    }

    /** The conversations that the kit keeps for the user. */
    override suspend fun loadConversations() = LoadedConversations(listOfNotNull(conversationId))

    /** The conversation open, if any. */
    val currentConversationId: String? get() = conversationId

    /** The app user's id, once known. */
    val userId: String? get() = user?.id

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
        // The latest page; when its oldest message isn't known, what is known ends before it and the
        // log starts again from this page (messages still sending or failed stay).
        val page = service.getMessages(authorization(), appId, id, Double.MAX_VALUE)
        synchronized(this) {
            val oldest = page.messages.firstOrNull()
            if (oldest == null || mutableMessages.value.none { it.id == oldest.id }) {
                mutableMessages.value = mutableMessages.value.filter { it.id.startsWith(LOCAL) }
                mutableHasPrevious.value = page.hasPrevious
            }
        }
        merge(page.messages)
        id
    }

    /** Shows the message as sending at once; it becomes sent, or failed when the server can't take it. */
    suspend fun sendMessage(text: String): Message {
        val local = Message(LOCAL + UUID.randomUUID(), MessageDto(text = text, received = System.currentTimeMillis() / 1000.0), MessageStatus.OUTBOUND_SENDING)
        replace(null, local)
        return deliver(local)
    }

    private suspend fun deliver(local: Message): Message = try {
        val id = conversationId ?: openConversation()
        val sent = mutex.withLock {
            service.sendMessage(authorization(), appId, id, SendMessageRequestDto(AuthorDto(user!!.id, client = client()), MessageDto(text = local.dto.text, mediaUrl = local.dto.mediaUrl, type = local.dto.type)))
        }.messages.single()
        replace(local.id, null)
        merge(listOf(sent))
        mutableMessages.value.single { it.id == sent.id }
    } catch (e: Exception) {
        local.copy(status = MessageStatus.OUTBOUND_FAILED).also { replace(local.id, it) }
    }

    private suspend fun resend(failed: Message, conversationId: String): Message {
        check(failed.status == MessageStatus.OUTBOUND_FAILED && conversationId == this.conversationId) { "No such failed message" }
        val sending = failed.copy(status = MessageStatus.OUTBOUND_SENDING)
        replace(failed.id, sending)
        return deliver(sending)
    }

    private suspend fun loadMoreMessages(conversationId: String, before: Double) {
        val page = mutex.withLock { service.getMessages(authorization(), appId, conversationId, before) }
        mutableHasPrevious.value = page.hasPrevious
        merge(page.messages)
    }

    private suspend fun postActivity(conversationId: String, type: String) = mutex.withLock {
        service.postActivity(authorization(), appId, conversationId, ActivityDataDto(type))
    }

    private suspend fun loginUser(token: String): AppUserDto = mutex.withLock {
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
        onEvent(ZendeskEvent.UnreadMessageCountChanged(0))
        // The user's conversation is kept live from login on, as once the chat has opened.
        if (conversationId != null) connectRealtime(response.appUser)
        response.appUser
    }

    suspend fun logoutUser() = mutex.withLock {
        val current = user?.takeIf { jwt != null } ?: throw IllegalStateException("No user is logged in")
        service.logout(appId, current.id, authorization(), LogoutRequestBody(client()))
        reset()
        onEvent(ZendeskEvent.UnreadMessageCountChanged(0))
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
        realtime?.stopPolling()
        realtime = null
        user = null
        jwt = null
        sessionToken = null
        conversationId = null
        mutableMessages.value = emptyList()
        mutableHasPrevious.value = false
        unreadCount = 0
    }

    private fun connectRealtime(current: AppUserDto) {
        if (realtime != null) return
        val credentials = mutableMapOf<String, JsonPrimitive>("appUserId" to JsonPrimitive(current.id))
        jwt?.let { credentials["jwt"] = JsonPrimitive(it) } ?: run { credentials["sessionToken"] = JsonPrimitive(sessionToken) }
        // A realtime connection that fails leaves the conversation usable; messages come on reload.
        val realtimeScope = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]) + CoroutineExceptionHandler { _, _ -> })
        val client = FayeClient(RealtimeSettings(true, baseUrl), appId, JsonObject(credentials), http, realtimeScope, ::onRealtime)
        val config = ConfigHolder(ChannelHandle())
        config.store = this
        // The manager keeps the kit's service, lifecycle and tracking handles without reading them.
        realtime = FayeConnectionManager(object : ServiceProvider {}, networkMonitor, realtimeScope, client, config,
            object : LifecycleSource {}, object : Tracker {})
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
            .map { Message(it.id!!, it, if (it.role == "appUser") MessageStatus.OUTBOUND_SENT else MessageStatus.INBOUND) }
        if (fresh.isNotEmpty()) mutableMessages.value = (known + fresh).sortedBy { it.dto.received ?: 0.0 }
        return fresh.isNotEmpty()
    }

    /** Takes out the message of id [old] and puts [new] in its place (or last). */
    @Synchronized
    private fun replace(old: String?, new: Message?) {
        val known = mutableMessages.value.filter { it.id != old }
        mutableMessages.value = if (new == null) known else (known + new).sortedBy { it.dto.received ?: 0.0 }
    }

    private companion object {
        /** Ids of messages not yet on the server. */
        const val LOCAL = "local-"
    }
}
