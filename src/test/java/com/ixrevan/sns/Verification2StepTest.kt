/*
 * Tests the second-generation email and phone verification screens. sendForCode turns on the
 * "verification2" flag, creates an applicant whose level has just the given step, launches past
 * consent, types the address or number and sends it. It then waits until the code screen shows its
 * pin field and holds a CodeRequested attempt. The tests read the code the server issued through
 * server.steps and check wrong and right codes, the device back button, a navigation reset, and
 * the resend countdown. screen() and view() reach through the VerificationStepHostFragment in
 * R.id.sns_container into its child fragment manager.
 */
package com.ixrevan.sns

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailVerificationScreen
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpInputFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationStepHostFragment
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The second-generation email and phone screens, chosen by the server's "verification2" feature flag. */
@RunWith(RobolectricTestRunner::class)
// The countdown's classes read Robolectric's clock as their wall clock (as in the start), so the test lets the minute go by.
@Config(instrumentedPackages = ["com.ixrevan.sns.internal.features.presentation.verification.CountdownTicker",
    "com.ixrevan.sns.internal.features.presentation.verification.ExpiringEntryStore", "com.ixrevan.sns.internal.features.presentation.verification2.code.RequestCodeSuspendLambda"])
class Verification2StepTest {
    /**
     * Started at construction, so each test instance gets its own server, which tearDown stops.
     */
    private val server = KycServer().start()
    private lateinit var activity: SNSAppActivity

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /**
     * The message lambda is evaluated only on timeout. It then names both the view model's screen
     * and the host's current child fragment as they stand at that moment.
     */
    private fun until(tick: Duration = Duration.ZERO, condition: () -> Boolean) =
        idleUntil({ "timed out on screen ${activity.viewModel.screen.value} ${screen()}" }, tick, condition)

    /** The host's current child screen. */
    private fun screen(): Fragment? = (activity.supportFragmentManager.findFragmentById(R.id.sns_container) as? VerificationStepHostFragment)
        ?.childFragmentManager?.findFragmentById(R.id.sns_verification_container)

    /**
     * Throws when there is no child screen or no such view, whereas shown() returns false in those
     * cases.
     */
    private fun <V : View> view(id: Int): V = screen()!!.requireView().requireViewById(id)

    /** The code screen holds the request its code is checked against (set just after the countdown starts). */
    private fun codeRequested() = (screen() as? OtpInputFragment)?.viewModel?.host?.navigationConfig?.latestAttempt is CodeRequested

    private fun shown(id: Int) = screen()?.view?.findViewById<View>(id)?.isShown == true

    /** Starts the second-generation [step], types [text] into [field] and sends it; the applicant's id, once its code is asked for. */
    private fun sendForCode(step: String, field: Int, text: String): String {
        // The base URL is set here rather than in a @Before, so every test reaches the server only
        // by going through sendForCode.
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        server.setFlag("verification2", true, null)
        val token = server.createApplicant("basic-kyc-level", listOf(step))
        activity = launchPastConsent(token)
        until { shown(field) }
        view<EditText>(field).setText(text)
        until { view<View>(R.id.sns_primary_button).isEnabled }
        view<View>(R.id.sns_primary_button).performClick()
        // The pin field alone is not enough: the attempt is set only after the countdown starts,
        // so both conditions are awaited.
        until { shown(R.id.sns_pin_code) && codeRequested() }
        return server.applicant(token)!!.id
    }

    @Test
    fun emailCodeIsRequestedWrongCodeRefusedRightCodeVerified() {
        val applicantId = sendForCode("EMAIL_VERIFICATION", R.id.sns_email, "ada@example.org")
        val code = server.steps.lastCode(applicantId)!!
        // Chooses a wrong code that always differs from the issued one: 111111 if the issued code
        // is 000000, and 000000 otherwise.
        view<SNSPinView>(R.id.sns_pin_code).setText(if (code == "000000") "111111" else "000000")
        until { view<TextView>(R.id.sns_pin_error).text.toString() == "The code is not valid" }
        view<SNSPinView>(R.id.sns_pin_code).setText(code)
        // The result screen stays two seconds, then the flow moves on.
        until(Duration.ofMillis(100)) { activity.viewModel.screen.value is Screen.Status }
        // The server records the confirmed address under "email" for the applicant.
        assertEquals("ada@example.org", server.steps.confirmed[applicantId]?.get("email"))
    }

    @Test
    fun theDevicesBackOnTheCodeScreenShowsTheEmailEntryAgainOnce() {
        sendForCode("EMAIL_VERIFICATION", R.id.sns_email, "ada@example.org")
        activity.onBackPressed()
        until { shown(R.id.sns_email) }
        // Idles again so pending fragment transactions settle before the child fragments are
        // listed.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as VerificationStepHostFragment
        // After a single back press only the email entry remains; the code screen is removed, not
        // stacked again.
        assertEquals(listOf("EmailVerificationFragment"), host.childFragmentManager.fragments.map { it.javaClass.simpleName })
    }

    @Test
    fun resettingTheNavigationOnTheCodeScreenLeavesOnlyTheEmailEntry() {
        sendForCode("EMAIL_VERIFICATION", R.id.sns_email, "ada@example.org")
        val host = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as VerificationStepHostFragment
        host.viewModel.resetNavigation()
        // A reset leaves the navigation stack holding only the email entry screen.
        assertEquals(listOf(EmailVerificationScreen.INSTANCE), host.viewModel.navigationStack.screens)
    }

    @Test
    fun phoneScreenRequestsTheCodeForTheTypedNumberAndANewOneOnceTheCountdownEnds() {
        val applicantId = sendForCode("PHONE_VERIFICATION", R.id.sns_phone_id, "4915112345678")
        val resend = view<TextView>(R.id.sns_resend_verification_code)
        // Accepts 1:00 or 0:50 to 0:59, allowing for a few seconds to pass before the text is
        // read.
        until { resend.text.matches(Regex("A new code can be sent in (1:00|0:5\\d)")) }
        // The minute goes by: the countdown the code screen reads ends, and resend asks for a new code.
        val model = (screen() as OtpInputFragment).viewModel
        // The first attempt is kept so that a new request can be detected by inequality.
        val first = model.host.navigationConfig.latestAttempt
        // Advances Robolectric's clock by a minute, which the instrumented countdown classes read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        until { resend.isEnabled && resend.text.toString() == "Send a new code" }
        resend.performClick()
        // A new attempt replaces the first one, and resend is disabled again while the new
        // countdown runs.
        until { model.host.navigationConfig.latestAttempt != first && !resend.isEnabled }
        view<SNSPinView>(R.id.sns_pin_code).setText(server.steps.lastCode(applicantId)!!)
        until(Duration.ofMillis(100)) { activity.viewModel.screen.value is Screen.Status }
        // The number was typed without a plus; the server stores it with a leading "+".
        assertEquals("+4915112345678", server.steps.confirmed[applicantId]?.get("phone"))
    }
}
