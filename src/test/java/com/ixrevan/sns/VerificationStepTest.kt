/*
 * Covers the first-generation phone and email verification screens, shown by a
 * VerificationPresenter fragment in sns_container. startAt sets the base URL before creating the
 * applicant at one step. It keeps the applicant's id for reading the server's issued codes and
 * confirmations, then launches past consent. Tests enter a value, wait for the primary button to
 * enable, send it, and type codes into the pin view.
 */
package com.ixrevan.sns

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.verification.VerificationPresenter
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VerificationStepTest {
    private val server = KycServer().start()
    private lateinit var activity: SNSAppActivity
    /**
     * Set by startAt; reading it before that throws, since it is lateinit.
     */
    private lateinit var applicantId: String

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    private fun startAt(step: String) {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val token = server.createApplicant("basic-kyc-level", listOf(step))
        applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        until { activity.supportFragmentManager.findFragmentById(R.id.sns_container) is VerificationPresenter }
    }

    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value} ${activity.supportFragmentManager.findFragmentById(R.id.sns_container)}" }, condition = condition)

    private fun <V : View> view(id: Int): V = activity.supportFragmentManager.findFragmentById(R.id.sns_container)!!.requireView().requireViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Always differs from the code issued: 000000, or 111111 when the server issued 000000.
     */
    private fun wrongCode() = if (server.steps.lastCode(applicantId) == "000000") "111111" else "000000"

    @Test
    fun phoneCodeIsRequestedAndAWrongCodeRefused() {
        startAt("PHONE_VERIFICATION")
        until { text(R.id.sns_title) == "Your phone" }
        // A number too short for its mask leaves the button disabled.
        view<EditText>(R.id.sns_phone_id).setText("+49151")
        until { !view<View>(R.id.sns_primary_button).isEnabled }
        view<EditText>(R.id.sns_phone_id).setText("4915112345678")
        // Digits typed without a plus are shown with a plus and grouped by the mask.
        assertEquals("+49 151 12345678", text(R.id.sns_phone_id))
        until { view<View>(R.id.sns_primary_button).isEnabled }
        view<View>(R.id.sns_primary_button).performClick()
        until { view<View>(R.id.sns_pin_code).visibility == View.VISIBLE }
        // The subtitle quotes the number as sent, a plus and digits with no spaces.
        assertEquals("Enter the code sent to +4915112345678", text(R.id.sns_subtitle))
        assertTrue(text(R.id.sns_resend_verification_code).matches(Regex("A new code can be sent in (1:00|0:5\\d)")))
        val code = server.steps.lastCode(applicantId)!!
        view<SNSPinView>(R.id.sns_pin_code).setText(wrongCode())
        until { text(R.id.sns_pin_error) == "The code is not valid" }
        assertTrue(view<SNSPinView>(R.id.sns_pin_code).isError)
        // The countdown renders the screen, its error with it, again before the right code is typed.
        val countdown = text(R.id.sns_resend_verification_code)
        // Polls with a 100 ms tick until the countdown text changes, so the screen has rendered
        // again before the right code is typed.
        idleUntil({ "no tick" }, Duration.ofMillis(100)) { text(R.id.sns_resend_verification_code) != countdown }
        view<SNSPinView>(R.id.sns_pin_code).setText(code)
        until { activity.viewModel.screen.value is Screen.Status }
        assertEquals("+4915112345678", server.steps.confirmed[applicantId]?.get("phone"))
    }

    @Test
    fun threeWrongEmailCodesRejectTheRequestAndStartOver() {
        startAt("EMAIL_VERIFICATION")
        // An address with no dot after the at sign keeps the button disabled from the start.
        view<EditText>(R.id.sns_email_id).setText("ada@example")
        until { text(R.id.sns_title) == "Your email" }
        assertFalse(view<View>(R.id.sns_primary_button).isEnabled)
        view<EditText>(R.id.sns_email_id).setText("ada@example.org")
        until { view<View>(R.id.sns_primary_button).isEnabled }
        view<View>(R.id.sns_primary_button).performClick()
        until { view<View>(R.id.sns_pin_code).visibility == View.VISIBLE }
        // After each wrong code the test waits for either the error or, after the third, the email
        // field shown again. The first two entries are cleared so the next code is typed fresh.
        repeat(3) {
            view<SNSPinView>(R.id.sns_pin_code).setText(wrongCode())
            until { text(R.id.sns_pin_error).isNotEmpty() || view<View>(R.id.sns_email).visibility == View.VISIBLE }
            if (it < 2) view<SNSPinView>(R.id.sns_pin_code).setText("")
        }
        until { view<View>(R.id.sns_email).visibility == View.VISIBLE }
        // The error text stays in view after the request is dropped, and nothing was confirmed for
        // the applicant.
        assertEquals("Too many wrong codes: ask for a new one", text(R.id.sns_pin_error))
        assertNull(server.steps.confirmed[applicantId])
    }
}
