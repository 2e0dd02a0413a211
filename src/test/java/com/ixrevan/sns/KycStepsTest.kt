/*
 * Drives the payment-method step end to end against a local KycServer. setUp points the SDK at the
 * server, and startAt creates an applicant with one step and launches past consent. Each test then
 * polls fragments and views with until and pickFromGallery, feeding gallery results and camera
 * pictures through Robolectric shadows. Finally it checks what the server stored: the document
 * status and the uploaded resources, which are decoded to their pixel sizes. Server settings such
 * as bankCardPhotos must be set before startAt, except where a test changes them mid-flow on
 * purpose.
 */
package com.ixrevan.sns

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.camera.core.CameraScene
import androidx.fragment.app.Fragment
import com.android.internal.view.menu.MenuItemImpl
import com.ixrevan.sns.core.widget.SNSFileItemView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The payment method, proof-of-address, geolocation and e-signature steps' own screens' models. */
@RunWith(RobolectricTestRunner::class)
class KycStepsTest {
    private lateinit var server: KycServer
    /**
     * activity and token are set only by startAt, so every test must call it before using until or
     * the upload helpers.
     */
    private lateinit var activity: SNSAppActivity
    private lateinit var token: String

    @Before
    fun setUp() {
        server = KycServer().start()
        // The property is set before any launch and cleared in tearDown, so a later test class in
        // the same JVM doesn't inherit this server's address.
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /**
     * The message lambda reads activity, but only on timeout, so a timeout before startAt would
     * throw UninitializedPropertyAccessException instead of the assertion.
     */
    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }, condition = condition)

    /** Starts the SDK on an applicant with [step] and goes through the intro and consent to it. */
    private fun startAt(step: String) {
        // The returned token is also the key for server.applicant when the tests check what was
        // stored.
        token = server.createApplicant("basic-kyc-level", listOf(step))
        activity = launchPastConsent(token)
    }

    /** The front fragment of type [T] once its view is made. */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }

    /**
     * The !! fails at once if the upload screen isn't shown. uploadText returns null instead, so
     * it can sit inside until while the screen is still opening.
     */
    private fun uploadView(id: Int): View = shown<BankCardUploadFragment>()!!.requireView().requireViewById(id)

    private fun uploadText(id: Int): String? = (shown<BankCardUploadFragment>()?.view?.findViewById<View>(id) as? TextView)?.text?.toString()

    /** Picks a photo [name] from the gallery on the upload screen's button and confirms its preview. */
    private fun pickFromGallery(name: String, viaPopup: Boolean) {
        // The popup from an earlier pick is remembered so the wait below accepts only a newly
        // opened menu.
        val popupBefore = ShadowPopupMenu.getLatestPopupMenu()
        uploadView(R.id.sns_primary_button).performClick()
        if (viaPopup) {
            until { ShadowPopupMenu.getLatestPopupMenu().let { it != null && it !== popupBefore } }
            // Item 1 is taken as the gallery entry, and the title assertion makes a reordered menu
            // fail here instead of opening the camera.
            val gallery = ShadowPopupMenu.getLatestPopupMenu().menu.getItem(1)
            assertEquals("Choose from the gallery", gallery.title.toString())
            (gallery as MenuItemImpl).invoke()
        }
        // This pops the request the button or menu item started; its intent is reused below to
        // deliver the result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // The photo is a 64 x 40 PNG, and later tests recognise the front by these dimensions once
        // the server's bytes are decoded.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://photos/$name")
        // The shadow resolver serves these bytes for the uri, so opening the picked photo gets
        // this PNG.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
        // The gallery in front stops the screen; it restarts, gets the photo and resumes.
        Instrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnRestart(activity); callActivityOnStart(activity) }
        // receiveResult matches the pending request by its intent and hands back RESULT_OK with
        // the uri as data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        Instrumentation().callActivityOnResume(activity)
        until { shown<SimplePreviewFragment>() != null }
        shown<SimplePreviewFragment>()!!.requireView().requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // The preview must be gone before callers look at the upload screen's slots and button
        // again.
        until { shown<SimplePreviewFragment>() == null }
    }

    @Test
    fun theBankCardIsChosenItsPhotoUploadedAndTheFlowGoesOn() {
        // "ONE" asks the server for a single card photo, so only the first slot is used.
        server.steps.bankCardPhotos = "ONE"
        startAt("PAYMENT_METHODS")
        // The only method, the bank card, is chosen and its upload screen opens over the selector.
        until { uploadText(R.id.sns_title) == "Upload your bank card" }
        val methods = shown<PaymentMethodSelectorFragment>()!!.requireView().requireViewById<RadioGroup>(R.id.sns_radiogroup)
        assertEquals("Bank card", (methods.getChildAt(0) as RadioButton).text.toString())
        assertTrue((methods.getChildAt(0) as RadioButton).isChecked)
        assertEquals("One photo of the card's front", uploadText(R.id.sns_subtitle_secondary))
        pickFromGallery("card", viaPopup = true)
        // The second slot stays hidden because one photo is all this card needs, and the enabled
        // Continue shows the step can be submitted.
        until { uploadText(R.id.sns_primary_button) == "Continue" && uploadView(R.id.sns_primary_button).isEnabled && !uploadView(R.id.sns_file_second).isShown }
        uploadView(R.id.sns_primary_button).performClick()
        until { activity.viewModel.screen.value is Screen.Status }
        val applicant = server.applicant(token)!!
        assertEquals("submitted", applicant.documents["PAYMENT_METHODS"])
        // Only one resource is stored, typed PAYMENT_SOURCE, so the photo went up once.
        assertEquals(listOf("PAYMENT_SOURCE"), applicant.resources.map { it.idDocType })
    }

    /**
     * The cast throws ClassCastException if the id names a view that isn't an SNSFileItemView.
     */
    private fun slot(id: Int): SNSFileItemView = uploadView(id) as SNSFileItemView

    @Test
    fun aRemovedCardPhotoLeavesItsSlotToBePickedAgain() {
        server.steps.bankCardPhotos = "ONE"
        startAt("PAYMENT_METHODS")
        until { uploadText(R.id.sns_title) == "Upload your bank card" }
        pickFromGallery("card", viaPopup = true)
        until { slot(R.id.sns_file_first).text.text.toString() == "Card photo" && slot(R.id.sns_file_first).endIcon.isShown }
        // The end icon removes the picked photo before anything has been submitted.
        slot(R.id.sns_file_first).endIcon.performClick()
        until { slot(R.id.sns_file_first).text.text.toString() == "Add a photo" && !slot(R.id.sns_file_first).endIcon.isShown }
        // With no photo left the button picks one again, from the camera or the gallery.
        val popupBefore = ShadowPopupMenu.getLatestPopupMenu()
        uploadView(R.id.sns_primary_button).performClick()
        until { ShadowPopupMenu.getLatestPopupMenu().let { it != null && it !== popupBefore } }
        // Nothing was submitted, so the server holds no resources even though a photo had been
        // picked.
        assertTrue(server.applicant(token)!!.resources.isEmpty())
    }

    @Test
    fun aTwoSidedCardAsksForTheBackBeforeAnythingIsUploaded() {
        server.steps.bankCardPhotos = "TWO"
        startAt("PAYMENT_METHODS")
        until { uploadText(R.id.sns_subtitle_secondary) == "Photos of the card's front and back" }
        pickFromGallery("front", viaPopup = true)
        // After the front, the second slot appears, still empty.
        until { slot(R.id.sns_file_first).text.text.toString() == "Card photo" && slot(R.id.sns_file_second).isShown }
        assertEquals("Add a photo", slot(R.id.sns_file_second).text.text.toString())
        // The button takes the back's photo (on the camera, after a page from the gallery), not the upload.
        uploadView(R.id.sns_primary_button).performClick()
        // This checks that any capture fragment exists, not that it is the front one; no camera
        // permission is granted in this test.
        until { activity.supportFragmentManager.fragments.any { it is DocumentCaptureFragment } }
        assertTrue(server.applicant(token)!!.resources.isEmpty())
    }

    @Test
    fun backOnTheBacksCaptureShowsTheUploadScreenWithTheFrontHeld() {
        // Unlike the previous test, the camera permission is granted because this test presses the
        // shutter.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        server.steps.bankCardPhotos = "TWO"
        startAt("PAYMENT_METHODS")
        until { uploadText(R.id.sns_subtitle_secondary) == "Photos of the card's front and back" }
        pickFromGallery("front", viaPopup = true)
        until { slot(R.id.sns_file_first).text.text.toString() == "Card photo" && slot(R.id.sns_file_second).isShown }
        uploadView(R.id.sns_primary_button).performClick()
        until { shown<DocumentCaptureFragment>() != null }
        // The device's back closes the back's capture screen; the upload screen shows again, the front held.
        activity.onBackPressed()
        until { shown<DocumentCaptureFragment>() == null && shown<BankCardUploadFragment>() != null }
        assertEquals(listOf("Card photo", "Add a photo"), listOf(R.id.sns_file_first, R.id.sns_file_second).map { slot(it).text.text.toString() })
        // The back, then taken with the shutter, goes with the front.
        uploadView(R.id.sns_primary_button).performClick()
        until { shown<DocumentCaptureFragment>() != null }
        shown<DocumentCaptureFragment>()!!.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick()
        until { shown<SimplePreviewFragment>() != null }
        shown<SimplePreviewFragment>()!!.requireView().requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // Both conditions are needed: the preview has closed and the confirmed picture landed in
        // the second slot, not the first.
        until { shown<SimplePreviewFragment>() == null && slot(R.id.sns_file_second).text.text.toString() == "Card photo" }
        uploadView(R.id.sns_primary_button).performClick()
        until { activity.viewModel.screen.value is Screen.Status }
        val applicant = server.applicant(token)!!
        assertEquals("submitted", applicant.documents["PAYMENT_METHODS"])
        // The front from the gallery (64 x 40) and the back from the camera (640 x 480), in whichever order they got through.
        assertEquals(listOf(64 to 40, 640 to 480), applicant.resources.map { r -> BitmapFactory.decodeByteArray(r.content, 0, r.content.size).let { it.width to it.height } }.sortedBy { it.first })
    }

    @Test
    fun aPaymentSourceTheServerRefusesShowsTheErrorAndKeepsTheStep() {
        server.steps.bankCardPhotos = "ONE"
        startAt("PAYMENT_METHODS")
        until { uploadText(R.id.sns_title) == "Upload your bank card" }
        pickFromGallery("card", viaPopup = true)
        until { uploadText(R.id.sns_primary_button) == "Continue" && slot(R.id.sns_file_first).endIcon.isShown }
        // The card is switched off at the server meanwhile: it takes the photo but not the payment source.
        server.steps.bankCardEnabled = false
        uploadView(R.id.sns_primary_button).performClick()
        until { activity.viewModel.screen.value is Screen.Error }
        assertEquals("No bank card photos", (activity.viewModel.screen.value as Screen.Error).message)
        val applicant = server.applicant(token)!!
        // One resource means the photo itself was stored even though the step was refused and
        // stays notSubmitted.
        assertEquals(1, applicant.resources.size)
        assertEquals("notSubmitted", applicant.documents["PAYMENT_METHODS"])
    }

    @Test
    fun paymentMethodsWithoutAnEnabledOneFailTheStep() {
        // With no enabled method, the step fails as soon as it opens, before any upload screen.
        server.steps.bankCardEnabled = false
        startAt("PAYMENT_METHODS")
        until { activity.viewModel.screen.value is Screen.Error }
        assertEquals("No payment methods available for applicant", (activity.viewModel.screen.value as Screen.Error).message)
    }

    @Test
    fun theBacksPreviewShowsThePageJustTakenAndTakeAgainReplacesOnlyTheBack() {
        server.steps.bankCardPhotos = "TWO"
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        startAt("PAYMENT_METHODS")
        until { uploadText(R.id.sns_subtitle_secondary) == "Photos of the card's front and back" }
        pickFromGallery("front", viaPopup = true) // a 64x40 photo
        until { slot(R.id.sns_file_second).isShown }
        // The camera sees a width x height picture and the shutter takes it; the size of the picture its preview shows.
        fun shoot(width: Int, height: Int): Pair<Int, Int> {
            CameraScene.set(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
            until { shown<DocumentCaptureFragment>() != null }
            shown<DocumentCaptureFragment>()!!.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick()
            // This waits for the decoded bitmap, not just the fragment, because the preview can
            // appear before its image is set.
            until { (shown<SimplePreviewFragment>()?.view?.findViewById<ImageView>(R.id.sns_preview_image)?.drawable as? BitmapDrawable)?.bitmap != null }
            return (shown<SimplePreviewFragment>()!!.requireView().requireViewById<ImageView>(R.id.sns_preview_image).drawable as BitmapDrawable).bitmap.let { it.width to it.height }
        }
        // CameraScene holds shared static state, so the finally block clears it even when an
        // assertion fails and later tests don't see these pictures.
        try {
            uploadView(R.id.sns_primary_button).performClick()
            // The back's preview shows the back, not the front held; its "Take again" drops the back only.
            assertEquals(300 to 190, shoot(300, 190))
            shown<SimplePreviewFragment>()!!.requireView().requireViewById<View>(R.id.sns_preview_retake).performClick()
            until { shown<SimplePreviewFragment>() == null }
            // A second size, 260 x 170, shows the retake produced a new picture rather than
            // re-showing the first one.
            assertEquals(260 to 170, shoot(260, 170))
        } finally {
            CameraScene.set(null)
        }
        shown<SimplePreviewFragment>()!!.requireView().requireViewById<View>(R.id.sns_preview_confirm).performClick()
        until { slot(R.id.sns_file_second).text.text.toString() == "Card photo" }
        uploadView(R.id.sns_primary_button).performClick()
        until { activity.viewModel.screen.value is Screen.Status }
        val sizes = server.applicant(token)!!.resources.map { r -> BitmapFactory.decodeByteArray(r.content, 0, r.content.size).let { it.width to it.height } }
        // The stand-in gets the front and the new back, in whichever order they went up.
        assertEquals(listOf(64 to 40, 260 to 170), sizes.sortedBy { it.first })
    }
}
