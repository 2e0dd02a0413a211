/*
 * Drives the chat plugin through Host calls against a ConversationsServer. The server's base URL
 * is put in a system property before each test, and its online flag and agentReply create failures
 * and replies. The tests cover sending and retrying, typing activity, drafts and unread counts
 * sent to the events callback. They also cover paging earlier messages, the realtime link waiting
 * for a network, token login and logout, and a failed initialize. MessagingActivity is built by
 * hand from the intent showChat started, and rows and until read and wait on its message log.
 */
package com.velrilio.zendesk

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velrilio.trading.Host
import com.velrilio.trading.R
import java.util.Base64
import kotlinx.serialization.json.jsonPrimitive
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
import unnamed.LoadMoreStatus
import unnamed.ZendeskInitializer
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import zendesk.ui.android.conversation.textcell.TextCellView

@RunWith(RobolectricTestRunner::class)
class ZendeskPluginTest {
    private val server = ConversationsServer()

    @Before
    fun start() {
        // Points the SDK at this test's server, then resets the SDK's and the initializer's
        // process-wide instances so each test initializes from scratch.
        System.setProperty(Zendesk.BASE_URL_PROPERTY, server.baseUrl)
        Zendesk.invalidate()
        ZendeskInitializer.instance = null
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun chatShowsConversationSendsResendsLoadsEarlierAndReceivesRepliesOverRealtime() {
        val host = Host()
        // The returned callback id tags every event sent to this subscription; later reads filter
        // on it.
        val events = host.send("Zendesk", "subscribeForEvents", null)
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
        val login = JSONObject().put("jwt", jwt("""{"external_id":"client-42"}"""))
        assertTrue(host.call("Zendesk", "loginUser", login).getBoolean("success"))
        assertTrue(host.call("Zendesk", "showChat", null).getBoolean("success"))
        // showChat only records the started intent; the activity is built from it so its lifecycle
        // is under the test's control.
        var controller = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(host.activity).nextStartedActivity).setup()
        var screen = controller.get()
        // The screen's view model has loaded the conversation: the composer takes input.
        until { server.conversations.size == 1 && screen.findViewById<Button>(R.id.zma_composer_send)!!.isEnabled }
        val conversation = server.conversations.values.single()

        // Sent while the server is off the network, the message fails (and the typing start and stop
        // typed with it); tapped, it goes again.
        server.online = false
        send(screen, "Hello")
        // Offline, the message shows as not sent, and the two typing activity calls (start and
        // stop) are refused too.
        until { rows(screen) == listOf("Hello|Not sent. Tap to retry") && server.refused.count { it.endsWith("/activity") } == 2 }
        server.online = true
        // Tapping the receipt resends the message now that the server is back.
        screen.findViewById<TextView>(R.id.zma_message_receipt)!!.performClick()
        until { rows(screen) == listOf("Hello|Sent") }
        // The server holds the text once, so the retry did not duplicate it.
        assertEquals(listOf("Hello"), conversation.messages.map { it["text"]!!.jsonPrimitive.content })
        server.agentReply(conversation.id, "How can we help?")
        until { rows(screen) == listOf("Hello|Sent", "How can we help?|") }
        // Typing tells the agent; sending empties the field and stops it.
        send(screen, "Thanks")
        // activities must be exactly start then stop: typing began once and sending ended it.
        until { rows(screen).last() == "Thanks|Sent" && conversation.activities == listOf("typing:start", "typing:stop") }

        // A draft left in the composer comes back when the conversation is shown again.
        screen.findViewById<EditText>(R.id.zma_composer_input)!!.setText("See you")
        assertTrue(host.call("Zendesk", "closeChat", null).getBoolean("success"))
        assertTrue(screen.isFinishing)
        // Destroying the screen means the replies below arrive with no chat on screen.
        controller.pause().stop().destroy()
        // Away from the screen, a reply is counted unread and told to the web layer.
        repeat(ConversationsServer.PAGE) { server.agentReply(conversation.id, "Reply $it") }
        // Waits up to 5000 for the first event on this subscription, which reports the first
        // unread reply as a count of 1.
        val event = host.await(events, 5000).first { it.getString("callbackId") == events }.getJSONObject("data")
        assertEquals("UnreadMessageCountChanged", event.getString("eventName"))
        assertEquals(1, event.getInt("currentUnreadCount"))

        // Logged in again (as on another device), the screen shows the latest page; the earlier
        // messages come on request.
        assertTrue(host.call("Zendesk", "logoutUser", null).getBoolean("success"))
        // Logout must close the server's realtime listener before logging in again, or the check
        // below would pass at once.
        until { !server.listening(conversation.id) }
        assertTrue(host.call("Zendesk", "loginUser", login).getBoolean("success"))
        // The user's conversation is live from login on: replies with the chat closed count from 0,
        // and showing the chat reads them.
        until { server.listening(conversation.id) }
        server.agentReply(conversation.id, "Still there?")
        server.agentReply(conversation.id, "Hello?")
        val counts = mutableListOf<Int>()
        // Polls for events 50 at a time and collects each unread count, until two have come.
        until { host.await(events, 50).filter { it.getString("callbackId") == events }.forEach { counts += it.getJSONObject("data").getInt("currentUnreadCount") }; counts.size >= 2 }
        // The counts start from 0 after the new login: 1 then 2.
        assertEquals(listOf(1, 2), counts)
        assertTrue(host.call("Zendesk", "showChat", null).getBoolean("success"))
        controller = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(host.activity).nextStartedActivity).setup()
        screen = controller.get()
        // Showing the chat marks the replies read, so the latest event reports 0.
        assertEquals(0, host.await(events, 5000).last { it.getString("callbackId") == events }.getJSONObject("data").getInt("currentUnreadCount"))
        val loadMore = screen.findViewById<Button>(R.id.zma_load_more)!!
        // The log now holds PAGE + 5 messages: Hello, How can we help?, Thanks, PAGE replies, and
        // the two newest. Only the latest PAGE show, so load more is offered.
        until { rows(screen).size == ConversationsServer.PAGE && loadMore.isShown }
        assertEquals("See you", screen.findViewById<EditText>(R.id.zma_composer_input)!!.text.toString())
        // With five messages left off the page, the first shown row is Reply 2; replies have no
        // receipt, hence the bare separator.
        assertEquals("Reply 2|", rows(screen).first())
        // A page that can't be fetched leaves the earlier messages to be loaded on another tap.
        server.online = false
        loadMore.performClick()
        // Offline, the load fails; the button stays for another try and no rows are added.
        until { screen.viewModel.uiState.value.loadMoreStatus == LoadMoreStatus.FAILED && loadMore.isShown }
        assertEquals(ConversationsServer.PAGE, rows(screen).size)
        server.online = true
        loadMore.performClick()
        // The second tap brings in the five earlier messages, and with the history complete the
        // button is hidden.
        until { rows(screen).size == ConversationsServer.PAGE + 5 && !loadMore.isShown }
        assertEquals(listOf("Hello|Sent", "How can we help?|"), rows(screen).take(2))
        controller.pause().stop().destroy()
    }

    @Test
    fun realtimeLinkOpensOnceANetworkIsUp() {
        val host = Host()
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
        // The host reports no network before the chat opens.
        host.connect("none")
        assertTrue(host.call("Zendesk", "showChat", null).getBoolean("success"))
        val controller = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(host.activity).nextStartedActivity).setup()
        val screen = controller.get()
        send(screen, "Hello")
        until { rows(screen) == listOf("Hello|Sent") }
        val conversation = server.conversations.values.single()
        // With no network the link stays closed, and this reply waits for a reload; once a network
        // is up the link opens and the next replies come.
        server.agentReply(conversation.id, "First")
        host.connect("wifi")
        var tries = 0
        // Every twentieth poll, starting with the first, sends another Ping, so at least one is
        // sent after the link opens. Only a Ping is expected as the second row, since First came
        // while the link was closed.
        until { rows(screen).size > 1 || (tries++ % 20 == 0 && server.agentReply(conversation.id, "Ping") == null) }
        assertEquals(listOf("Hello|Sent", "Ping|"), rows(screen).take(2))
        controller.pause().stop().destroy()
    }

    @Test
    fun userLogsInWithJwtGetsPushTokenAndLogsOut() {
        val host = Host()
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
        // A token whose payload has no external_id is refused before any login is attempted.
        val refused = host.call("Zendesk", "loginUser", JSONObject().put("jwt", jwt("{}")))
        assertEquals("JWT has no external_id", refused.getJSONObject("error").getString("message"))

        val login = host.call("Zendesk", "loginUser", JSONObject().put("jwt", jwt("""{"external_id":"client-42"}""")))
        assertEquals("client-42", login.getJSONObject("data").getString("externalId"))
        // The login's returned id is the key the server stores the user under.
        val user = server.users.getValue(login.getJSONObject("data").getString("id"))
        assertTrue(host.call("Zendesk", "setupPushToken", JSONObject().put("token", "fcm-1")).getBoolean("success"))
        // The push token reaches the server asynchronously, so the test polls for it.
        until { user.pushTokens.values.toList() == listOf("fcm-1") }

        assertTrue(host.call("Zendesk", "logoutUser", null).getBoolean("success"))
        // A second logout with no user fails with an error instead of succeeding quietly.
        val again = host.call("Zendesk", "logoutUser", null)
        assertFalse(again.getBoolean("success"))
        assertEquals("No user is logged in", again.getJSONObject("error").getString("message"))
    }

    @Test
    fun failedInitializeIsRetriedThenLeavesTheWayOpenForALaterCall() {
        // With no base URL set, initialize fails.
        System.clearProperty(Zendesk.BASE_URL_PROPERTY)
        val host = Host()
        val failed = host.call("Zendesk", "initialize", null)
        assertEquals("Zendesk failed to initialize", failed.getJSONObject("error").getString("message"))
        // After a failed initialize, other calls report that the SDK is not initialized.
        assertEquals("Zendesk is not initialized", host.call("Zendesk", "showChat", null).getJSONObject("error").getString("message"))

        System.setProperty(Zendesk.BASE_URL_PROPERTY, server.baseUrl)
        // Once the URL is set again a new initialize succeeds, so the failure left no state
        // behind.
        assertTrue(host.call("Zendesk", "initialize", null).getBoolean("success"))
    }

    /**
     * Builds a three-part token: a fixed first part, the payload as unpadded URL-safe Base64, and
     * the literal signature "sig".
     */
    private fun jwt(payload: String) = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".sig"

    /**
     * Setting the text before clicking send is what fires the typing activity the tests count.
     */
    private fun send(screen: MessagingActivity, text: String) {
        screen.findViewById<EditText>(R.id.zma_composer_input)!!.setText(text)
        screen.findViewById<Button>(R.id.zma_composer_send)!!.performClick()
    }

    /** Each row of the message log: its cell's text and its receipt, if shown. */
    private fun rows(screen: MessagingActivity): List<String> {
        val log = screen.findViewById<MessageLogView>(R.id.zma_message_log)!!
        return (0 until log.childCount).map { log.getChildAt(it) }.map { row ->
            val receipt = row.findViewById<MessageReceiptView>(R.id.zma_message_receipt)!!
            // A row reads as its first content cell's text, a bar, then the receipt text when the
            // receipt is shown, e.g. "Hello|Sent" or "How can we help?|".
            row.findViewById<LinearLayout>(R.id.zma_message_content)!!.let { (it.getChildAt(0) as TextCellView).text.toString() } +
                "|" + if (receipt.isShown) receipt.text else ""
        }
    }

    /**
     * Checks the condition first, then idles the main looper and sleeps 5 ms between checks. It
     * fails with "timed out" after 10 seconds. Exceptions from the condition are not caught.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
