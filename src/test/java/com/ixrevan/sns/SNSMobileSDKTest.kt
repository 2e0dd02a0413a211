/*
 * Drives the SDK end to end under Robolectric against a local KycServer. Each test creates an
 * applicant on the server, launches the SDK through its builder from a host activity, and then
 * moves the SNSAppActivity's view model through its screens by clicking views or by calling next
 * and retry. setUp starts the server and points CoreDomainSettings.BASE_URL_PROPERTY at it so the
 * SDK talks to that server, and tearDown clears the property again. The handlers given at launch
 * write state changes, events and the completion result into fields that the assertions read.
 * await pumps the main looper until the wanted screen type appears.
 */
package com.ixrevan.sns

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSJsonCustomization
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SNSMobileSDKTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: KycServer
    /**
     * Each state change as "previous>new", for example "Initial>Incomplete", appended by the
     * onStateChanged handler in launch.
     */
    private val states = mutableListOf<String>()
    /**
     * The event type followed by the payload's "reasons" value, or by nothing when there is none,
     * so an analytics event with reasons [later] reads "Analytics[later]".
     */
    private val events = mutableListOf<String>()
    /**
     * Set by onCompleted; it stays null until the SDK finishes, which the token test polls for.
     */
    private var completed: SNSCompletionResult? = null

    @Before
    fun setUp() {
        // The server has to be running before its baseUrl can be read into the property on the
        // next line.
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property keeps the next test from reaching this test's stopped server.
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /**
     * Builds the SDK on a throwaway host Activity and launches it. Robolectric records the started
     * activity instead of starting it, so the recorded Intent is then used to build and set up
     * SNSAppActivity. onExpired answers the SDK's request for a new token, and returning null
     * refuses renewal. The locale is fixed to English so that text assertions match.
     */
    private fun launch(token: String, support: List<SNSSupportItem> = emptyList(), onExpired: () -> String?): SNSAppActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SNSMobileSDK.Builder(host)
            .withAccessToken(token) { onExpired() }
            .withSupportItems(support)
            .withLocale(Locale.ENGLISH)
            .withHandlers(
                onStateChanged = { new, prev -> states += "$prev>$new" },
                onCompleted = { result, _ -> completed = result },
                onEvent = { events += it.eventType + it.payload.getOrDefault("reasons", "") },
            )
            .build()
            .launch()
        // This is the Intent that launch() started from the host. It is read only after launch has
        // run.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 5 ms after each miss, which
     * gives roughly five seconds. It returns the first screen that is a T and otherwise fails with
     * the current screen. The function is reified so that the `as? T` check works on the runtime
     * type.
     */
    private inline fun <reified T : Screen> SNSAppActivity.await(): T {
        repeat(1000) {
            // Idling first lets work posted from background completions reach the screen value
            // before it is checked.
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.screen.value as? T)?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no ${T::class.simpleName}, screen is ${viewModel.screen.value}")
    }

    private fun SNSAppActivity.click(id: Int) = requireViewById<View>(id).performClick()

    private fun SNSAppActivity.clickPrimary() = click(R.id.sns_primary)

    /**
     * Collects the non-empty texts of a view tree, depth first in child order. Buttons and check
     * boxes are TextViews too, so their labels count.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun launchFollowsTheServerStepsToPendingAndCloses() {
        // The returned value is the applicant's access token, for a level whose only step is
        // IDENTITY.
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        // Returning null from the expiry callback means no token renewal in this test.
        val activity = launch(token) { null }

        activity.await<Screen.Intro>()
        // The welcome is the project's intro screen, its content from the config: the level's steps.
        val intro = activity.requireViewById<ViewGroup>(R.id.sns_intro_content)
        assertEquals(listOf("Verify your identity", "Have these at hand:", "IDENTITY"), intro.texts())
        assertEquals("Start verification", activity.requireViewById<TextView>(R.id.sns_primary_button).text.toString())
        activity.click(R.id.sns_primary_button)
        activity.acceptConsent()
        // The step opens on its capture screen: until its documents are in, the flow can't go on.
        assertEquals(Screen.Step("IDENTITY", false, false), activity.await<Screen.Step>().copy(step = null))
        // Asking for the next screen before the documents are in gives an Error screen carrying
        // the server's message.
        activity.viewModel.next()
        assertEquals("Step idDocSet:IDENTITY is not complete", activity.await<Screen.Error>().message)
        // The documents are submitted straight to the server, and retry() then reloads, so the
        // step now counts as complete.
        server.submitDocuments(server.applicant(token)!!.id, "IDENTITY")
        activity.viewModel.retry()
        assertEquals(Screen.Step("IDENTITY", true, false), activity.await<Screen.Step>().copy(step = null))
        activity.clickPrimary()
        activity.await<Screen.Status>()
        // Initial>Incomplete comes from loading, Incomplete>Failed from the refused next(), and
        // Failed>Pending from submitting after the retry.
        assertEquals(listOf("Initial>Incomplete", "Incomplete>Failed", "Failed>Pending"), states)
        // Analytics events are filtered out so only step events are compared: a StepInitiated for
        // each time the Step screen was reached, then a StepCompleted.
        assertEquals(listOf("StepInitiated", "StepInitiated", "StepCompleted"), events.filter { it != "Analytics" })
        // Accepting consent is recorded on the server under "privacy".
        assertTrue("privacy" in server.applicant(token)!!.accepted)
        server.review(server.applicant(token)!!.id, "GREEN")
        // A GREEN review only shows once the status is reloaded, which retry() does here.
        activity.viewModel.retry()
        assertEquals(Screen.Status(SNSSDKState.Approved), activity.await<Screen.Status>())
        assertEquals("Pending>Approved", states.last())
        // The project's status screen shows the review's result in the server's texts.
        idleUntil({ "no status title" }) { activity.findViewById<TextView>(R.id.sns_status_title)?.text?.isNotEmpty() == true }
        assertEquals("Verification complete", activity.requireViewById<TextView>(R.id.sns_status_title).text.toString())

        activity.click(R.id.sns_status_close)
        // Closing the status screen finishes the activity and reports a successful termination.
        assertTrue(activity.isFinishing)
        assertEquals(SNSCompletionResult.SuccessTermination, completed)
    }

    @Test
    fun anAgreementTheServerCannotTakeShowsAsANetworkError() {
        val activity = launch(server.createApplicant("basic-kyc-level", listOf("IDENTITY"))) { null }
        activity.await<Screen.Intro>()
        activity.click(R.id.sns_primary_button)
        // Waits until the consent texts have loaded from the server before stopping it, so only
        // the accept request meets a dead server.
        idleUntil({ "no consent" }) { activity.findViewById<TextView>(R.id.sns_consent_accept)?.text?.isNotEmpty() == true }
        assertEquals("I agree to the processing of my personal data for identity verification.", activity.requireViewById<TextView>(R.id.sns_consent_footer).text.toString())
        server.stop()
        activity.click(R.id.sns_consent_accept)
        // The error is flagged as coming from the server, and the SDK state becomes a network
        // failure.
        assertTrue(activity.await<Screen.Error>().server)
        assertTrue(AppInfo.sdk!!.state is SNSSDKState.Failed.NetworkError)
    }

    @Test
    fun expiredTokenIsRenewedOnceThenRefusalFailsUnauthorized() {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val applicantId = server.applicant(token)!!.id
        // The token is expired before launch, so the first load asks for renewal. The callback
        // hands back a freshly issued token on its first call, which makes asked equal 1.
        server.expireToken(token)
        var asked = 0
        val activity = launch(token) { asked++; if (asked == 1) server.issueToken(applicantId) else null }
        activity.await<Screen.Intro>()
        assertEquals(1, asked)

        // A refused renewal: the SDK fails as unauthorized and its screen closes.
        server.expireToken(AppInfo.sdk!!.accessToken)
        activity.click(R.id.sns_primary_button)
        // Polls up to 1000 times, 5 ms apart, while completed is null. Unlike await, this waits
        // for the completion callback, because the activity finishes rather than reaching a new
        // screen.
        repeat(1000) { if (completed == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertEquals(2, asked)
        assertEquals("Incomplete>Failed", states.last())
        assertTrue(completed is SNSCompletionResult.AbnormalTermination)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun supportThenExitSurveyAsksWhyBeforeClosing() {
        // The two flags turn on the exit survey and give it the reasons noDocument and later.
        server.setFlag("reviewOptions", true, null)
        server.setFlag("reviewOptionsList", true, """{"options":["noDocument","later"]}""")
        // An email support item. Tapping it should start a mailto: intent to its address.
        val help = SNSSupportItem("Email us", null, SNSSupportItem.Type.Email, "help@example.org")
        val activity = launch(server.createApplicant("basic-kyc-level", listOf("IDENTITY")), listOf(help)) { null }
        activity.await<Screen.Intro>()

        activity.click(R.id.sns_support)
        assertEquals(listOf(help), activity.await<Screen.Support>().items)
        // The project's support screen lists the host's items under the server's texts, with the applicant's id.
        val items = activity.requireViewById<ViewGroup>(R.id.sns_support_items)
        // Idles up to 200 times until the support rows have been added.
        repeat(200) { if (items.childCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertEquals(listOf("Email us"), items.texts())
        // The support screen shows the server's id for the applicant behind the current token.
        assertEquals(server.applicant(AppInfo.sdk!!.accessToken)!!.id, activity.requireViewById<TextView>(R.id.sns_support_applicant_id).text.toString())
        items.getChildAt(0).performClick()
        assertEquals("mailto:help@example.org", shadowOf(activity).nextStartedActivity.dataString)
        // Back from Support returns to Intro.
        activity.onBackPressed()
        activity.await<Screen.Intro>()

        // With the survey flags on, closing opens ExitSurvey instead of finishing.
        activity.click(R.id.sns_close)
        assertEquals(listOf("noDocument", "later"), activity.await<Screen.ExitSurvey>().options)
        // The project's exit survey: the reasons are check boxes of its form, Send is on once one is ticked.
        idleUntil({ "no survey form" }) { activity.findViewById<ViewGroup>(R.id.sns_form_list)?.childCount == 2 }
        val rows = activity.requireViewById<ViewGroup>(R.id.sns_form_list)
        assertEquals("I'll do it later", rows.getChildAt(1).requireViewById<CheckBox>(R.id.sns_checkbox).text.toString())
        // Send starts disabled and turns on only once a reason is ticked.
        assertFalse(activity.requireViewById<View>(R.id.sns_continue).isEnabled)
        rows.getChildAt(1).requireViewById<CheckBox>(R.id.sns_checkbox).performClick()
        idleUntil({ "Send stays off" }) { activity.requireViewById<View>(R.id.sns_continue).isEnabled }
        activity.click(R.id.sns_continue)
        idleUntil({ "no thanks" }) { activity.findViewById<TextView>(R.id.sns_success_title)?.text?.toString() == "Thank you for your answer" }
        // The analytics event carries only the ticked reason, so its reasons payload is [later].
        assertEquals("Analytics[later]", events.last())
        // Completion comes after the thank-you screen. idleUntil is given a 500 ms tick here.
        idleUntil({ "not closed" }, Duration.ofMillis(500)) { completed != null }
        assertEquals(SNSCompletionResult.SuccessTermination, completed)
    }

    @Test
    fun anUntickedExitSurveyReasonIsDroppedAndSendTurnsOffWithNoneLeft() {
        server.setFlag("reviewOptions", true, null)
        server.setFlag("reviewOptionsList", true, """{"options":["noDocument","later"]}""")
        val activity = launch(server.createApplicant("basic-kyc-level", listOf("IDENTITY"))) { null }
        activity.await<Screen.Intro>()
        activity.click(R.id.sns_close)
        idleUntil({ "no survey form" }) { activity.findViewById<ViewGroup>(R.id.sns_form_list)?.childCount == 2 }
        val rows = activity.requireViewById<ViewGroup>(R.id.sns_form_list)
        val boxes = (0..1).map { rows.getChildAt(it).requireViewById<CheckBox>(R.id.sns_checkbox) }
        val send = activity.requireViewById<View>(R.id.sns_continue)
        // Ticking both boxes turns Send on, and unticking both turns it off again.
        boxes.forEach { it.performClick() }
        idleUntil({ "Send stays off" }) { send.isEnabled }
        boxes.forEach { it.performClick() }
        idleUntil({ "Send stays on with no reason ticked" }) { !send.isEnabled }
        // Only the second reason, later, stays ticked. The event at the end shows that noDocument
        // was dropped.
        boxes[1].performClick()
        idleUntil({ "Send stays off" }) { send.isEnabled }
        send.performClick()
        idleUntil({ "no thanks" }) { activity.findViewById<TextView>(R.id.sns_success_title) != null }
        assertEquals("Analytics[later]", events.last())
    }

    @Test
    fun restrictedAccessReloadsAndALostServerFailsAsNetworkError() {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val applicantId = server.applicant(token)!!.id
        // Puts a "vpn" restriction on the applicant. The launch then lands on Restrictions("vpn",
        // true).
        server.restrict(applicantId, "vpn", true)
        val activity = launch(token) { null }
        assertEquals(Screen.Restrictions("vpn", true), activity.await<Screen.Restrictions>())
        // The project's restrictions screen shows the server's texts for the code.
        repeat(200) { if (activity.findViewById<TextView>(R.id.sns_error_title)?.text.isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertEquals("VPN detected", activity.requireViewById<TextView>(R.id.sns_error_title).text.toString())
        assertEquals("Reload", activity.requireViewById<TextView>(R.id.sns_primary_button).text.toString())
        // Lifting the restriction lets Reload reach Intro.
        server.restrict(applicantId, null, false)
        activity.click(R.id.sns_primary_button)
        activity.await<Screen.Intro>()

        server.stop()
        // With the server stopped, starting verification fails as Incomplete>Failed with a network
        // error.
        activity.click(R.id.sns_primary_button)
        activity.await<Screen.Error>()
        assertEquals("Incomplete>Failed", states.last())
        assertTrue(AppInfo.sdk!!.state is SNSSDKState.Failed.NetworkError)
        // The project's error screen offers to try again; with the server still gone it fails again.
        repeat(200) { if (activity.findViewById<TextView>(R.id.sns_primary_button)?.text.isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertEquals("Try again", activity.requireViewById<TextView>(R.id.sns_primary_button).text.toString())
        activity.click(R.id.sns_primary_button)
        // Retrying with the server still gone records a second change from Failed to Failed. The
        // loop idles until that entry is the last one.
        repeat(200) { if (states.last() != "Failed>Failed") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertEquals("Failed>Failed", states.last())
        assertTrue(AppInfo.sdk!!.state is SNSSDKState.Failed.NetworkError)
    }

    @Test
    fun aFailedApplicantReloadKeepsTheApplicantLastLoaded() {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val applicantId = server.applicant(token)!!.id
        val activity = launch(token) { null }
        activity.await<Screen.Intro>()
        // The repository is called directly; runBlocking bridges its suspend functions on the test
        // thread.
        val repository = activity.viewModel.locator.dynamicRepository

        server.stop()
        // Forces a fresh load with the server down.
        val state = runBlocking { repository.getApplicant(true) }
        assertTrue(state.exceptionOrNull() is SNSException.Network)
        assertNull(state.getOrNull())
        // The result is a Network failure with no current value, yet getValueOrLast still yields
        // the applicant loaded at launch.
        assertEquals(applicantId, (state.getValueOrLast() as Applicant).id)
        // awaitApplicantUpdate(false) reports the same applicant as current.
        assertEquals(applicantId, runBlocking { repository.awaitApplicantUpdate(false) }.current?.id)
    }

    @Test
    fun statusFollowsTheReviewAtThePollingPeriod() {
        // Sets the applicant polling period to 2 seconds.
        server.setFlag("androidApplicantPollingConfig", true, """{"periodSec":2}""")
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val applicantId = server.applicant(token)!!.id
        // The documents are already in before launch, so the primary button on the step leads
        // straight to Pending.
        server.submitDocuments(applicantId, "IDENTITY")
        val activity = launch(token) { null }
        activity.await<Screen.Intro>()
        activity.click(R.id.sns_primary_button)
        activity.acceptConsent()
        activity.await<Screen.Step>()
        activity.clickPrimary()
        assertEquals(Screen.Status(SNSSDKState.Pending), activity.await<Screen.Status>())

        // No retry: the status reads the applicant again by itself.
        server.review(applicantId, "GREEN")
        // idleUntil is given a 1-second tick and runs until the status screen shows Approved. No
        // retry is made, so the change comes from polling.
        idleUntil({ "screen is ${activity.viewModel.screen.value}" }, Duration.ofSeconds(1)) {
            activity.viewModel.screen.value == Screen.Status(SNSSDKState.Approved)
        }
        assertEquals("Pending>Approved", states.last())
    }

    @Test
    fun aThemedColourListTakesTheDayColoursInDayMode() {
        // CONTENT_NEUTRAL gets the pair (black, white). In day mode the first colour, black, is
        // expected.
        val colors = mapOf(SNSColorElement.CONTENT_NEUTRAL.value to ThemeColorPair(Color.BLACK, Color.WHITE))
        AppInfo.customization = SNSJsonCustomization(JsonCustomizationTheme(colors = colors))
        try {
            val view = TextView(RuntimeEnvironment.getApplication())
            ThemeTextStyles.setTextColorList(view, null)
            assertEquals(Color.BLACK, view.currentTextColor)
        } finally {
            // Resets the global customization so it does not carry into other tests.
            AppInfo.customization = null
        }
    }
}
