package com.ixrevan.sns

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment method, proof-of-address, geolocation and e-signature steps' own screens' models. */
@RunWith(RobolectricTestRunner::class)
class KycStepsTest {
    private lateinit var server: KycServer
    private lateinit var activity: SNSAppActivity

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

    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }, condition = condition)

    /** Starts the SDK on an applicant with [step] and goes through the intro and consent to it. */
    private fun startAt(step: String) {
        val token = server.createApplicant("basic-kyc-level", listOf(step))
        activity = launchPastConsent(token)
    }

    @Test
    fun paymentMethodsWithoutAnEnabledOneFailTheStep() {
        server.steps.bankCardEnabled = false
        startAt("PAYMENT_METHODS")
        until { activity.viewModel.screen.value is Screen.Error }
        assertEquals("No payment methods available for applicant", (activity.viewModel.screen.value as Screen.Error).message)
    }
}
