/*
 * Drives the e-KYC and eID step screens of SNSAppActivity end to end against a local KycServer,
 * whose ekyc part records sent codes, serves the OAuth page and stores eID data. Each test points
 * the base URL property at the server, adds the sources it needs, creates an applicant and
 * launches past consent. It then alternates between typing into fields found by tag, clicking
 * buttons and waiting with until. Every click follows a wait, because the fields and texts it
 * needs only exist once the screen has reached that state. tearDown clears the card, the sources
 * property and the base URL, so the next test starts fresh.
 */
package com.ixrevan.sns

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycEkycServer
import com.ixrevan.sns.server.KycServer
import de.authada.library.api.EidCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EkycStepTest {
    /**
     * The server is started when the class is built, and JUnit builds a new instance for each
     * test, so every test gets its own server.
     */
    private var server = KycServer().start()
    private lateinit var activity: SNSAppActivity

    @After
    fun tearDown() {
        // EidCard.current is shared across tests, so it is reset here to keep one test's card out
        // of the next.
        EidCard.current = null
        System.clearProperty("ixrevan.sns.ekycSources")
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /** Runs the main looper, its clock going on by [tick] a round, until [condition] holds. */
    private fun until(tick: Duration = Duration.ZERO, condition: () -> Boolean) =
        idleUntil({ "timed out on screen ${activity.viewModel.screen.value}, error ${text(R.id.sns_ekyc_error)}, eID ${text(R.id.sns_eid_title)}: ${text(R.id.sns_eid_hint)}, card tries ${EidCard.current?.retries}" }, tick, condition)

    /**
     * Form fields are found by tag under the container and the result is null while a field is
     * absent, which is what the waits test for.
     */
    private fun view(tag: String): View? = activity.requireViewById<View>(R.id.sns_container).findViewWithTag(tag)

    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * This fails if the tag is missing or the view is not an EditText, so call it only after a
     * wait has found the field.
     */
    private fun type(tag: String, value: String) = (view(tag) as EditText).setText(value)

    /**
     * Counts the recorded requests that went to the confirm path, taken from a copied array.
     */
    private fun confirmations() = server.requests.toTypedArray().count { it.contains("/ekyc/confirm/") }

    private fun click(id: Int) = activity.requireViewById<View>(id).performClick()

    /**
     * Two sources under E_KYC with the otp kind and one under E_KYC_OAUTH with the oauth kind.
     */
    @Test
    fun bankCodeIsConfirmedThenTheOauthSourceIsPolledUntilItAnswers() {
        // The sources as the start's setting gives them.
        System.setProperty("ixrevan.sns.ekycSources", "bank-otp:DEU:E_KYC:otp:idNumber;bank-id:DEU:E_KYC:otp:iban;bank-login:DEU:E_KYC_OAUTH:oauth")
        // The field's server started before the sources property was set, so a new one is started
        // now and the base URL is pointed at it.
        server.stop()
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val token = server.createApplicant("ekyc-level", listOf("E_KYC", "E_KYC_OAUTH"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)

        // The code source: country, the source among two, its field, then the code sent.
        until { view("country") != null }
        type("country", "DEU")
        click(R.id.sns_ekyc_primary)
        // Each source's button shows its name from the texts.
        until { (view("source:bank-otp") as? TextView)?.text == "Bank otp" }
        view("source:bank-otp")!!.performClick()
        until { view("idNumber") != null }
        click(R.id.sns_ekyc_primary)
        // Sending with the field left empty must give the required-field error before any code is
        // sent.
        until { text(R.id.sns_ekyc_error) == "Field idNumber is required" }
        type("idNumber", "L01X00T47")
        click(R.id.sns_ekyc_primary)
        until { view("code") != null }
        // getValue throws if the server has sent no code to this applicant.
        val code = server.ekyc.sentCodes.getValue(applicantId)
        // Picks a code that is sure to be wrong: if the sent code is 000000 the test types 111111,
        // otherwise it types 000000.
        type("code", if (code == "000000") "111111" else "000000")
        click(R.id.sns_ekyc_primary)
        until { text(R.id.sns_ekyc_error) == "Invalid code" }
        type("code", code)
        click(R.id.sns_ekyc_primary)

        // The OAuth source: its page opens and the screen polls until the source answers.
        until { view("country") != null }
        // The country field coming back marks the start of the second step, and by then the first
        // step must already count as submitted.
        assertEquals("submitted", server.applicantById(applicantId)!!.documents["E_KYC"])
        type("country", "DEU")
        click(R.id.sns_ekyc_primary)
        // Waits for the country form to go and the primary button to be shown before clicking it.
        until { view("country") == null && activity.findViewById<View>(R.id.sns_ekyc_primary) != null }
        click(R.id.sns_ekyc_primary)
        until { text(R.id.sns_ekyc_primary) == "Open the source's page" }
        // The source's instructions show in a sheet over it; its button closes it and opens the page.
        until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.sns_ekyc_instructions_title)?.text == "Sign in with your bank" }
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.sns_ekyc_instructions_button).performClick()
        until { !ShadowDialog.getLatestDialog().isShowing }
        // The page comes from the Intent the button started, not from any real browser.
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        // Only the part up to the last slash is compared, so the test does not fix the page's
        // final path segment.
        assertEquals(server.baseUrl + "ekyc/oauth/", page.substringBeforeLast('/') + "/")
        // The browser loads the source's page, which signs in and goes on to the callback page.
        assertEquals("<html><body>Signed in to bank-login: go back to the app.</body></html>", java.net.URL(page).readText())
        // The clock moves on one second each round so the screen's polling can run until it
        // reaches the status screen.
        until(Duration.ofSeconds(1)) { activity.viewModel.screen.value is Screen.Status }
        assertEquals("submitted", server.applicantById(applicantId)!!.documents["E_KYC_OAUTH"])
    }

    @Test
    fun eidTransportPinIsChangedThenABlockedPinIsUnblockedWithThePukAndTheCardIsRead() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        server.ekyc.sources += KycEkycServer.Source("eid", "DEU", "E_KYC", "eid", emptyList())
        // The card's transport PIN, PUK and CAN are the values typed later as transport_pin, puk
        // and can.
        val card = EidCard("12345", "1234567890", "246810", mapOf("familyName" to "Mustermann", "givenNames" to "Erika"))
        EidCard.current = card
        val token = server.createApplicant("eid-level", listOf("E_KYC"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        until { view("country") != null }
        type("country", "DEU")
        click(R.id.sns_ekyc_primary)
        until { view("country") == null }
        click(R.id.sns_ekyc_primary)

        // The transport PIN becomes a 6-digit one.
        until { text(R.id.sns_eid_secondary) == "Change my transport PIN" }
        click(R.id.sns_eid_secondary)
        until { view("transport_pin") != null }
        type("transport_pin", "12345")
        type("new_pin", "135790")
        click(R.id.sns_eid_primary)
        // The card object itself must now hold the new PIN, not just the screen.
        until { text(R.id.sns_eid_title) == "Your new PIN is set" }
        assertEquals("135790", card.pin)
        click(R.id.sns_eid_primary)

        // Two wrong PINs: the last try needs the CAN; a third blocks the PIN, the PUK unblocks it.
        until { text(R.id.sns_eid_primary) == "Continue" }
        click(R.id.sns_eid_primary)
        for (round in 1..3) {
            until { view("pin") != null }
            type("pin", "000000")
            // The CAN field appears only after the second wrong PIN, so it is filled in only on
            // the third round.
            if (round == 3) type("can", "246810")
            click(R.id.sns_eid_primary)
            // The second wrong PIN leaves the last try, which asks for the CAN too.
            when (round) {
                1 -> until { text(R.id.sns_eid_hint) == "Wrong PIN" }
                2 -> until { view("can") != null }
                else -> until { text(R.id.sns_eid_hint) == "The PIN is blocked" }
            }
        }
        until { view("puk") != null }
        type("puk", "1234567890")
        click(R.id.sns_eid_primary)
        until { text(R.id.sns_eid_title) == "Your PIN is unblocked" }
        click(R.id.sns_eid_primary)
        until { text(R.id.sns_eid_primary) == "I have my PIN" }
        click(R.id.sns_eid_primary)
        until { text(R.id.sns_eid_primary) == "Continue" }
        click(R.id.sns_eid_primary)
        // After the unblock, the test waits for a PIN form with no CAN field before typing the new
        // PIN.
        until { view("pin") != null && view("can") == null }
        type("pin", "135790")
        click(R.id.sns_eid_primary)

        // The card's data reaches the eID server; the check's answer completes the step.
        until(Duration.ofSeconds(1)) { activity.viewModel.screen.value is Screen.Status }
        // The stored value's text form may carry quote marks, which are trimmed so it compares
        // with the plain family name.
        assertEquals("Mustermann", server.ekyc.eidData.getValue(applicantId)["familyName"]!!.toString().trim('"'))
    }

    @Test
    fun thirdWrongCodeRejectsTheCheckAndANewCodeIsSentOnceTheWaitIsOver() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        server.ekyc.sources += KycEkycServer.Source("bank-otp", "DEU", "E_KYC", "otp", emptyList())
        val token = server.createApplicant("ekyc-level", listOf("E_KYC"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        until { view("country") != null }
        type("country", "DEU")
        click(R.id.sns_ekyc_primary)
        until { view("country") == null }
        click(R.id.sns_ekyc_primary)

        // Waits until the server has recorded a code for this applicant before reading it.
        val rejected = server.ekyc.sentCodes.let { codes -> until { codes[applicantId] != null }; codes.getValue(applicantId) }
        for (round in 1..3) {
            until { view("code") != null }
            type("code", if (rejected == "000000") "111111" else "000000")
            click(R.id.sns_ekyc_primary)
            // Each wrong code is answered before the next is sent.
            if (round < 3) until { confirmations() == round && !activity.requireViewById<View>(R.id.sns_progress).isShown && text(R.id.sns_ekyc_error) == "Invalid code" }
        }
        until { text(R.id.sns_ekyc_primary) == "Try again" }
        click(R.id.sns_ekyc_primary)
        // Try again leads back through the source choice, so the test waits for Continue with no
        // country field.
        until { view("country") == null && text(R.id.sns_ekyc_primary) == "Continue" }
        click(R.id.sns_ekyc_primary)
        until { view("code") != null }
        val first = server.ekyc.sentCodes.getValue(applicantId)
        // The resend countdown starts at 60 as soon as the code form shows, and the button stays
        // disabled until it ends.
        assertEquals("Send a new code (60)", text(R.id.sns_ekyc_secondary))
        // With one second per round, the loop runs until the countdown ends and the resend button
        // turns on.
        until(Duration.ofSeconds(1)) { activity.requireViewById<View>(R.id.sns_ekyc_secondary).isEnabled }
        click(R.id.sns_ekyc_secondary)
        // The new code's wait starts over once its check is in.
        until { server.ekyc.sentCodes.getValue(applicantId) !== first && !activity.requireViewById<View>(R.id.sns_ekyc_secondary).isEnabled }
        type("code", server.ekyc.sentCodes.getValue(applicantId))
        click(R.id.sns_ekyc_primary)
        until { activity.viewModel.screen.value is Screen.Status }
    }

    @Test
    fun aCodeTypedWhileTheResendWaitCountsDownIsSent() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        server.ekyc.sources += KycEkycServer.Source("bank-otp", "DEU", "E_KYC", "otp", emptyList())
        val token = server.createApplicant("ekyc-level", listOf("E_KYC"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        until { view("country") != null }
        type("country", "DEU")
        click(R.id.sns_ekyc_primary)
        until { view("country") == null }
        click(R.id.sns_ekyc_primary)
        // Both waits are needed: the form can show before the server has recorded the code.
        until { view("code") != null && server.ekyc.sentCodes[applicantId] != null }
        type("code", server.ekyc.sentCodes.getValue(applicantId))
        // A second of the wait goes by before the code is sent.
        until(Duration.ofSeconds(1)) { text(R.id.sns_ekyc_secondary) == "Send a new code (59)" }
        // The code is sent while the countdown still reads 59, so the running wait must not block
        // it.
        click(R.id.sns_ekyc_primary)
        until { activity.viewModel.screen.value is Screen.Status }
    }
}
