/*
 * Calls the NFC decision code directly, outside the UI. Each test builds an SDK and CameraUseCases
 * against KycServer and switches the step's NFC mode on the server. MrtdNfcChecker turns the
 * server's mode and the reviewed image's MrtdSession into a read plan, nothing, or a failure.
 * MrtdErrorResolver weighs the phone's NFC hardware and state against that mode. The server's
 * nfcReports show which of these outcomes reported an error back.
 */
package com.ixrevan.sns

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.findDocSetItem
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSession
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.domain.mrtd.HardwareUnavailableResult
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker
import com.ixrevan.sns.server.KycServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MrtdNfcCheckerTest {
    /**
     * The server starts at construction, one per test instance, and tearDown stops it.
     */
    private val server = KycServer().start()

    @After
    fun tearDown() = server.stop()

    /** The step's NFC mode decides: a chip the server offers is read unless disabled; a required chip without access data is reported and fails. */
    @Test
    fun theStepsNfcModeDecidesWhetherTheChipIsRead() = runBlocking {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val id = server.applicant(token)!!.id
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = SNSMobileSDK.Builder(host).withAccessToken(token) { null }.withLocale(Locale.ENGLISH).build()
        // The base URL is passed to CoreDomainSettings directly, so no system property is needed
        // in these tests.
        val locator = CameraUseCases(sdk, CoreDomainSettings(host, Locale.ENGLISH, server.baseUrl))
        val document = Document(DocumentType("IDENTITY"))
        // check changes the mode on the server first and then reloads the applicant, so each call
        // sees the new mode.
        suspend fun check(mode: String, session: MrtdSession?): Result<*> {
            server.nfcMode(id, "IDENTITY", mode)
            val applicant = locator.dynamicRepository.getApplicant(true).getValueOrLast() as Applicant
            // The reviewed image has id 7 and country DEU; the session is optional so the
            // missing-access-data case can be built.
            val reviewed = ReviewInfo(7, "ID_CARD", "DEU", mrtdSession = session)
            // The !! fails the test if the applicant's level has no IDENTITY doc-set item.
            return MrtdNfcChecker(locator).checkNfcRequirements(document, applicant.findDocSetItem(document.type)!!, arrayListOf(reviewed))
        }
        val session = MrtdSession(kind = "basic", mrtdSeed = "seed-1", mrzKey = "T22000129364081251010318", limit = 3)

        // The BasicPassport takes seed and limit from the session, the image id as the string "7",
        // the country, and optional = true from the mode.
        val read = check("optional", session).getOrThrow() as BasicPassport
        assertEquals(listOf("seed-1", "7", "DEU", true, 3), listOf(read.mrtdSeed, read.imageId, read.country, read.optional, read.limit))
        // In disabled mode the checker returns null even though a session is offered, so no chip
        // is read.
        assertNull(check("disabled", session).getOrThrow())
        assertTrue(check("required", null).isFailure)
        // single() shows that only the required-without-session case sent a report; the optional
        // and disabled calls sent none.
        val report = server.applicant(token)!!.nfcReports.single()
        assertEquals(listOf("7", "accessDataMissing"), listOf(report["imageId"]!!.jsonPrimitive.content, report["errors"]!!.jsonArray.single().jsonPrimitive.content))

        // A phone whose NFC is off can't read a required chip: the server is told, an optional one is let be.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(host.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(false)
        server.nfcMode(id, "IDENTITY", "optional")
        assertNull(MrtdErrorResolver(locator).resolveMrtdError(document, id))
        server.nfcMode(id, "IDENTITY", "required")
        assertTrue(MrtdErrorResolver(locator).resolveMrtdError(document, id) is HardwareUnavailableResult)
        // last() is used because the earlier accessDataMissing report is still on the applicant.
        assertEquals("hardwareUnavailable", server.applicant(token)!!.nfcReports.last()["errors"]!!.jsonArray.single().jsonPrimitive.content)
    }

    /** A phone without NFC can't read a required chip: the server is told, as when NFC is off. */
    @Test
    fun aPhoneWithoutNfcCantReadARequiredChip() = runBlocking {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val id = server.applicant(token)!!.id
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = SNSMobileSDK.Builder(host).withAccessToken(token) { null }.withLocale(Locale.ENGLISH).build()
        // Unlike the first test, no NFC hardware or feature is declared, so the phone has no NFC
        // at all.
        server.nfcMode(id, "IDENTITY", "required")
        val result = MrtdErrorResolver(CameraUseCases(sdk, CoreDomainSettings(host, Locale.ENGLISH, server.baseUrl))).resolveMrtdError(Document(DocumentType("IDENTITY")), id)
        assertTrue("$result", result is HardwareUnavailableResult)
    }
}
