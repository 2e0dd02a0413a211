package com.velrilio.zendesk

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velrilio.trading.Host
import com.velrilio.trading.R
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.conversations.ConversationsServer
import unnamed.ZendeskInitializer
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

@RunWith(RobolectricTestRunner::class)
class ZendeskPluginTest {
    private val server = ConversationsServer()

    @Before
    fun start() {
        System.setProperty(Zendesk.BASE_URL_PROPERTY, server.baseUrl)
        Zendesk.invalidate()
        ZendeskInitializer.instance = null
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun chatShowsConversationSendsMessageAndReceivesRepliesOverRealtime() {
        val host = Host()
        val events = host.send("Zendesk", "subscribeForEvents", null)
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
        assertTrue(host.call("Zendesk", "showChat", null).getBoolean("success"))
        val intent = shadowOf(host.activity).nextStartedActivity
        val controller = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup()
        val screen = controller.get()
        val log = screen.findViewById<MessageLogView>(R.id.zma_message_log)!!
        until { server.conversations.size == 1 }

        screen.findViewById<EditText>(R.id.zma_composer_input)!!.setText("Hello")
        screen.findViewById<Button>(R.id.zma_composer_send)!!.performClick()
        until { lines(log) == listOf("appUser: Hello") }
        val conversation = server.conversations.values.single()
        server.agentReply(conversation.id, "How can we help?")
        until { lines(log) == listOf("appUser: Hello", "business: How can we help?") }

        assertTrue(host.call("Zendesk", "closeChat", null).getBoolean("success"))
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
        // Away from the screen, a reply is counted unread and told to the web layer.
        server.agentReply(conversation.id, "Still there?")
        val event = host.await(events, 5000).single { it.getString("callbackId") == events }.getJSONObject("data")
        assertEquals("UnreadMessageCountChanged", event.getString("eventName"))
        assertEquals(1, event.getInt("currentUnreadCount"))
    }

    @Test
    fun userLogsInWithJwtGetsPushTokenAndLogsOut() {
        val host = Host()
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
        val refused = host.call("Zendesk", "loginUser", JSONObject().put("jwt", jwt("{}")))
        assertEquals("JWT has no external_id", refused.getJSONObject("error").getString("message"))

        val login = host.call("Zendesk", "loginUser", JSONObject().put("jwt", jwt("""{"external_id":"client-42"}""")))
        assertEquals("client-42", login.getJSONObject("data").getString("externalId"))
        val user = server.users.getValue(login.getJSONObject("data").getString("id"))
        assertTrue(host.call("Zendesk", "setupPushToken", JSONObject().put("token", "fcm-1")).getBoolean("success"))
        until { user.pushTokens.values.toList() == listOf("fcm-1") }

        assertTrue(host.call("Zendesk", "logoutUser", null).getBoolean("success"))
        val again = host.call("Zendesk", "logoutUser", null)
        assertFalse(again.getBoolean("success"))
        assertEquals("No user is logged in", again.getJSONObject("error").getString("message"))
    }

    @Test
    fun failedInitializeIsRetriedThenLeavesTheWayOpenForALaterCall() {
        System.clearProperty(Zendesk.BASE_URL_PROPERTY)
        val host = Host()
        val failed = host.call("Zendesk", "initialize", null)
        assertEquals("Zendesk failed to initialize", failed.getJSONObject("error").getString("message"))
        assertEquals("Zendesk is not initialized", host.call("Zendesk", "showChat", null).getJSONObject("error").getString("message"))

        System.setProperty(Zendesk.BASE_URL_PROPERTY, server.baseUrl)
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
    }

    private fun jwt(payload: String) = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".sig"

    private fun lines(log: MessageLogView) = (0 until log.childCount).map { (log.getChildAt(it) as TextView).text.toString() }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
