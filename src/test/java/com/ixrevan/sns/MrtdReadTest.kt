/*
 * Walks an ID card's step from launch to the NFC chip screen and reads the chip. setUp grants the
 * camera and declares NFC hardware without enabling the adapter. toChipScreen paints a card for
 * the camera, picks country and type, and confirms both sides. The test then turns NFC on through
 * a simulated settings round trip and dismisses the tips. It presents a card with the wrong key
 * and then one with the required key, by setting MrtdCard.current before dispatching a tag. It
 * ends by checking the data groups the server stored and that the flow moves on.
 */
package com.ixrevan.sns

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.camera.core.CameraScene
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.camera.photo.PhotoCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadFragment
import com.ixrevan.sns.nfc.MrtdCard
import com.ixrevan.sns.server.KycServer
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MrtdReadTest {
    private lateinit var server: KycServer

    @Before
    fun setUp() {
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // The adapter itself is not enabled here, which is what brings the chip screen up showing
        // NFC is off.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
        CameraScene.set(null)
        // MrtdCard.current is static, so it is cleared or the next test would find a card already
        // held to the phone.
        MrtdCard.current = null
    }

    private fun <T> await(what: String, read: () -> T?): T {
        var value: T? = null
        // The last read is kept, and idleUntil returns only after a non-null read, so value is set
        // by then; otherwise it throws "no " followed by what.
        idleUntil({ "no $what" }) { read().also { value = it } != null }
        return value!!
    }

    /** From the start past an ID card's photos, NFC off, to the chip screen: the applicant's token, the flow, the screen. */
    private fun toChipScreen(): Triple<String, SNSAppActivity, SNSMRTDReadFragment> {
        // A white card printed with dark lines on a dark table: the camera takes each side by itself.
        CameraScene.set(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(20, 30, 60))
            // The white card covers x 120..519 and y 114..365 (400 x 252). Black dashes fill 3
            // rows of every 12 and 30 pixels of every 40 inside it.
            for (y in 114 until 366) for (x in 120 until 520) setPixel(x, y, if ((y - 114) % 12 < 3 && (x - 120) % 40 < 30) Color.BLACK else Color.WHITE)
        })
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        // The key passed here is the access key the chip step requires, and later only a card with
        // the same key reads.
        server.requireChip(server.applicant(token)!!.id, "IDENTITY", "T22000129364081251010318")
        // Locale.UK fixes the English texts the test matches, such as "ID card".
        val app = launchPastConsent(token, Locale.UK)
        await("step") { app.viewModel.screen.value as? Screen.Step }
        val step = await("step screen") { app.supportFragmentManager.findFragmentById(R.id.sns_container) as? PhotoCaptureFragment }
        val picker = await("country picker") { app.supportFragmentManager.findFragmentByTag("country_picker")?.view }
        picker.requireViewById<EditText>(R.id.sns_picker_search).setText("germ")
        val list = picker.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sns_picker_list)
        // Only children the RecyclerView has laid out are searched, so the "germ" filter is what
        // brings the Germany row into view.
        await("Germany") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.requireViewById<TextView>(android.R.id.text1).text == "Germany" } }.performClick()
        val types = await("type picker") { app.supportFragmentManager.findFragmentByTag("type_picker")?.view }.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sns_picker_list)
        await("ID_CARD") { (0 until types.childCount).map { types.getChildAt(it) as TextView }.firstOrNull { it.text == "ID card" } }.performClick()
        // The loop runs once per side: each pass waits for a capture screen and then confirms its
        // visible preview.
        repeat(2) {
            await("capture screen") { step.childFragmentManager.findFragmentById(R.id.sns_doc_preview) as? DocumentCaptureFragment }
            // The confirm button is clicked only when it is visible, because it exists before a
            // picture is ready.
            await("submit") { app.findViewById<View>(R.id.sns_preview_confirm)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        }

        // The chip screen replaces the step in the main container once both sides are confirmed.
        return Triple(token, app, await("chip screen") { app.supportFragmentManager.findFragmentById(R.id.sns_container) as? SNSMRTDReadFragment })
    }

    @Test
    fun afterTheIdCardsPhotosItsChipIsReadHeldToThePhoneAndSentThenTheFlowGoesOn() {
        // The chip reading screen listens for the card in reader mode; the card held to the phone is read and sent.
        val (token, app, screen) = toChipScreen()
        fun title() = screen.requireView().requireViewById<TextView>(R.id.sns_mrtd_title).text.toString()
        // NFC is off: the screen opens its settings; turned on there, it is seen on coming back.
        await("NFC off") { title().takeIf { it == "NFC is off" } }
        val settings = screen.requireView().requireViewById<android.widget.Button>(R.id.sns_mrtd_primary)
        assertEquals(View.VISIBLE to "Open the settings", settings.visibility to settings.text.toString())
        settings.performClick()
        assertEquals(android.provider.Settings.ACTION_NFC_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The activity is paused and stopped as if the settings screen covered it, and NFC is
        // turned on while it is hidden.
        Instrumentation().run { callActivityOnPause(app); callActivityOnStop(app) }
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // Only on resuming does the screen see NFC on and switch to listening.
        Instrumentation().run { callActivityOnRestart(app); callActivityOnStart(app); callActivityOnResume(app) }
        await("listening") { title().takeIf { it == "Read the document's chip" } }
        // The chip's tips show over it once; their button closes them.
        val tips = await("tips") { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<TextView>(R.id.sns_instructions_title)?.text == "How to scan the chip" } }
        assertEquals("Keep it still until the reading ends", tips.requireViewById<TextView>(R.id.sns_instructions_2).text.toString())
        tips.requireViewById<View>(R.id.sns_primary_button).performClick()
        // isShowing is false once closed, and takeIf maps true to null so await keeps polling
        // until then.
        await("tips closed") { tips.isShowing.takeIf { !it } }
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app))
        assertEquals(true, adapter.isInReaderMode)
        fun hold(card: MrtdCard) {
            MrtdCard.current = card
            // The card is set before the tag is dispatched, so the reading this discovery starts
            // meets that card.
            adapter.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L))
        }
        // Another card refuses the access key read off the photo: the reading fails and is tried again.
        hold(MrtdCard("L898902C36UTO7408122F1204159", mapOf("DG1" to "other")))
        await("error") { title().takeIf { it == "The chip could not be read" } }
        // The primary button on the error screen starts listening again.
        screen.requireView().requireViewById<View>(R.id.sns_mrtd_primary).performClick()
        await("listening again") { title().takeIf { it == "Read the document's chip" } }
        hold(MrtdCard("T22000129364081251010318", mapOf("DG1" to "IDD<<T220001293<<<<<<<<<<<<<<<6408125<2010315D<<<<<<<<<<<<<4MUSTERMANN<<ERIKA<<<<<<<<<<<<<", "DG2" to "face")))
        await("read") { title().takeIf { it == "The chip's data is sent" } }
        // dataGroups holds exactly the two groups the matching card carried, stored under the
        // IDENTITY step.
        assertEquals(setOf("DG1", "DG2"), server.applicant(token)!!.chips.getValue("IDENTITY").dataGroups?.keys)
        // The one-second tick moves the looper clock forward each round, so delayed transitions
        // after sending can fire.
        idleUntil({ "the flow stayed on ${app.viewModel.screen.value}" }, Duration.ofSeconds(1)) { app.viewModel.screen.value is Screen.Status }
    }
}
