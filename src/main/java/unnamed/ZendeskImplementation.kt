/*
 * Carries out the plugin's calls on the Zendesk SDK. initialize delegates to ZendeskInitializer,
 * reads the client from its clientHolder and attaches one event listener per client, which turns
 * SDK events into the plugin's own events for eventDispatcher. Every other call except closeChat
 * first gets the client through zendesk(), which rejects the call when there is none. An
 * application-wide activity callback tracks the messaging screen, so closeChat can finish it
 * whether or not the SDK is initialized.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.velrilio.zendesk.ZendeskPlugin
import java.lang.ref.WeakReference
import zendesk.android.Zendesk
import zendesk.android.events.ZendeskEvent
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.push.PushNotifications

/**
 * What the Zendesk plugin's methods do: initialization through ZendeskInitializer, then the user,
 * push token and messaging screen calls on the initialized SDK, whose events go to the plugin's
 * dispatcher.
 */
class ZendeskImplementation(private val plugin: ZendeskPlugin, private val logger: PluginLogger) {

    private val initializer by lazy { ZendeskInitializer(plugin, logger) }
    private var listening: Zendesk? = null

    /** The open messaging screen, so closeChat can finish it. */
    private var messagingScreen = WeakReference<Activity>(null)

    init {
        (plugin.context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MessagingActivity) messagingScreen = WeakReference(activity)
            }
            override fun onActivityDestroyed(activity: Activity) {
                // The reference is cleared only when the destroyed activity is the one being held,
                // so destroying any other activity leaves it in place. A later MessagingActivity
                // simply replaces it in onActivityCreated.
                if (messagingScreen.get() === activity) messagingScreen.clear()
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    suspend fun initialize(call: PluginCall) {
        initializer.initialize(call)
        // This method never resolves or rejects the call itself. With no client after
        // initialization, it returns without attaching a listener.
        val zendesk = initializer.clientHolder.get() ?: return
        // The SDK's events are forwarded once per initialized instance.
        if (listening !== zendesk) {
            listening = zendesk
            // In this file ZendeskEvent is the SDK's type, through the import, not the plugin's
            // interface. Each SDK event becomes the matching plugin event, carrying the error
            // message or the new unread count.
            zendesk.addEventListener { event ->
                plugin.eventDispatcher.dispatch(
                    when (event) {
                        is ZendeskEvent.AuthenticationFailed -> AuthenticationFailedEvent(event.error.message)
                        is ZendeskEvent.UnreadMessageCountChanged -> UnreadMessageCountChangedEvent(event.currentUnreadCount)
                    }
                )
            }
        }
    }

    /**
     * Returns the current client, or rejects the call and returns null, so callers only need to
     * return on null without rejecting a second time.
     */
    private fun zendesk(call: PluginCall): Zendesk? {
        val zendesk = initializer.clientHolder.get()
        if (zendesk == null) call.reject("Zendesk is not initialized")
        return zendesk
    }

    fun loginUser(call: PluginCall) {
        val zendesk = zendesk(call) ?: return
        val jwt = call.getString("jwt")
        if (jwt.isNullOrEmpty()) return call.reject("jwt is required")
        zendesk.loginUser(jwt,
            { user -> call.resolve(JSObject().put("id", user.id).put("externalId", user.externalId)) },
            { error -> call.reject(error.message ?: "Login failed") })
    }

    fun logoutUser(call: PluginCall) {
        val zendesk = zendesk(call) ?: return
        zendesk.logoutUser({ call.resolve() }, { error -> call.reject(error.message ?: "Logout failed") })
    }

    fun setupPushToken(call: PluginCall) {
        // The client is not used here; the lookup only makes the call fail before the token
        // reaches PushNotifications when there is no client.
        zendesk(call) ?: return
        val token = call.getString("token")
        if (token.isNullOrEmpty()) return call.reject("token is required")
        PushNotifications.updatePushNotificationToken(token)
        call.resolve()
    }

    fun showChat(call: PluginCall) {
        val zendesk = zendesk(call) ?: return
        zendesk.messaging.showMessaging(plugin.activity)
        call.resolve()
    }

    fun closeChat(call: PluginCall) {
        // With no tracked screen, get() returns null, nothing is finished, and the call still
        // resolves.
        messagingScreen.get()?.finish()
        call.resolve()
    }
}
