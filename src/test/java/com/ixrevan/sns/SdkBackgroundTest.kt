/*
 * Checks the SDK's background work against a local KycServer: the root check reported in the init
 * analytics event, crash handling, and the service-log lines that reach the server. launch records
 * each server for tearDown, points the base URL at it and waits for the intro screen. awaitLogs
 * rereads the server's service log until a predicate holds, flattening each entry's JSON fields to
 * strings and adding its type under "type". tearDown also restores Build.TAGS, which one test
 * changes.
 */
package com.ixrevan.sns

import android.app.Activity
import android.os.Build
import com.ixrevan.sns.core.data.listener.SNSEvent
import org.robolectric.util.ReflectionHelpers
import android.os.Looper
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.exception.ExceptionHandlerInstaller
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
    /**
     * Every server a test starts, so tearDown stops them all.
     */
    private val servers = mutableListOf<KycServer>()

    @After
    fun tearDown() {
        servers.forEach { it.stop() }
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
        // Build.TAGS is a static field shared across tests, so it is reset to "release-keys" after
        // a test sets "test-keys".
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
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
            // The log is copied with toList before mapping; each value is a JSON primitive reduced
            // to its content.
            logs = serviceLogs.toList().map { (type, fields) -> fields.mapValues { it.value.jsonPrimitive.content } + ("type" to type) }
            if (test(logs)) return logs
            Thread.sleep(5)
        }
        throw AssertionError("service log: $logs")
    }

    @Test
    fun theStartRunsTheInitializerWhichReportsTheSecurityCheck() {
        // A test-keys build is one of the root detection's signs, whatever the host's binaries.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "test-keys")
        val server = KycServer().start().also { servers += it }
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        // The polling loop below reads this list while the event handler adds to it.
        val events = java.util.concurrent.CopyOnWriteArrayList<SNSEvent>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(server.createApplicant("basic-kyc-level", listOf("IDENTITY"))) { null }
            .withHandlers(onEvent = { events += it }).build().launch()
        Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            val init = events.filterIsInstance<SNSEvent.Analytics>().firstOrNull { it.eventName == "sdk.init" }
            // The init event's payload must report both isRooted and isNFCAvailable as true.
            if (init != null) return assertEquals(listOf(true, true), listOf(init.eventPayload["isRooted"], init.eventPayload["isNFCAvailable"]))
            Thread.sleep(5)
        }
        throw AssertionError("no init event: $events")
    }

    @Test
    fun aCrashInTheSdkIsReportedToTheServiceLogThenHandedToTheEarlierHandler() {
        val server = KycServer().start()
        val activity = launch(server, server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        // The earlier default handler is saved and restored in finally, so the recording handler
        // does not outlast the test.
        val earlier = Thread.getDefaultUncaughtExceptionHandler()
        val handedOn = mutableListOf<Throwable>()
        try {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
            // Installed after the recording handler is set, so that handler becomes the earlier
            // one the SDK's handler passes crashes on to.
            ExceptionHandlerInstaller().install(activity, activity.viewModel.locator)
            val crash = IllegalStateException("boom")
            // The installed handler is called directly rather than a crash being thrown, so the
            // test thread survives.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf<Throwable>(crash), handedOn)
            // Waits for exactly two ERROR lines whose stacktrace holds the crash's message, one
            // per reporting tag.
            val logs = server.awaitLogs { logs -> logs.count { it["level"] == "ERROR" && it["stacktrace"]?.contains("boom") == true } == 2 }
            val lines = logs.filter { it["level"] == "ERROR" && it["stacktrace"]?.contains("boom") == true }
            assertEquals(setOf("SNSExceptionSink", "SNSSentry"), lines.map { it["tag"] }.toSet())
            // The session's work is stopped before the reports, which name the state it was in.
            assertTrue(lines.all { it["reason"] == "SDK state Incomplete" })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(earlier)
        }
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

        // With the applicant restricted, calling next fails the welcome step, and the failure is
        // logged as "Step failed".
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
        // The first server is stopped before the retry, so the failure's log line cannot be sent.
        // It must be held and sent on the next start to the second server, with ConnectException
        // in its stacktrace.
        gone.stop()
        first.viewModel.retry()
        // Gives the retry about 1 s of looper work to fail.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        val server = KycServer().start()
        launch(server, server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        val logs = server.awaitLogs { logs -> logs.any { it["message"] == "Step failed" } }
        assertTrue(logs.first { it["message"] == "Step failed" }["stacktrace"]!!.contains("ConnectException"))
    }
}
