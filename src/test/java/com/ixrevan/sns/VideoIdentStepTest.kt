package com.ixrevan.sns

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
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

    private fun view(tag: String): View? = activity.requireViewById<View>(R.id.sns_options).findViewWithTag(tag)

    private fun message() = (view(StepHost.MESSAGE_TAG) as? TextView)?.text.toString()

    private fun clickPrimary() = activity.requireViewById<View>(R.id.sns_primary).performClick()

    @Test
    fun phoneIsSavedThenTheCallIsAppliedForAndConfirmed() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val token = server.createApplicant("video-ident-level", listOf("VIDEO_IDENT"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        until { view("phone") != null }

        (view("phone") as EditText).setText("+4915112345678")
        clickPrimary()
        until { message() == "The video call is held in: English, German" }
        clickPrimary()
        until { message() == "Confirm once your video call has ended" }
        assertEquals(mapOf("phone" to "+4915112345678", "status" to "applied"), server.videoIdents[applicantId])
        clickPrimary()
        until { activity.viewModel.screen.value is Screen.Status }
        assertEquals("confirmed", server.videoIdents[applicantId]!!["status"])
    }
}
