/*
 * Tests the e-sign use cases against a server started for each test instance, all going through
 * one applicant repository taken from CameraUseCases. The flow must pass through the provideData,
 * agreement and otp steps and end COMPLETED, with the server storing exactly the fields that were
 * accepted. runBlocking lets the suspending use cases run in a plain JUnit test.
 */
package com.ixrevan.sns

import android.app.Activity
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.domain.esign.ESignAcceptUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignFetchUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignSendUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignSubmitUseCase
import com.ixrevan.sns.server.KycServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ApplicantRepositoryTest {
    private val server = KycServer().start()

    @After
    fun tearDown() = server.stop()

    /** The e-sign use cases go through the locator's applicant repository to the server's e-signature of the token's applicant. */
    @Test
    fun eSignUseCasesSignThroughTheApplicantRepository() = runBlocking {
        val token = server.createApplicant("basic-kyc-level", listOf("E_SIGN"))
        val id = server.applicant(token)!!.id
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = SNSMobileSDK.Builder(host).withAccessToken(token) { null }.withLocale(Locale.ENGLISH).build()
        // CoreDomainSettings receives the server's base URL directly, so this test sets no system
        // property, unlike the screen tests.
        val repository = CameraUseCases(sdk, CoreDomainSettings(host, Locale.ENGLISH, server.baseUrl)).applicantRepository

        assertEquals("provideData", ESignFetchUseCase().fetchESign(repository).getOrThrow().step)
        // A request holding only fullName comes back as a failed Result. The request with fullName
        // and city then moves the step on to agreement.
        val missing = ESignSendUseCase().sendESign(repository, ESignDocumentRequest(listOf(mapOf("fullName" to "Ada"))))
        assertTrue(missing.isFailure)
        val data = mapOf("fullName" to "Ada Lovelace", "city" to "London")
        assertEquals("agreement", ESignSendUseCase().sendESign(repository, ESignDocumentRequest(listOf(data))).getOrThrow().step)
        assertEquals("otp", ESignAcceptUseCase().acceptESign(repository).getOrThrow().step)
        // The one-time code is read from the server's step records for this applicant and
        // submitted through ESignParams.
        val code = server.steps.lastCode(id)!!
        assertEquals("COMPLETED", ESignSubmitUseCase().submitESign(repository, ESignParams(code)).getOrThrow().status)
        // The server must have stored exactly the second map, not the fields from the refused
        // request.
        assertEquals(data, server.steps.esigns.getValue(id).data)
    }
}
