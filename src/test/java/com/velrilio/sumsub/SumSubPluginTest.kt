/*
 * Runs the SumSub plugin against a local KycServer whose base URL goes into a system property
 * before the Host is built, and collects every bridge response in one list. setUp maps each of
 * three event names to the callback id of its addListener call; events() then filters the shared
 * list by that id. await polls by idling the main looper, testing a condition and sleeping.
 * openSdk sends launch, waits for the started SDK intent and builds that activity, so tests can
 * wait on its screens.
 */
package com.velrilio.sumsub

import com.ixrevan.sns.acceptConsent
import android.os.Looper
import android.widget.Button
import com.getcapacitor.JSObject
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import com.velrilio.trading.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SumSubPluginTest {
    private lateinit var server: KycServer
    private lateinit var host: Host
    private val listeners = mutableMapOf<String, String>()
    /**
     * Appended by the bridge's response listener and read by polling lambdas. A copy-on-write list
     * lets a read iterate while an append happens.
     */
    private val responses = CopyOnWriteArrayList<JSObject>()

    @Before
    fun setUp() {
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        host = Host()
        // Registered before the addListener calls, so no response is missed from the start.
        host.activity.bridge.messageHandler.addResponseListener { responses += it }
        for (event in listOf("onTokenExpired", "onStatusChanged", "onEvent")) {
            listeners[event] = call("addListener", JSObject().put("eventName", event))
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    private fun call(method: String, options: JSObject): String = host.send("SumSub", method, options)

    /**
     * At most 1000 rounds of 5 ms sleep, about 5 s plus looper time. On failure the message lists
     * every response seen, for diagnosis.
     */
    private fun <T> await(what: String, find: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no $what; responses: $responses")
    }

    private fun response(id: String) = responses.firstOrNull { it.getString("callbackId") == id }

    /**
     * Every matched event must carry data; a response without it throws here.
     */
    private fun events(event: String) = responses.filter { it.getString("callbackId") == listeners[event] }.map { it.getJSObject("data")!! }

    private fun openSdk(options: JSObject): Pair<String, SNSAppActivity> {
        val launch = call("launch", options)
        // nextStartedActivity consumes the recorded intent and stays null until launch has started
        // the SDK.
        val intent = await("SDK start") { shadowOf(host.activity).nextStartedActivity }
        return launch to Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
    }

    /**
     * as? T stays null until the view model's current screen has type T, so polling continues
     * until then.
     */
    private inline fun <reified T : Screen> SNSAppActivity.await(): T = await("screen") { viewModel.screen.value as? T }

    @Test
    fun launchOpensTheSdkReportsStatusAndDismissResolvesIt() {
        val (launch, sdk) = openSdk(JSObject().put("accessToken", server.createApplicant("basic-kyc-level", listOf("IDENTITY"))).put("locale", "en"))
        sdk.await<Screen.Intro>()
        // single() requires exactly one status event, Initial to Incomplete, by the time the intro
        // screen shows.
        val status = events("onStatusChanged").single()
        assertEquals("Incomplete", status.getString("newStatus"))
        assertEquals("Initial", status.getString("prevStatus"))

        val dismiss = call("dismiss", JSObject())
        // dismiss gets its own answer, and the launch call still pending since openSdk then
        // resolves with the last status.
        await("dismiss") { response(dismiss) }
        val result = await("launch result") { response(launch) }
        assertTrue(sdk.isFinishing)
        assertEquals(true, result.getBoolean("success"))
        assertEquals("Incomplete", result.getJSObject("data")!!.getString("status"))
    }

    @Test
    fun expiredTokenAsksTheWebLayerAndSetAccessTokenGoesOn() {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val applicantId = server.applicant(token)!!.id
        // The token is expired before the SDK opens, so the plugin emits onTokenExpired. A fresh
        // token issued for the same applicant then lets the SDK reach the intro screen.
        server.expireToken(token)
        val (_, sdk) = openSdk(JSObject().put("accessToken", token))
        await("onTokenExpired") { events("onTokenExpired").firstOrNull() }
        call("setAccessToken", JSObject().put("token", server.issueToken(applicantId)))
        sdk.await<Screen.Intro>()

        // The primary button and the consent together move to the identity step, which raises
        // StepInitiated with the document set type.
        sdk.requireViewById<Button>(R.id.sns_primary_button).performClick()
        sdk.acceptConsent()
        // The SDK's own analytics (its init event) aside.
        val event = await("onEvent") { events("onEvent").firstOrNull { it.getString("eventType") != "Analytics" } }
        assertEquals("StepInitiated", event.getString("eventType"))
        assertEquals("IDENTITY", event.getJSObject("payload")!!.getString("idDocSetType"))
    }

    @Test
    fun launchWithoutTokenIsRejected() {
        // No accessToken in the options, so launch is answered with success false.
        val launch = call("launch", JSObject())
        val result = await("launch result") { response(launch) }
        assertEquals(false, result.getBoolean("success"))
    }
}
