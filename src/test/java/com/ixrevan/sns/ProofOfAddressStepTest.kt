/*
 * Robolectric tests drive the proof-of-address step against a local KycServer, from the upload
 * screen through the camera, gallery and preview, and then read the resources the server stored.
 * Each test creates an applicant with only PROOF_OF_RESIDENCE, launches the flow and clicks views
 * found by id. The extension helpers await, uploadScreen, takePage and awaitSlots poll the
 * activity until the expected state shows. setUp must run first: it starts the server, points the
 * SDK's base URL property at it, grants the camera permission and puts a white 640 x 480 bitmap in
 * front of the camera, so every camera page has that size. tearDown stops the server and clears
 * the property and the scene.
 */
package com.ixrevan.sns

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.CameraScene
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSFileItemView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.poa.ProofOfAddressUploadFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressPreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import com.ixrevan.sns.server.KycServer
import com.ixrevan.sns.server.KycStepsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProofOfAddressStepTest {
    /**
     * Started anew for each test in setUp; tests read applicants and their uploaded resources back
     * from it by token.
     */
    private lateinit var server: KycServer

    @Before
    fun setUp() {
        server = KycServer().start()
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        CameraScene.set(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
        CameraScene.set(null)
    }

    /**
     * Polls through idleUntil until read gives a non-null value, then returns that value. Each try
     * stores what read returned, so the value that passed the check is returned without reading
     * again. The failure message names what was awaited and the view model's current screen.
     */
    private fun <T> SNSAppActivity.await(what: String, read: () -> T?): T {
        var value: T? = null
        idleUntil({ "no $what, screen is ${viewModel.screen.value}" }) { read().also { value = it } != null }
        return value!!
    }

    /** The project's upload screen, once its state shows. */
    private fun SNSAppActivity.uploadScreen(): View = await("upload screen") {
        (supportFragmentManager.findFragmentById(R.id.sns_container) as? ProofOfAddressUploadFragment)?.view
            ?.takeIf { it.findViewById<TextView>(R.id.sns_title)?.text?.isNotEmpty() == true }
    }

    /**
     * Reads the texts of a LinearLayout's children in order; every child must be a TextView, or
     * the cast throws.
     */
    private fun View.texts(id: Int): List<String> = requireViewById<LinearLayout>(id).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /** Takes a page with the camera: the source picker's camera, the shutter, then the preview's confirm. */
    private fun SNSAppActivity.takePage(screen: View) {
        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        // The primary button on the upload screen opens the source picker as a popup menu;
        // performIdentifierAction fires its item with id 0, the camera, as a tap would.
        await("source picker") { ShadowPopupMenu.getLatestPopupMenu() }.menu.performIdentifierAction(0, 0)
        // Only the capture fragment's view is awaited; its shutter then takes the page from the
        // scene set in setUp, 640 x 480.
        await("camera") { supportFragmentManager.fragments.filterIsInstance<DocumentCaptureFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_camera_shutter).performClick()
        // Confirm hands the page to the upload screen. Until then the preview covers the screen,
        // which awaitSlots checks for.
        await("preview") { supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_preview_confirm).performClick()
    }

    /** Waits for the file slots shown, by their texts ("Document" a page in, "Add ..." an empty slot), with no preview over them. */
    private fun SNSAppActivity.awaitSlots(screen: View, vararg texts: String) = await("slots ${texts.toList()}") {
        // Keeps only visible slots, first then second, so a hidden second slot drops out. The
        // result is non-null, which ends the wait, only when it equals texts exactly and no
        // SimplePreviewFragment is left. Example: after one page the expected list is Document,
        // Add another page.
        listOf(R.id.sns_first_file, R.id.sns_second_file).map { screen.requireViewById<SNSFileItemView>(it) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.text.toString() }
            .takeIf { supportFragmentManager.fragments.none { it is SimplePreviewFragment } && it == texts.toList() }
    }

    @Test
    fun proofOfAddressIsUploadedOnTheProjectsScreenWithItsExamples() {
        // The applicant has only the proof-of-address step, so after consent the flow comes
        // straight to this screen and goes to the status screen after it.
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        // Set before launch so the uploaded resource carries GBR as its country, which the last
        // check reads.
        server.applicant(token)!!.country = "GBR"
        val app = launchPastConsent(token, Locale.UK)
        val screen = app.uploadScreen()

        // The step's settings list the documents taken, each with how old it may be.
        assertEquals("Proof of address", screen.requireViewById<TextView>(R.id.sns_title).text.toString())
        // Each accepted document type is a row with its age limit in months, taken from the step
        // settings the server sends.
        assertEquals(listOf("* Utility bill (3 months)", "* Bank statement (3 months)"), screen.texts(R.id.sns_list))
        // With no page held only the first slot shows; the second stays GONE until a first page is
        // in.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.sns_first_file, R.id.sns_second_file).map { screen.requireViewById<View>(it).visibility })

        // The examples sheet: what is accepted (with its sub-types and age) and what is not.
        screen.requireViewById<View>(R.id.sns_link_button).performClick()
        val sheet = screen.requireViewById<SNSCommonBottomSheetView>(R.id.sns_bottom_sheet)
        // The sheet is part of the screen but stays hidden until the link button is tapped; the
        // wait ends once isHidden turns false.
        app.await("examples") { sheet.takeIf { !it.isHidden } }
        // Each row of the examples list becomes one line: its visible title, subtitle and text
        // joined with " | ". Views that are absent or not VISIBLE are skipped, so the header rows
        // give a single text.
        val lines = sheet.requireViewById<LinearLayout>(R.id.sns_poa_examples_scroller_content).let { content ->
            (0 until content.childCount).map { row ->
                listOf(R.id.sns_title, R.id.sns_subtitle, R.id.sns_text).mapNotNull { id ->
                    content.getChildAt(row).findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
                }.joinToString(" | ")
            }
        }
        assertEquals(listOf(
            "We accept",
            "Utility bill | Issued in the last 3 months | Gas, water, electricity or internet bill",
            "Bank statement | Issued in the last 3 months | Bank statement",
            "We don't accept", "Screenshots", "Mobile phone bills",
        ), lines)
        // The sheet's button closes it at once, so no wait is needed before the check.
        sheet.requireViewById<View>(R.id.sns_poa_examples_button).performClick()
        assertTrue(sheet.isHidden)

        // A page from the camera; the settings take pages one by one, so a second one may follow.
        app.takePage(screen)
        app.awaitSlots(screen, "Document", "Add another page")
        // Nothing is sent while the page is only held on the screen; the upload waits for
        // Continue.
        assertTrue(server.applicant(token)!!.resources.isEmpty())

        // Continue uploads the page and the flow goes on.
        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        app.await("status") { app.viewModel.screen.value as? Screen.Status }
        val resource = server.applicant(token)!!.resources.single()
        // The resource is filed under UTILITY_BILL, which heads the step's list, with the country
        // set above.
        assertEquals("PROOF_OF_RESIDENCE GBR UTILITY_BILL", "${resource.idDocSetType} ${resource.country} ${resource.idDocType}")
        assertEquals("submitted", server.applicant(token)!!.documents["PROOF_OF_RESIDENCE"])
    }

    @Test
    fun theDevicesBackOnThePreviewDropsThePageShown() {
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        val app = launchPastConsent(token, Locale.UK)
        val screen = app.uploadScreen()
        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        app.await("source picker") { ShadowPopupMenu.getLatestPopupMenu() }.menu.performIdentifierAction(0, 0)
        app.await("camera") { app.supportFragmentManager.fragments.filterIsInstance<DocumentCaptureFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_camera_shutter).performClick()
        // The preview is awaited but not confirmed, so its page is still pending when back is
        // pressed.
        app.await("preview") { app.supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.view }

        // Back closes the preview without its page: the next page taken is the only one sent.
        app.onBackPressed()
        // Only the first slot, empty, is left, because the dropped page never reached the screen.
        app.awaitSlots(screen, "Add the document")
        app.takePage(screen)
        app.awaitSlots(screen, "Document", "Add another page")
        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        app.await("status") { app.viewModel.screen.value as? Screen.Status }
        // One resource: the page taken after back. The dropped page was never uploaded.
        assertEquals(1, server.applicant(token)!!.resources.size)
    }

    /** The gallery the screen opened answers with a photo of [width] x [height]. */
    private fun SNSAppActivity.pickFromGallery(width: Int, height: Int) {
        // Drains started activities one by one until the open-document request appears. The
        // sequence ends when Robolectric has none left, and the wait then retries after the next
        // idle.
        val request = await("gallery") {
            generateSequence { shadowOf(this).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_OPEN_DOCUMENT }
        }
        // A white PNG of the given size. The decoded size later tells this page apart from a
        // camera page, which is 640 x 480.
        val photo = File.createTempFile("page", ".png").apply {
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the screen's request with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await("preview") { supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_preview_confirm).performClick()
    }

    @Test
    fun aPagePickedFromTheGalleryAndOneTakenWithTheCameraAreUploadedTogether() {
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        server.applicant(token)!!.country = "GBR"
        val app = launchPastConsent(token, Locale.UK)
        val screen = app.uploadScreen()
        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        // The source picker's second item is the gallery.
        val gallery = app.await("source picker") { ShadowPopupMenu.getLatestPopupMenu() }.menu.getItem(1)
        // MenuItem declares no invoke method, so it is looked up on the item's runtime class and
        // called by reflection; pickFromGallery then finds the open-document request that follows.
        gallery.javaClass.getMethod("invoke").invoke(gallery)
        // A 400 x 300 page, unlike the camera's 640 x 480.
        app.pickFromGallery(400, 300)
        app.awaitSlots(screen, "Document", "Add another page")

        // The empty second slot takes the next page (the camera, as the picker goes on after a page).
        screen.requireViewById<View>(R.id.sns_second_file).performClick()
        app.await("camera") { app.supportFragmentManager.fragments.filterIsInstance<DocumentCaptureFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_camera_shutter).performClick()
        app.await("preview") { app.supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.view }
            .requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // Both slots now hold a page, and the second is labelled Another page.
        app.awaitSlots(screen, "Document", "Another page")

        screen.requireViewById<View>(R.id.sns_primary_button).performClick()
        app.await("status") { app.viewModel.screen.value as? Screen.Status }
        val applicant = server.applicant(token)!!
        // Each page is sent as its own resource, both with the same country and type.
        assertEquals(listOf("GBR UTILITY_BILL", "GBR UTILITY_BILL"), applicant.resources.map { "${it.country} ${it.idDocType}" })
        // The pages upload side by side, in whichever order they get through.
        assertEquals(setOf(400 to 300, 640 to 480), applicant.resources.map { r -> BitmapFactory.decodeByteArray(r.content, 0, r.content.size).let { it.width to it.height } }.toSet())
        assertEquals("submitted", applicant.documents["PROOF_OF_RESIDENCE"])
    }

    @Test
    fun withoutPageByPageUploadTheStepTakesOnePageAndAnIdentityDocumentMayProveTheAddress() {
        // Replaces the step settings under key "-" with a single bank statement type, at most 6
        // months old, and two flags. The assertions show that the list then opens with the
        // identity-document line and only one slot shows after a page.
        server.steps.poaSettings["-"] = KycStepsServer.PoaSettings(true, linkedMapOf("BANK_STATEMENT" to 6), false)
        val app = launchPastConsent(server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE")), Locale.UK)
        val screen = app.uploadScreen()
        assertEquals(listOf("* An identity document with your address", "* Bank statement (6 months)"), screen.texts(R.id.sns_list))
        app.takePage(screen)
        // A single Document slot with no empty one after it, so no second page is offered.
        app.awaitSlots(screen, "Document")
    }

    @Test
    fun theOldPreviewOffersItsConfirmOnlyWithAPageHeldAndTakeAgainDropsItsPage() {
        // Turns on the server flag for the older flow. There the step opens on
        // ProofOfAddressPreviewFragment, and the camera comes up without a source picker.
        server.setFlag("oldPoa", true, null)
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        val app = launchPastConsent(token)
        val old = app.await("old preview") { app.supportFragmentManager.fragments.filterIsInstance<ProofOfAddressPreviewFragment>().firstOrNull()?.view }
        val confirm = old.requireViewById<View>(R.id.sns_preview_confirm)
        // Before any page is taken the confirm button is GONE.
        app.await("no confirm without a page") { confirm.takeIf { it.visibility == View.GONE } }
        // Local to this test because the old flow has no upload screen. Each page ends with the
        // old preview showing its confirm again.
        fun takePage() {
            app.await("camera") { app.supportFragmentManager.fragments.filterIsInstance<DocumentCaptureFragment>().firstOrNull()?.view }
                .requireViewById<View>(R.id.sns_camera_shutter).performClick()
            app.await("preview") { app.supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.view }
                .requireViewById<View>(R.id.sns_preview_confirm).performClick()
            app.await("confirm with the page") { confirm.takeIf { it.visibility == View.VISIBLE } }
        }
        takePage()
        // Take again drops the page: the preview no longer shows it nor offers its confirm; the new page goes up.
        old.requireViewById<View>(R.id.sns_preview_retake).performClick()
        app.await("confirm gone after take again") { confirm.takeIf { it.visibility == View.GONE } }
        takePage()
        confirm.performClick()
        // Confirm asks about a second side in an AlertDialog; its negative button declines, and
        // the flow goes on to the status screen.
        app.await("second side") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.await("status") { app.viewModel.screen.value as? Screen.Status }
        // Only the page taken after take again is uploaded.
        assertEquals(1, server.applicant(token)!!.resources.size)
    }
}
