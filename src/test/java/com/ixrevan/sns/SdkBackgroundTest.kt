package com.ixrevan.sns

import android.app.Activity
import android.os.Looper
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkBackgroundTest {
    private val servers = mutableListOf<KycServer>()

    @After
    fun tearDown() {
        servers.forEach { it.stop() }
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    private fun launch(server: KycServer, token: String): SNSAppActivity {
        servers += server
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token) { null }.build().launch()
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.screen.value is Screen.Intro) return activity
            Thread.sleep(5)
        }
        throw AssertionError("no intro: ${activity.viewModel.screen.value}")
    }

    private fun KycServer.awaitLogs(test: (List<Map<String, String>>) -> Boolean): List<Map<String, String>> {
        var logs = emptyList<Map<String, String>>()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            logs = serviceLogs.toList().map { (type, fields) -> fields.mapValues { it.value.jsonPrimitive.content } + ("type" to type) }
            if (test(logs)) return logs
            Thread.sleep(5)
        }
        throw AssertionError("service log: $logs")
    }

    @Test
    fun rootCheckAndFailuresReachTheServiceLog() {
        val server = KycServer().start()
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val activity = launch(server, token)
        val root = server.awaitLogs { logs -> logs.any { it["message"]!!.startsWith("Root check") } }
            .first { it["message"]!!.startsWith("Root check") }
        assertEquals(listOf("kibana", "INFO", "SNSRootChecker"), listOf(root["type"], root["level"], root["tag"]))
        // Each su binary found is logged before the result that counts it.
        val suFound = server.serviceLogs.any { (_, f) -> Regex("Binary found: .*/(su|[Ss]uperuser)$").matches(f["message"]!!.jsonPrimitive.content) }
        assertTrue(root["message"], root["message"]!!.contains("checkForBinary=$suFound,"))

        server.restrict(server.applicant(token)!!.id, null, true)
        activity.viewModel.next()
        val failure = server.awaitLogs { logs -> logs.any { it["message"] == "Step failed" } }.first { it["message"] == "Step failed" }
        assertEquals("Step failed", failure["message"])
        assertTrue(failure["stacktrace"], failure["stacktrace"]!!.contains("Step welcome is not complete"))
    }

    @Test
    fun linesThatCannotBeSentWaitForTheNextStart() {
        val gone = KycServer().start()
        val first = launch(gone, gone.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        gone.awaitLogs { logs -> logs.any { it["message"]!!.startsWith("Root check") } }
        gone.stop()
        first.viewModel.retry()
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        val server = KycServer().start()
        launch(server, server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        val logs = server.awaitLogs { logs -> logs.any { it["message"] == "Step failed" } }
        assertTrue(logs.first { it["message"] == "Step failed" }["stacktrace"]!!.contains("ConnectException"))
    }
}
