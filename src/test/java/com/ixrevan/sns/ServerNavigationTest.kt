/*
 * Drives the SDK's launch through a KycServer and checks where the device's back button leads from
 * each screen. setUp starts the server and puts its base URL into the CoreDomainSettings system
 * property before any launch. tearDown stops the server and clears the property, so a later test
 * cannot reach a stopped server. The test launches from a plain host activity, builds
 * SNSAppActivity from the intent that launch started, and waits on the view model's screen state
 * between actions.
 */
package com.ixrevan.sns

import android.app.Activity
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ServerNavigationTest {
    private lateinit var server: KycServer

    @Before
    fun setUp() {
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun backLeavesADocumentStepCancelledAndAShellStepWithoutEvent() {
        val events = mutableListOf<String>()
        // Robolectric records the intent the SDK starts from this bare host instead of opening the
        // next activity, so the activity under test is built from
        // shadowOf(host).nextStartedActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The applicant is created at a level with only an IDENTITY step. The event handler keeps
        // only StepCompleted events, as their payload text, so the assertions compare exact
        // payload strings.
        SNSMobileSDK.Builder(host).withAccessToken(server.createApplicant("basic-kyc-level", listOf("IDENTITY"))) { null }
            .withLocale(Locale.ENGLISH)
            .withHandlers(onEvent = { if (it.eventType == "StepCompleted") events += it.payload.toString() })
            .build().launch()
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Polls until the screen state is an instance of the given Screen subclass. The failure
        // message names the screen actually reached.
        fun await(screen: kotlin.reflect.KClass<out Screen>) =
            idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }) { screen.isInstance(activity.viewModel.screen.value) }
        await(Screen.Intro::class)
        activity.requireViewById<android.view.View>(R.id.sns_primary_button).performClick()
        activity.acceptConsent()
        await(Screen.Step::class)

        // Back from the document step: the router reports it cancelled, and the server's agreement shows again.
        @Suppress("DEPRECATION") activity.onBackPressed()
        await(Screen.Consent::class)
        // The payload's text carries the document set type and isCancelled=true, which marks a
        // step left by back rather than completed.
        assertEquals(listOf("{idDocSetType=IDENTITY, isCancelled=true}"), events)
        // Back from the agreement, a step of the shell's: no step is completed.
        @Suppress("DEPRECATION") activity.onBackPressed()
        await(Screen.Intro::class)
        assertEquals(1, events.size)
        // The agreement, accepted before, lets the applicant on again.
        activity.requireViewById<android.view.View>(R.id.sns_primary_button).performClick()
        activity.acceptConsent()
        await(Screen.Step::class)
    }
}
