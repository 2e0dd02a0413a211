/*
 * Runs a proof-of-address upload against a local KycServer under Robolectric and checks what both
 * sides hold afterwards. setUp starts the server and points CoreDomainSettings.BASE_URL_PROPERTY
 * at it, and tearDown stops it and clears the property, so no test reaches another test's server.
 * The test drives DocumentListenerHolder.upload with one temporary image and records every
 * UploadState its listener reports. It then checks the returned UploadSuccess, the server's state
 * for the step, the order of the states and the holder's final progress.
 */
package com.ixrevan.sns

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.UploadSuccess
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder
import com.ixrevan.sns.internal.features.domain.UploadListener
import com.ixrevan.sns.internal.features.domain.UploadRequest
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.domain.documents.Uploading
import com.ixrevan.sns.internal.features.domain.upload
import com.ixrevan.sns.server.KycServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentUploadTest {
    private lateinit var server: KycServer

    @Before
    fun setUp() {
        server = KycServer().start()
        // The property is set only after start, because the server's base URL exists only once it
        // is running.
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /** The picker screens' upload sends a proof of address's page; the server keeps it and the step counts as sent. */
    @Test
    fun uploadedPageIsKeptAndTheStepSubmitted() {
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        val activity = launchPastConsent(token)
        // The page is 4096 bytes that count 0 to 255 and wrap back to 0, since toByte keeps only
        // the low eight bits (256 becomes 0).
        val page = File.createTempFile("bill", ".jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val states = mutableListOf<UploadState>()
        val holder = DocumentListenerHolder(activity.serviceLocator).apply {
            // The listener may be called off the test thread, so each append is made under a lock
            // on the list.
            listener = UploadListener { _, state, _ -> synchronized(states) { states += state } }
        }
        val photo = CameraActionType(page, page, idDocType = "UTILITY_BILL")

        val result = runBlocking { holder.upload(UploadRequest(Document(DocumentType("PROOF_OF_RESIDENCE")), "GBR", listOf(photo), true, false)) }

        // The cast fails if the upload did not succeed, and single fails unless exactly one
        // document came back.
        val uploaded = (result as UploadSuccess).documents.single()
        assertEquals(page.absolutePath, uploaded.key)
        assertEquals("UTILITY_BILL", uploaded.doc?.idDocType)
        assertEquals("submitted", server.applicant(token)!!.documents["PROOF_OF_RESIDENCE"])
        // The last state is compared by identity, so it must be the shared UploadFinished.INSTANCE
        // object and not just an equal one.
        assertTrue(states.first() is Uploading && states.last() === UploadFinished.INSTANCE)
        assertEquals(100, holder.overallProgress())
    }
}
