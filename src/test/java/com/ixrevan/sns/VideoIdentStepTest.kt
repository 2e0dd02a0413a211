/*
 * Tests the video ident step against KycServer. A phone entry screen saves the number on the
 * applicant, then SNSVideoIdentFragment applies for the call and later confirms it. pastPhone is
 * the shared start and ends once the call's languages are shown. Tests then press the primary
 * button and read the server's video ident record for the applicant. The screen helpers cast with
 * as?, so they give null while another fragment fills sns_container.
 */
package com.ixrevan.sns

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.EnterPhoneFragment
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoIdentStepTest {
    private val server = KycServer().start()
    private lateinit var activity: SNSAppActivity

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value}, ${message()}" }, condition = condition)

    private fun videoIdentScreen() = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as? SNSVideoIdentFragment

    /**
     * toString is called on a nullable value, so this gives the string null, not an exception,
     * while the video ident screen is absent.
     */
    private fun message() = videoIdentScreen()?.view?.findViewById<TextView>(R.id.sns_title)?.text.toString()

    private fun phoneScreen() = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as? EnterPhoneFragment

    private fun clickPrimary() = videoIdentScreen()!!.requireView().requireViewById<View>(R.id.sns_primary_button).performClick()

    /** Launches the flow on a video ident level and saves the phone on its screen; the call's languages show. */
    private fun pastPhone(): String {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val token = server.createApplicant("video-ident-level", listOf("VIDEO_IDENT"))
        activity = launchPastConsent(token)
        // The phone is typed on the project's screen and saved on the applicant.
        until { phoneScreen()?.view?.findViewById<View>(R.id.sns_phone_id)?.isShown == true }
        assertEquals("Your phone", phoneScreen()!!.requireView().requireViewById<TextView>(R.id.sns_title).text.toString())
        phoneScreen()!!.requireView().requireViewById<EditText>(R.id.sns_phone_id).setText("4915112345678")
        until { phoneScreen()!!.requireView().requireViewById<View>(R.id.sns_primary_button).isEnabled }
        phoneScreen()!!.requireView().requireViewById<View>(R.id.sns_primary_button).performClick()
        until { message() == "The video call is held in: English, German" }
        return server.applicant(token)!!.id
    }

    @Test
    fun phoneTypedOnItsScreenIsSavedThenTheCallIsAppliedForAndConfirmed() {
        val applicantId = pastPhone()
        clickPrimary()
        until { message() == "Confirm once your video call has ended" }
        // Applying stores the phone with a plus, and the status applied, in the applicant's
        // record.
        assertEquals(mapOf("phone" to "+4915112345678", "status" to "applied"), server.videoIdents[applicantId])
        clickPrimary()
        until { activity.viewModel.screen.value is Screen.Status }
        assertEquals("confirmed", server.videoIdents[applicantId]!!["status"])
    }

    @Test
    fun aRefusedApplyShowsTheServersAnswerOnTheScreenAndCanBeTriedAgain() {
        val applicantId = pastPhone()
        // With the saved phone taken out of the server's record, the apply request is refused.
        val phone = server.videoIdents[applicantId]!!.remove("phone")!!
        clickPrimary()
        val error = { videoIdentScreen()!!.requireView().requireViewById<TextView>(R.id.sns_subtitle).text.toString() }
        // The refusal text goes into the subtitle, while the title keeps the language line.
        until { error() == "No phone for the video call" }
        assertEquals("The video call is held in: English, German", message())
        // Putting the phone back lets the same button try again, and the successful apply empties
        // the subtitle.
        server.videoIdents[applicantId]!!["phone"] = phone
        clickPrimary()
        until { message() == "Confirm once your video call has ended" }
        assertEquals("", error())
    }
}
