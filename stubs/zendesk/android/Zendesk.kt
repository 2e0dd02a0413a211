// Stand-in for the messaging SDK's entry point: initialize with a channel key (here the app id on
// the conversations server, whose address is the setting -Dzendesk.baseUrl), login and logout of a
// JWT user, event listeners, and the messaging part.
package zendesk.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppUserDto
import unnamed.LoginUser
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.internal.ZendeskError
import zendesk.conversationkit.android.ConversationKit
import zendesk.messaging.android.Messaging
import zendesk.messaging.android.MessagingFactory

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<T> {
    fun onFailure(error: T)
}

class ZendeskUser(val id: String, val externalId: String?)

class Zendesk internal constructor(val messaging: Messaging, internal val kit: ConversationKit) {

    private val listeners = CopyOnWriteArrayList<ZendeskEventListener>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val main = Handler(Looper.getMainLooper())

    init {
        kit.onEvent = { event -> main.post { listeners.forEach { it.onEvent(event) } } }
    }

    fun addEventListener(listener: ZendeskEventListener) {
        listeners += listener
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners -= listener
    }

    fun loginUser(jwt: String, successCallback: SuccessCallback<ZendeskUser>, failureCallback: FailureCallback<Throwable>) {
        scope.launch {
            runCatching { kit.dispatch(LoginUser(jwt)) as AppUserDto }.fold(
                { user -> main.post { successCallback.onSuccess(ZendeskUser(user.id, user.userId)) } },
                { error -> main.post { failureCallback.onFailure(error) } },
            )
        }
    }

    fun logoutUser(successCallback: SuccessCallback<Unit>, failureCallback: FailureCallback<Throwable>) {
        scope.launch {
            runCatching { kit.logoutUser() }.fold(
                { main.post { successCallback.onSuccess(Unit) } },
                { error -> main.post { failureCallback.onFailure(error) } },
            )
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "zendesk.baseUrl"

        @Volatile
        private var current: Zendesk? = null

        @JvmStatic
        val instance: Zendesk
            get() = current ?: throw ZendeskError.NotInitialized

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory,
        ) {
            val main = Handler(Looper.getMainLooper())
            // Unlike the real SDK, which takes its server settings from the channel key itself,
            // this stub reads the server address from a system property and uses the channel key
            // as the app id.
            val baseUrl = System.getProperty(BASE_URL_PROPERTY)
            if (baseUrl.isNullOrEmpty() || channelKey.isEmpty()) {
                main.post { failureCallback.onFailure(ZendeskError.FailedToInitialize(IllegalArgumentException("Invalid channel key or $BASE_URL_PROPERTY not set"))) }
                return
            }
            current?.takeIf { it.kit.appId == channelKey && it.kit.baseUrl == baseUrl.trimEnd('/') + "/" }?.let { zendesk -> main.post { successCallback.onSuccess(zendesk) }; return }
            // The client id names this install to the server, kept across starts.
            val prefs = context.getSharedPreferences("zendesk", Context.MODE_PRIVATE)
            val clientId = prefs.getString("clientId", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("clientId", it).apply() }
            val kit = ConversationKit(channelKey, baseUrl.trimEnd('/') + "/", clientId, context.applicationContext)
            val zendesk = Zendesk(messagingFactory.create(context, kit), kit)
            current = zendesk
            // Success is posted without any request to the server, whereas the real SDK fetches
            // its settings before it reports that initialization succeeded.
            main.post { successCallback.onSuccess(zendesk) }
        }

        @JvmStatic
        fun invalidate() {
            current?.kit?.close()
            current = null
        }
    }
}
