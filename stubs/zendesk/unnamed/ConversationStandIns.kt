// Stand-ins for the messaging SDK classes that the project's ConversationViewModel names but that
// neither the repo nor a served library holds: its settings, saved-state holder, the use case and
// kit handle it loads, sends and pages through (here over the kit stand-in, ConversationKit), the
// conversation's messages and contents, the screen state it keeps, its actions, and the analytics,
// notification, network and feature watchers it starts. Called members only. StateEventHandler and
// SessionHolder stand in for the project's files of those names, which stay out (see README).
package unnamed

import android.content.Context
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.ConversationKit

/** The conversation screen's settings. */
class ConversationSettings(
    val title: String,
    val logoUrl: String? = null,
    val attachmentsEnabled: Boolean = false,
    val multiConversationEnabled: Boolean = false,
    val conversationCreationDisabled: Boolean = false,
)

/** The settings the session was started with. */
class SessionSettings(val multiConversationEnabled: Boolean = false, val description: String = "")

class SessionHolder(val settings: SessionSettings = SessionSettings())

/** The screen's saved state: values by key, kept across a recreated screen. */
class SavedStateStore(private val values: MutableMap<String, Any?> = mutableMapOf()) {
    private val flows = mutableMapOf<String, MutableStateFlow<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> stateFlow(initial: T, key: String, persist: Boolean): StateFlow<T> =
        flows.getOrPut(key) { MutableStateFlow(if (key in values) values[key] else initial) } as StateFlow<T>

    fun set(value: Any?, key: String) {
        values[key] = value
        flows[key]?.value = value
    }
}

@Serializable
class MessagingNavigationLogic(val screen: String? = null)

enum class ConversationType { PERSONAL }

enum class ConversationStatus { UNKNOWN }

enum class RoutingStatus { UNKNOWN }

@Serializable
class Business(val id: String)

/** A member of the conversation: the app user (or an agent). */
@Serializable
data class Participant(val userId: String, val name: String? = null, val avatarUrl: String? = null)

/** What a message holds, as the view model tells contents apart. */
@Serializable
sealed class DeliveryContent {
    open val blockChatInput: Boolean? get() = null
}

@Serializable
class TextContent(val text: String) : DeliveryContent()

@Serializable
class FileContent(val url: String) : DeliveryContent()

@Serializable
class ImageContent(val url: String) : DeliveryContent()

@Serializable
class FormContent(val fields: List<String>) : DeliveryContent()

@Serializable
class CarouselContent(val items: List<String>) : DeliveryContent()

@Serializable
class FileUploadContent(val size: Long, val uri: String, val name: String, val mimeType: String) : DeliveryContent()

/** A message of the conversation with its author and where its sending stands. */
@Serializable
data class DeliveryMessage(val id: String, val dto: MessageDto, val status: MessageStatus) {
    val author: Participant get() = Participant(dto.authorId ?: dto.role, dto.role)
    val content: DeliveryContent get() = dto.text?.takeIf { dto.type == "text" }?.let { TextContent(it) } ?: FileContent(dto.mediaUrl ?: "")

    fun isAuthoredBy(participant: Participant?): Boolean = status != MessageStatus.INBOUND && participant != null

    /** The kit's message, as the log shows it. */
    val message: Message get() = Message(id, dto, status)
}

/** A draft file picked to send. */
class MessageDraft(val size: Long, val uri: String, val name: String, val mimeType: String)

/** A conversation the user is a member of takes messages. */
fun isConversationActive(conversation: Conversation): Boolean = conversation.myself != null

fun toEpochMillis(date: Date): Long = date.time

fun generateId(): String = UUID.randomUUID().toString()

fun formatDay(date: Date, locale: Locale, relative: Boolean): String = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date)

fun formatTime(date: Date, locale: Locale, format: Int): String = DateFormat.getTimeInstance(format, locale).format(date)

fun <T> mergeFlows(first: Flow<T>, second: Flow<T>): Flow<T> = merge(first, second)

object MessagingDefaults

object NavigationDefaults {
    val initial: NavigationAction = NavigationAction.None
}

/** Where the screen is told to go next. */
sealed class NavigationAction {
    object None : NavigationAction()
}

/** The conversation screen's state. */
data class ConversationState2(
    val messagingTheme: ConversationConfig? = null,
    val title: String = "",
    val description: String = "",
    val toolbarImageUrl: String? = null,
    val attachmentsEnabled: Boolean = false,
    val messageLog: List<Message> = emptyList(),
    val conversation: Conversation? = null,
    val blockChatInput: Boolean = false,
    val connectionStatus: ConnectionStatus? = null,
    val composerText: String? = null,
    val typingUser: String? = null,
    val isDialogVisible: Boolean = false,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE,
    val isConversationActive: Boolean = true,
    val loadState: LoadState = LoadState.IDLE,
    val participantId: String? = null,
    val isPromptVisible: Boolean = false,
    val titleAccessibilityLabel: String = "",
    val useDefaultHeader: Boolean = false,
    val navigation: NavigationAction = NavigationDefaults.initial,
    val isBannerVisible: Boolean = true,
    val isErrorVisible: Boolean = false,
)

/** The log's rows of a conversation: its messages, oldest first. */
class MessageFormatter {
    fun toMessageLog(conversation: Conversation, lastRead: Date?, typingUser: String?, loadMore: LoadMoreStatus, participantId: String?): List<Message> =
        conversation.messages.map { it.message }
}

class TitleFormatter(val context: Context, val localeProvider: LocaleProvider, val timeFormat: Int = DateFormat.SHORT) {
    fun formatTitle(displayName: String?, createdAt: Date?, fallback: String): String = displayName ?: fallback
}

class LocaleProvider {
    fun currentLocale(): Locale = Locale.getDefault()
}

/** When the user last read each conversation. */
class ConversationRepository {
    private val lastRead = mutableMapOf<String, Date>()

    fun lastReadDate(conversationId: String): Date? = lastRead[conversationId]

    fun updateLastRead(conversation: Conversation) {
        lastRead[conversation.id] = Date()
    }

    suspend fun observe(conversationId: String) {}
}

class ConversationEventSource {
    suspend fun observe() {}
}

class FeatureGate {
    suspend fun observe() {}
}

/** Analytics events, kept in the order dispatched. */
class AnalyticsTracker {
    val events = mutableListOf<Any>()

    fun dispatch(event: Any) {
        events += event
    }
}

object ScreenIdle

enum class NotificationEventType { CONVERSATION_OPENED }

/** Proactive notifications shown for the conversation screen. */
class NotificationCenter(val conversationKit: ConversationKitHandle) {
    val events: Flow<Any> = MutableSharedFlow()
    var pendingNotification: Any? = null
    var retryCount = 0
    val screenState = MutableStateFlow<Any>(ScreenIdle)
    val listener = object : ConversationEventListener {
        override fun onEvent(event: ConversationEvent) {}
    }

    fun isActive() = pendingNotification != null

    fun dismiss() {
        pendingNotification = null
    }

    suspend fun observe() {}
}

/** Proactive-message tracking, when a campaign started the screen. */
class ProactiveTracker(val scope: CoroutineScope) {
    suspend fun trackEvent(notificationId: Int?, type: NotificationEventType) {}
}

object ConversationManager {
    @Volatile
    var current: ProactiveTracker? = null

    fun attach(): ProactiveTracker? = current
}

class NotificationIds {
    var notificationId: Int? = null
    var proactiveNotificationId: Int? = null
}

sealed class LoadMoreResult
object LoadMoreSuccess : LoadMoreResult()
object LoadMoreFailure : LoadMoreResult()

/** Something the kit tells its listeners: here that the conversation's messages changed. */
sealed class ConversationEvent
class MessagesChanged(val conversationId: String?) : ConversationEvent()

interface ConversationEventListener {
    fun onEvent(event: ConversationEvent)
}

/** The view model's kit listener: a change of the shown conversation has the view model load it again. */
class StateEventHandler(val viewModel: ConversationViewModel) : ConversationEventListener {
    override fun onEvent(event: ConversationEvent) {
        viewModel.handleAction(ConversationClosed)
    }
}

/** The kit as the view model reaches it: listeners told of each change while any listens, and paging. */
class ConversationKitHandle(val kit: ConversationKit) {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<ConversationEventListener>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var watching: kotlinx.coroutines.Job? = null

    fun addEventListener(listener: ConversationEventListener) {
        listeners += listener
        if (watching == null) watching = scope.launch {
            combine(kit.messages, kit.hasPrevious) { _, _ -> }.drop(1).collect {
                listeners.forEach { it.onEvent(MessagesChanged(kit.currentConversationId)) }
            }
        }
    }

    fun removeEventListener(listener: ConversationEventListener) {
        listeners -= listener
        if (listeners.isEmpty()) watching = watching?.let { it.cancel(); null }
    }

    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): LoadMoreResult =
        try {
            withContext(Dispatchers.IO) { kit.dispatch(LoadMoreMessages(conversationId, beforeTimestamp)) }
            LoadMoreSuccess
        } catch (e: Exception) {
            LoadMoreFailure
        }
}

/** The conversation screen's use case over the kit: the user's conversation, sending, resending, the composer's draft. */
class ConversationUseCase(val conversationKit: ConversationKitHandle) {
    private val kit get() = conversationKit.kit
    val notificationIds = NotificationIds()
    var userAccessRevoked = false

    private var opened: String? = null

    /** The user's conversation: opened (its latest messages fetched) the first time, then as the kit keeps it. */
    suspend fun resolveConversation(conversationId: String?, navigation: MessagingNavigationLogic?, startDefault: Boolean): Conversation =
        getConversation(opened ?: withContext(Dispatchers.IO) { kit.openConversation() }.also { opened = it })

    suspend fun getConversation(conversationId: String): Conversation {
        val messages = kit.messages.value.map { DeliveryMessage(it.id, it.dto, it.status) }
        return Conversation(conversationId, null, null, null, ConversationType.PERSONAL, true, emptyList(), null,
            messages.lastOrNull()?.dto?.received, kit.userId?.let { Participant(it) }, listOfNotNull(kit.userId?.let { Participant(it) }),
            messages, kit.hasPrevious.value, ConversationStatus.UNKNOWN, null, RoutingStatus.UNKNOWN, null)
    }

    fun getCurrentUserId(): String? = kit.userId

    suspend fun canCreateConversation() = false

    /** The composer's draft of each conversation, kept while the app runs. */
    private companion object {
        val drafts = java.util.concurrent.ConcurrentHashMap<String, String>()
    }

    fun getComposerText(conversationId: String): String? = drafts[conversationId]

    fun saveComposerText(conversationId: String, text: String?) {
        if (text.isNullOrEmpty()) drafts -= conversationId else drafts[conversationId] = text
    }

    suspend fun sendMessage(message: Message, conversationId: String) {
        val text = message.dto.text ?: return
        withContext(Dispatchers.IO) { kit.sendMessage(text) }
    }

    suspend fun resendMessage(action: ResendFailedMessage, conversationId: String) {
        withContext(Dispatchers.IO) { kit.dispatch(action) }
    }

    suspend fun observeConnectionStatus() {}
    suspend fun observeTypingUsers() {}
    suspend fun observeMessages() {}
    suspend fun observeUserAccess() {}
    suspend fun updateTitle(action: ConversationTitleUpdate, conversationId: String) {}
    suspend fun markRead(action: ConversationMessageRead, conversationId: String) {}
    suspend fun retry(action: ConversationRetry, conversationId: String) {}
    suspend fun refresh() {}
    suspend fun refreshConversations() {}
    suspend fun handleNavigation(action: NavigationHandled) {}
    suspend fun updatePostbackStatus(conversationId: String, status: PostbackStatus, actionId: String) {}
    suspend fun sendPostback(action: PostbackClicked, conversationId: String) {}
}

enum class PostbackStatus { LOADING }

class PostbackPayload(val text: String, val actionId: String)
class PostbackClickedEvent(val id: String, val timestamp: Long, val payload: PostbackPayload)

/** The conversation screen's actions. */
class ConversationStartRequest(val conversationId: String, val text: String, val metadata: Map<String, Any>? = null, val payload: String? = null) : MessageBase()
class ConversationTitleUpdate(val conversationId: String) : MessageBase()
class ConversationMessageRead(val conversationId: String) : MessageBase()
class ConversationRetry(val conversationId: String) : MessageBase()
object ConversationRefresh : MessageBase()
class ConversationError(val visible: Boolean) : MessageBase()
object MessagesDelivered : MessageBase()
object MessagesRead : MessageBase()
class ComposerTextChanged(val conversationId: String, val text: String?) : MessageBase()
/** The conversation to be loaded again (input blocked meanwhile). */
object ConversationClosed : MessageBase()
object BannerDismissed : MessageBase()
class PostbackClicked(val actionId: String, val conversationId: String, val text: String) : MessageBase()
object ErrorDismissed : MessageBase()
class FilesSelected(val drafts: List<MessageDraft>, val conversationId: String) : MessageBase()
object NavigationHandled : MessageBase()
object ConversationScreenOpened : MessageBase()
object NotificationsDismissed : MessageBase()

/** The base of the analytics events. */
abstract class MessagingEvent

/** The view model's one-off event: the conversation loaded. */
object ConversationLoaded
