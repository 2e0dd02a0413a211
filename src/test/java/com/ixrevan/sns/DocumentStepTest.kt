/*
 * Runs the verification flow end to end under Robolectric against a local KycServer, covering
 * identity documents, proof of address and selfies (photo and video). Before each test, setUp
 * starts a fresh server, points the base-URL system property at it and grants camera permission;
 * tearDown undoes all three. A test loads a synthetic camera frame with CameraScene.set and
 * launches the SDK either directly or through the web bridge. It then drives the UI through
 * helpers that poll with awaitValue, which idles the main looper between reads. Results are
 * checked on the step view model's screen state, on bridge events and on the resources and
 * document states the server recorded.
 */
package com.ixrevan.sns

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.camera.core.CameraScene
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.camera.DocumentFrameCheck
import com.ixrevan.sns.internal.features.presentation.camera.FrameHint
import com.ixrevan.sns.internal.features.presentation.camera.photo.PhotoCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.PhotoQualityCheck
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.PhotoQualityResult
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.presentation.poa.ProofOfAddressUploadFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowDialog
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressPreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPhotoFragment
import android.graphics.BitmapFactory
import com.ixrevan.sns.internal.ml.docdetector.DocumentDetector
import kotlinx.coroutines.runBlocking
import com.ixrevan.sns.internal.features.presentation.camera.DocumentStepViewModel.Screen as Step
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DocumentStepTest {
    /**
     * A new server is made for each test in setUp; tests read applicants, resources and document
     * states back from it to see what was uploaded.
     */
    private lateinit var server: KycServer

    @Before
    fun setUp() {
        // The server is started first so its baseUrl exists before the property below is set.
        server = KycServer().start()
        // Sets the property named by CoreDomainSettings.BASE_URL_PROPERTY to this server's
        // address; every upload assertion reads from this server, so requests must reach it.
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        // Camera permission is granted by default; the no-permission test denies it again inside
        // its own body.
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keep a later test from reaching this
        // test's stopped server.
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
        // Clears the frame a test set, so the next test does not start with it.
        CameraScene.set(null)
    }

    /** A dark table with a white card of [width] x [height] on it, printed with dark lines. */
    private fun scene(width: Int, height: Int): Bitmap {
        // 640 x 480 is the frame size: hintsFollowWhereTheDocumentIsAndItsShape passes these
        // bounds to the check, and the proof-of-address preview asserts them.
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        // The dark backdrop keeps the white card apart from its surroundings.
        bitmap.eraseColor(Color.rgb(20, 30, 60))
        // Centres the card; for scene(400, 252), left = 120 and top = 114, so the card covers x
        // 120..519 and y 114..365. With width 640, left is 0 and the card touches both edges.
        val left = (640 - width) / 2
        val top = (480 - height) / 2
        for (y in top until top + height) for (x in left until left + width) {
            // Paints black dashes inside the card: 3 of every 12 rows, each dash 30 of every 40
            // pixels wide. Every other card pixel is white.
            bitmap.setPixel(x, y, if ((y - top) % 12 < 3 && (x - left) % 40 < 30) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }

    /**
     * Launches the SDK from a plain host activity with the UK locale and no token callback result.
     * The SDK's own activity is not built here: callers take the host's next started intent and
     * build SNSAppActivity from it.
     */
    private fun launch(token: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SNSMobileSDK.Builder(host).withAccessToken(token) { null }.withLocale(Locale.UK).build().launch()
        return host
    }

    /** The web layer launches the SDK through the SumSub plugin; the SDK's activity, past its intro and consent. */
    private fun launchThroughPlugin(token: String, events: MutableList<com.getcapacitor.JSObject> = mutableListOf(), locale: String = "en-GB"): SNSAppActivity {
        // Every response the bridge's message handler sends is appended to events, which tests
        // search for screen events.
        val host = com.velrilio.trading.Host()
        host.activity.bridge.messageHandler.addResponseListener { events += it }
        // The listener for "onEvent" is registered before launch, so events from the first screen
        // on are delivered.
        host.send("SumSub", "addListener", com.getcapacitor.JSObject().put("eventName", "onEvent"))
        // The locale defaults to "en-GB". The selfie tests rely on it: with no country in the
        // applicant data, the upload goes up as GBR.
        host.send("SumSub", "launch", com.getcapacitor.JSObject().put("accessToken", token).put("locale", locale))
        // Waits until the host has started an activity, then builds SNSAppActivity from that
        // intent and runs it through setup.
        val app = Robolectric.buildActivity(SNSAppActivity::class.java, awaitValue("SDK start") { shadowOf(host.activity).nextStartedActivity }).setup().get()
        // The intro must be showing before its primary button is clicked, or the click lands on
        // nothing.
        awaitValue("intro") { app.viewModel.screen.value as? Screen.Intro }
        app.click(R.id.sns_primary_button)
        // After consent is accepted, the returned activity is at the first step.
        app.acceptConsent()
        return app
    }

    /** The document step's screen the flow shows in its activity. */
    private fun SNSAppActivity.step(): PhotoCaptureFragment =
        awaitValue("step screen") { (supportFragmentManager.findFragmentById(R.id.sns_container) as? PhotoCaptureFragment)?.takeIf { it.view != null } }

    /**
     * Polls up to 1000 times. Each round idles the main looper, so posted UI work is applied, then
     * calls read and returns the first non-null value. A 5 ms sleep between rounds lets time pass
     * for work the looper does not run. After at least about 5 s of sleeping it fails with "no
     * <what>".
     */
    private fun <T> awaitValue(what: String, read: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves awaitValue itself, since repeat is inline.
            read()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no $what")
    }

    /**
     * Waits for the step model's screen to be of type T. T is reified so the cast can be checked
     * at run time, and its simple name labels a failure.
     */
    private inline fun <reified T : Step> PhotoCaptureFragment.await(): T =
        awaitValue(T::class.simpleName!!) { stepModel.screen.value as? T }

    /**
     * requireViewById throws when the id is absent, and performClick runs the click synchronously.
     */
    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    /** Picks the document type [type] in the picker over the step. */
    private fun SNSAppActivity.pickType(type: String) {
        // Waits for the fragment tagged "type_picker" to have a view before reading its list.
        val list = awaitValue("type picker") { supportFragmentManager.findFragmentByTag("type_picker")?.view }
            .requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sns_picker_list)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == type }.performClick()
    }

    /** Types [search] into the country picker over the step and picks [name]; the names listed then. */
    private fun SNSAppActivity.pickCountry(name: String, search: String = "", pick: Boolean = true): List<String> {
        val picker = awaitValue("country picker") { supportFragmentManager.findFragmentByTag("country_picker")?.view }
        // The search is set even when empty, so the list shows whatever the empty filter gives.
        picker.requireViewById<EditText>(R.id.sns_picker_search).setText(search)
        val list = picker.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sns_picker_list)
        // Rows are re-read on each call, because the list's children change as the filter applies.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // With pick, the wait lasts until name is listed; without pick, until any row is. With a
        // non-empty search, the list must also have fewer than 10 rows, so a list shown before the
        // filter applied is not taken. Example: search "germ" waits until Germany shows in a short
        // list.
        val names = awaitValue(name) {
            rows().map { it.requireViewById<TextView>(android.R.id.text1).text.toString() }.takeIf { (name in it || !pick && it.isNotEmpty()) && (search.isEmpty() || it.size < 10) }
        }
        // Clicks the row whose text is exactly name; the wait above ensures one exists.
        if (pick) rows().first { it.requireViewById<TextView>(android.R.id.text1).text == name }.performClick()
        return names
    }

    /** The step's screen shows the project's capture screen for a side: [onCamera] works its camera. */
    private fun PhotoCaptureFragment.captureSide(onCamera: (DocumentCaptureFragment) -> Unit) =
        onCamera(awaitValue("capture screen") { (childFragmentManager.findFragmentById(R.id.sns_doc_preview) as? DocumentCaptureFragment)?.takeIf { it.view != null } })

    /**
     * Waits until the capture screen's sns_text reads exactly text and returns that text.
     */
    private fun DocumentCaptureFragment.awaitHint(text: String) =
        awaitValue(text) { view?.findViewById<TextView>(R.id.sns_text)?.text?.toString()?.takeIf { it == text } }

    @Test
    fun identityCardIsCapturedByItselfSideBySideOnTheProjectsScreenThenPreviewedAndUploaded() {
        // A 400 x 252 card centred in the frame: the detector test expects HOLD_STILL for this
        // scene, so auto capture can fire.
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        // A thread-safe list, because the test iterates it inside awaitValue while responses may
        // still be appended.
        val events = java.util.concurrent.CopyOnWriteArrayList<com.getcapacitor.JSObject>()
        val app = launchThroughPlugin(token, events)
        val step = app.step()

        // The chooser's country picker lists the flow's countries; its search narrows the list.
        step.await<Step.Countries>()
        // With an empty search and no pick, the picker lists these four countries in this order.
        assertEquals(listOf("Germany", "United Kingdom", "United States", "Canada"), app.pickCountry("", pick = false))
        // The picker reports the step it is shown for, the step screen's.
        val opened = awaitValue("countries event") { events.mapNotNull { it.getJSObject("data")?.getJSObject("payload") }.firstOrNull { it.getString("screen") == "countries" } }
        assertEquals("IDENTITY", opened.getString("idDocSetType"))
        // Searching "germ" narrows the list to Germany alone, which is then picked.
        assertEquals(listOf("Germany"), app.pickCountry("Germany", search = "germ"))
        step.await<Step.DocumentTypes>()
        app.pickType("ID card")

        // The card is held still in the frame: the hint says so and each side is taken by itself.
        for (side in listOf("FRONT_SIDE", "BACK_SIDE")) {
            step.captureSide { it.awaitHint("Hold still") }
            val preview = step.await<Step.Preview>()
            assertEquals(side, preview.side)
            assertTrue(preview.quality.isAutocaptured)
            assertFalse(preview.isBad)
            awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_confirm) }.performClick()
        }
        // The status screen is reached only after both sides are confirmed.
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        val applicant = server.applicant(token)!!
        // The pages go up side by side.
        assertEquals(listOf("DEU ID_CARD BACK_SIDE", "DEU ID_CARD FRONT_SIDE"),
            applicant.resources.map { "${it.country} ${it.idDocType} ${it.idDocSubType}" }.sorted())
    }

    @Test
    fun anIdentityDocumentsPagesAreShownOnTheProjectsIdentityPhotoScreenWhichAsksForTheBackSideAndUploads() {
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val app = launchThroughPlugin(token)
        val step = app.step()
        app.pickCountry("Germany", search = "germ")
        app.pickType("Driving licence")
        // The identity screen counts only while its container is visible, so a screen still
        // present but hidden is not taken for it.
        fun identityScreen() = awaitValue("identity photo") {
            (step.childFragmentManager.findFragmentById(R.id.sns_doc_identity) as? IdentityPhotoFragment)?.view?.takeIf { (it.parent as View).visibility == View.VISIBLE }
        }
        step.captureSide { it.awaitHint("Hold still") }
        // The front is shown there, with nothing to confirm until it is in; the step's own preview is not used.
        val confirm = awaitValue("front shown") { identityScreen().requireViewById<View>(R.id.sns_preview_confirm).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(step.childFragmentManager.fragments.none { it is SimplePreviewFragment })
        confirm.performClick()
        // The presenter knows a driving licence has a back: it asks the step's capture for it.
        assertEquals("BACK_SIDE", step.await<Step.Camera>().side)
        step.captureSide { it.awaitHint("Hold still") }
        // A retake of the back opens the capture for the back again.
        awaitValue("back shown") { identityScreen().requireViewById<View>(R.id.sns_preview_retake).takeIf { it.visibility == View.VISIBLE } }.performClick()
        assertEquals("BACK_SIDE", step.await<Step.Camera>().side)
        step.captureSide { it.awaitHint("Hold still") }
        awaitValue("back shown") { identityScreen().requireViewById<View>(R.id.sns_preview_confirm).takeIf { it.visibility == View.VISIBLE } }.performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // Two pages went up for the driving licence, DRIVERS front and back, with no leftover from
        // the retaken back.
        assertEquals(listOf("DEU DRIVERS BACK_SIDE", "DEU DRIVERS FRONT_SIDE"),
            server.applicant(token)!!.resources.map { "${it.country} ${it.idDocType} ${it.idDocSubType}" }.sorted())
    }

    @Test
    fun backOnAnIdentityCaptureGoesToTheSideOrTypeBeforeAndThePagesTakenThenAreTheOnesSent() {
        // With this flag the capture never fires by itself, so every page below is taken by the
        // shutter.
        server.setFlag("seamlessModeDisabled", true, null)
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val app = launchThroughPlugin(token)
        val step = app.step()
        app.pickCountry("Germany", search = "germ")
        app.pickType("ID card")
        fun takeAndConfirm() {
            // The shutter is pressed only after "Hold still" shows, so the card is in frame when
            // it is taken.
            step.captureSide { it.awaitHint("Hold still"); it.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick() }
            // isShown requires the button and all its ancestors to be visible, so a preview still
            // hidden is not clicked.
            awaitValue("page shown") { app.findViewById<View>(R.id.sns_preview_confirm)?.takeIf { it.isShown } }.performClick()
        }
        takeAndConfirm()
        assertEquals("BACK_SIDE", step.await<Step.Camera>().side)
        // The device's back on the back's capture: the front taken again stays the front; the back is asked still.
        app.onBackPressed()
        assertEquals("FRONT_SIDE", step.await<Step.Camera>().side)
        takeAndConfirm()
        // Waits for BACK_SIDE specifically: the screen is already a Camera for the front, so a
        // plain await could return that stale state.
        assertEquals("BACK_SIDE", awaitValue("back's capture") { (step.stepModel.screen.value as? Step.Camera)?.takeIf { it.side == "BACK_SIDE" } }.side)
        // Back twice, to the types: another type picked starts over without the card's pages.
        app.onBackPressed()
        step.await<Step.Camera>()
        app.onBackPressed()
        step.await<Step.DocumentTypes>()
        app.pickType("Passport")
        takeAndConfirm()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // Only the passport went up, with a null sub type; the card pages taken before going back
        // were not sent.
        assertEquals(listOf("DEU PASSPORT null"), server.applicant(token)!!.resources.map { "${it.country} ${it.idDocType} ${it.idDocSubType}" })
    }

    @Test
    fun theAutoCaptureHintBubbleOverTheCameraFollowsTheDetector() {
        // A plain grey frame has no document in it, so the detector starts with the empty hint.
        CameraScene.set(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val app = launchThroughPlugin(server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        val step = app.step()
        app.pickCountry("Germany", search = "germ")
        app.pickType("ID card")
        step.captureSide {
            // Waits for the bubble to be visible with exactly text, so a bubble still showing an
            // earlier hint does not match.
            fun bubble(text: String) = awaitValue(text) {
                it.view?.findViewById<View>(R.id.sns_autocapture_hint_container)?.takeIf { bubble ->
                    bubble.visibility == View.VISIBLE && bubble.requireViewById<TextView>(R.id.sns_autocapture_hint).text.toString() == text
                }
            }
            // The project's hint presenters draw the bubble on the camera's colours, light text on dark;
            // the bubble's text takes the colour of the hint's state.
            val empty = bubble("Place the document in the frame")
            // The bubble's fill is read from its GradientDrawable and compared with the camera
            // background colour.
            assertEquals(app.getColor(R.color.sns_cameraBackground), (empty.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor)
            assertEquals(app.getColor(R.color.sns_cameraContent), it.requireView().requireViewById<TextView>(R.id.sns_text).currentTextColor)
            assertEquals(app.getColor(R.color.sns_cameraContent), empty.requireViewById<TextView>(R.id.sns_autocapture_hint).currentTextColor)
            // Two seconds on the device's clock with no new frame handled meanwhile: the detector's hint goes.
            idleUntil({ "the detector's hint stays" }, java.time.Duration.ofMillis(2100)) {
                it.requireView().requireViewById<View>(R.id.sns_frame_popup_hint_container).visibility == View.GONE
            }
            // Swapping the scene mid-capture puts the card in frame. The hint turns to "Hold
            // still" in the success colour.
            CameraScene.set(scene(400, 252))
            assertEquals(app.getColor(R.color.sns_contentSuccess), bubble("Hold still").requireViewById<TextView>(R.id.sns_autocapture_hint).currentTextColor)
        }
        // The card was then taken by auto capture, without the shutter.
        assertTrue(step.await<Step.Preview>().quality.isAutocaptured)
    }

    @Test
    fun withTheSeamlessModeOffByFlagACardHeldStillWaitsForTheShutter() {
        server.setFlag("seamlessModeDisabled", true, null)
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val app = launchThroughPlugin(token)
        val step = app.step()
        step.await<Step.Countries>()
        app.pickCountry("Germany", search = "germ")
        step.await<Step.DocumentTypes>()
        app.pickType("ID card")
        step.captureSide {
            it.awaitHint("Hold still")
            // Frame after frame finds the card still, and no picture is taken by itself.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            assertFalse(step.stepModel.screen.value is Step.Preview)
            it.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick()
        }
        val preview = step.await<Step.Preview>()
        assertEquals("FRONT_SIDE", preview.side)
        // A shutter photo is not marked auto captured.
        assertFalse(preview.quality.isAutocaptured)
    }

    @Test
    fun theDetectorsHintShowsItsIconBesideItsText() {
        server.setFlag("seamlessModeDisabled", true, null)
        CameraScene.set(scene(400, 252))
        val app = launchThroughPlugin(server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        val step = app.step()
        app.pickCountry("Germany", search = "germ")
        app.pickType("ID card")
        step.captureSide {
            it.awaitHint("Hold still")
            // The cast allows null, so a missing icon fails the equality check below. A drawable
            // that is not a ColorDrawable throws instead.
            val icon = it.requireView().requireViewById<android.widget.ImageView>(R.id.sns_icon).drawable as android.graphics.drawable.ColorDrawable?
            assertEquals((com.ixrevan.sns.internal.core.common.AppInfo.iconHandler.onResolveIcon(app, "HOLD_STILL") as android.graphics.drawable.ColorDrawable).color, icon?.color)
        }
    }

    @Test
    fun aPassportPickedFromTheGalleryIsPreviewedRetakenFromTheGalleryAndUploaded() {
        val token = server.createApplicant("basic-kyc-level", listOf("IDENTITY"))
        val app = launchThroughPlugin(token)
        val step = app.step()
        app.pickCountry("Germany", search = "germ")
        app.pickType("Passport")
        // files[0] holds the card scene and files[1] a plain grey frame, both written as PNG into
        // the cache directory for the picker to return.
        val files = listOf(scene(400, 252), Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }).mapIndexed { i, photo ->
            java.io.File(app.cacheDir, "picked$i.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
        // The capture screen's gallery button opens the system's picker; the file picked there is the page's photo.
        fun pickFromGallery(file: java.io.File): Step.Preview {
            // Clicks the capture screen's gallery button, then waits for the activity it starts
            // for a result.
            step.captureSide { it.requireView().requireViewById<View>(R.id.sns_camera_gallery).performClick() }
            val request = awaitValue("picker") { shadowOf(app).nextStartedActivityForResult }
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            // The file's URI is sent back as an OK result to the intent that asked for it, as the
            // system picker would.
            shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
            return step.await<Step.Preview>()
        }
        // The dull photo is flagged; the retake goes back to the capture screen, whose gallery is picked again.
        assertTrue(pickFromGallery(files[1]).isBad)
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_retake) }.performClick()
        val preview = pickFromGallery(files[0])
        // The card photo from the gallery is neither bad nor counted as auto captured.
        assertFalse(preview.isBad || preview.quality.isAutocaptured)
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_confirm) }.performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // Exactly one resource went up; the flagged photo that was retaken was not sent.
        assertEquals("DEU PASSPORT null", server.applicant(token)!!.resources.single().let { "${it.country} ${it.idDocType} ${it.idDocSubType}" })
    }

    @Test
    fun closingTheTypePickerGoesBackToTheCountriesAndClosingTheCountryPickerLeavesTheStep() {
        val app = launchPastConsent(server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        val step = app.step()
        // Cancels the dialog fragment found under tag, as a user dismissing it would.
        fun close(tag: String) = awaitValue(tag) { app.supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment }.requireDialog().cancel()
        app.pickCountry("Germany")
        step.await<Step.DocumentTypes>()
        close("type_picker")
        step.await<Step.Countries>()
        close("country_picker")
        // The step counts as left once the screen is no longer a Step and the container no longer
        // holds a PhotoCaptureFragment.
        awaitValue("step left") { app.viewModel.screen.value.takeIf { it !is Screen.Step && app.supportFragmentManager.findFragmentById(R.id.sns_container) !is PhotoCaptureFragment } }
    }

    /**
     * The project's capture screen over the upload screen: [onCamera] works the camera there, and the
     * photo it takes shows in the project's preview; the preview, with the photo's quality as the
     * detector's check finds it (a photo the shutter took is named "manual_").
     */
    private fun capturePage(app: SNSAppActivity, onCamera: (DocumentCaptureFragment) -> Unit): Pair<SimplePreviewFragment, PhotoQualityResult> {
        // This capture screen sits in the activity's own fragment manager, not in a step
        // fragment's children.
        onCamera(awaitValue("capture screen") { app.supportFragmentManager.fragments.filterIsInstance<DocumentCaptureFragment>().firstOrNull()?.takeIf { it.view != null } })
        val preview = awaitValue("preview") { app.supportFragmentManager.fragments.filterIsInstance<SimplePreviewFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The photo file comes from the preview's PhotoPreview argument; the wait above ensures
        // the preview exists.
        val file = preview.requireArguments().getParcelable<PhotoPreview>(SimplePreviewFragment.ARG_IMAGE_DATA)!!.file!!
        // Quality is worked out again from the saved file. The second argument is true unless the
        // file name starts with "manual_", so a shutter photo counts as not auto captured.
        return preview to PhotoQualityCheck.check(BitmapFactory.decodeFile(file.path), !file.name.startsWith("manual_"))
    }

    @Test
    fun proofOfAddressHintFollowsTheDetectorABadPhotoIsFlaggedAndRetakenByTheShutter() {
        CameraScene.set(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        // The applicant is given GBR, and the uploaded resource below carries that country.
        server.applicant(token)!!.country = "GBR"
        val app = launchPastConsent(token)
        awaitValue("step") { app.viewModel.screen.value as? Screen.Step }
        // The step opens the project's upload screen: its button asks for the source, and the camera is picked.
        awaitValue("upload screen") {
            (app.supportFragmentManager.findFragmentById(R.id.sns_container) as? ProofOfAddressUploadFragment)?.view
                ?.takeIf { it.findViewById<TextView>(R.id.sns_title)?.text?.isNotEmpty() == true }
        }.requireViewById<View>(R.id.sns_primary_button).performClick()
        // Selects the menu item with id 0, which the comment above says is the camera.
        awaitValue("source picker") { ShadowPopupMenu.getLatestPopupMenu() }.menu.performIdentifierAction(0, 0)

        // Nothing in sight and no auto capture: the shutter's blank photo is flagged.
        var (preview, quality) = capturePage(app) {
            it.awaitHint("Place the document in the frame")
            it.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick()
        }
        // The grey frame's shutter photo is flagged bad and was not auto captured.
        assertTrue(PhotoQualityCheck.isBad(quality))
        assertFalse(quality.isAutocaptured)
        preview.requireView().requireViewById<View>(R.id.sns_preview_retake).performClick()
        capturePage(app) {
            // The scene is swapped to a tall 300 x 420 sheet inside onCamera, once the capture
            // screen is up, so the hint changes to "Hold still".
            CameraScene.set(scene(300, 420))
            it.awaitHint("Hold still")
            it.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick()
        }.let { preview = it.first; quality = it.second }
        // A bill is not taken by itself: the photo is the shutter's.
        assertFalse(PhotoQualityCheck.isBad(quality))
        assertFalse(quality.isAutocaptured)
        // The project's preview shows the photo, the 640 x 480 frame, before it is sent.
        val shown = awaitValue("photo shown") { (preview.requireView().requireViewById<android.widget.ImageView>(R.id.sns_preview_image).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap }
        // The preview shows the full 640 x 480 frame, not a crop of the sheet.
        assertEquals(640 to 480, shown.width to shown.height)
        preview.requireView().requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // Waits until the activity holds a single fragment, that is, until the capture and preview
        // screens are gone and only the upload screen is left.
        val upload = awaitValue("page") { app.supportFragmentManager.findFragmentById(R.id.sns_container)?.view?.takeIf { app.supportFragmentManager.fragments.size == 1 } }
        // The page's row becomes visible once the confirmed photo is attached.
        awaitValue("page shown") { upload.requireViewById<View>(R.id.sns_second_file).takeIf { it.visibility == View.VISIBLE } }
        upload.requireViewById<View>(R.id.sns_primary_button).performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        val resource = server.applicant(token)!!.resources.single()
        assertEquals("GBR UTILITY_BILL null", "${resource.country} ${resource.idDocType} ${resource.idDocSubType}")
        // The proof-of-residence document is marked submitted after the upload.
        assertEquals("submitted", server.applicant(token)!!.documents["PROOF_OF_RESIDENCE"])
    }

    @Test
    fun oldProofOfAddressPreviewTakesItsPageThroughThePickersAGalleryPickRetakenByTheCamera() {
        CameraScene.set(scene(300, 420))
        val token = server.createApplicant("basic-kyc-level", listOf("PROOF_OF_RESIDENCE"))
        // The flag makes the step use the older preview screen, ProofOfAddressPreviewFragment.
        server.setFlag("oldPoa", true, null)
        val app = launchPastConsent(token)
        val old = awaitValue("old preview") { app.supportFragmentManager.fragments.filterIsInstance<ProofOfAddressPreviewFragment>().firstOrNull()?.view }
        // The pickers open the capture screen over the preview; its gallery's page shows on the pickers' preview.
        capturePage(app) {
            it.requireView().requireViewById<View>(R.id.sns_camera_gallery).performClick()
            val request = awaitValue("gallery") { shadowOf(app).nextStartedActivityForResult }
            // A bitmap created without any drawing, saved as the gallery's page.
            val file = java.io.File(app.cacheDir, "dull.png").apply { outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        }.first.requireView().requireViewById<View>(R.id.sns_preview_retake).performClick()
        // The retake opens the same source, the capture screen, whose shutter takes the page this time.
        val (preview, _) = capturePage(app) { it.awaitHint("Hold still"); it.requireView().requireViewById<View>(R.id.sns_camera_shutter).performClick() }
        preview.requireView().requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // The older preview shows the page once its image view has a bitmap.
        awaitValue("page shown") { (old.requireViewById<android.widget.ImageView>(R.id.sns_preview_image).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap }
        old.requireViewById<View>(R.id.sns_preview_confirm).performClick()
        // No second side: the page goes and the flow goes on.
        awaitValue("second side") { ShadowDialog.getLatestDialog() as? android.app.AlertDialog }.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // Only the camera's page went: the retaken gallery page never reached the step.
        val resource = server.applicant(token)!!.resources.single()
        // The single resource is a UTILITY_BILL whose content decodes as a 640 x 480 image.
        assertEquals("UTILITY_BILL 640x480", "${resource.idDocType} " + BitmapFactory.decodeByteArray(resource.content, 0, resource.content.size).let { "${it.width}x${it.height}" })
        assertEquals("submitted", server.applicant(token)!!.documents["PROOF_OF_RESIDENCE"])
    }

    @Test
    fun selfieWithDocumentIsTakenOnTheProjectsCameraScreenThenPreviewedAndUploaded() {
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("SELFIE"))
        val app = launchThroughPlugin(token)

        // The camera screen shows in the step's screen; its shutter's photo goes to the preview, and a
        // retake there brings the camera screen back.
        val step = app.step()
        fun takePhoto(): Step.Preview {
            // Waits for the shutter in the step's own view; no capture child fragment is used for
            // a selfie.
            awaitValue("camera") { step.view?.findViewById<View>(R.id.sns_camera_shutter) }.performClick()
            return step.await<Step.Preview>()
        }
        // A shutter selfie is not marked auto captured.
        assertFalse(takePhoto().quality.isAutocaptured)
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_retake) }.performClick()
        step.await<Step.Camera>()
        takePhoto()
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_confirm) }.performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // Only the confirmed photo went up, as a SELFIE under GBR.
        assertEquals("GBR SELFIE", server.applicant(token)!!.resources.single().let { "${it.country} ${it.idDocType}" })
    }

    @Test
    fun selfieWithDocumentGoesUpWithTheApplicantsCountryUnderALocaleWithNone() {
        CameraScene.set(scene(400, 252))
        val token = server.createApplicant("basic-kyc-level", listOf("SELFIE"))
        // Puts DEU in the applicant data, since the "en" locale names no country.
        server.steps.applicantData[server.applicant(token)!!.id] = mutableMapOf("country" to "DEU")
        val app = launchThroughPlugin(token, locale = "en")
        val step = app.step()
        awaitValue("camera") { step.view?.findViewById<View>(R.id.sns_camera_shutter) }.performClick()
        step.await<Step.Preview>()
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_confirm) }.performClick()
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        // The selfie goes up with the country from the applicant data.
        assertEquals("DEU SELFIE", server.applicant(token)!!.resources.single().let { "${it.country} ${it.idDocType}" })
    }

    @Test
    fun backOnTheSelfieCameraFirstCollapsesItsExpandedHelperSheetThenLeavesTheStep() {
        val app = launchThroughPlugin(server.createApplicant("basic-kyc-level", listOf("SELFIE")))
        val step = app.step()
        val helper = awaitValue("helper") { step.view?.findViewById<View>(R.id.sns_camera_helper) }
        helper.performClick()
        // One click on the helper expands its bottom sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(helper).state)
        app.onBackPressed()
        // The first back only collapses the sheet; the step stays added and still on Camera.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(helper).state)
        assertTrue(step.isAdded && step.stepModel.screen.value is Step.Camera)
        app.onBackPressed()
        // The second back leaves the step and returns to the consent screen.
        awaitValue("consent") { app.viewModel.screen.value as? Screen.Consent }
    }

    @Test
    fun withoutCameraPermissionTheSelfieScreenSaysSoAndTakesNoPhoto() {
        // Overrides the permission granted in setUp.
        shadowOf(RuntimeEnvironment.getApplication() as Application).denyPermissions(Manifest.permission.CAMERA)
        val token = server.createApplicant("basic-kyc-level", listOf("SELFIE"))
        // Launched directly, not through the bridge, then taken past intro and consent by hand.
        val app = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(launch(token)).nextStartedActivity).setup().get()
        awaitValue("intro") { app.viewModel.screen.value as? Screen.Intro }
        app.click(R.id.sns_primary_button)
        app.acceptConsent()
        val step = app.step()
        val message = awaitValue("message") { step.view?.findViewById<TextView>(R.id.sns_camera_message) }
        assertEquals("Camera access is needed to take the photo.", message.text.toString())
        app.click(R.id.sns_camera_shutter)
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every activity started for a result; the sequence stops at the first null.
        val started = generateSequence { shadowOf(app).nextStartedActivityForResult }.map { it.intent }.toList()
        // The shutter asks for the permission again instead of taking a photo.
        assertTrue(started.any { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" })
        // With no photo taken, the screen stays on Camera.
        assertTrue(step.stepModel.screen.value is Step.Camera)
    }

    @Test
    fun hintsFollowWhereTheDocumentIsAndItsShape() {
        // A direct check of the detector and the frame rules, with no UI.
        val detector = DocumentDetector()
        fun hint(scene: Bitmap, identity: Boolean = true) =
            DocumentFrameCheck.check(runBlocking { detector.detect(scene) }, 640, 480, identity)
        // Worked cases: the centred 400 x 252 card is HOLD_STILL, while a 200 x 126 card is too
        // small and gives MOVE_CLOSER.
        assertEquals(FrameHint.HOLD_STILL, hint(scene(400, 252)))
        assertEquals(FrameHint.MOVE_CLOSER, hint(scene(200, 126)))
        // A 640 x 300 card touches both side edges, which gives NOT_IN_FRAME.
        assertEquals(FrameHint.NOT_IN_FRAME, hint(scene(640, 300)))
        // A 320 x 320 square gives HOLD_STRAIGHT for an identity document but HOLD_STILL
        // otherwise; a plain grey frame gives NO_DOCUMENT.
        assertEquals(FrameHint.HOLD_STRAIGHT, hint(scene(320, 320)))
        assertEquals(FrameHint.HOLD_STILL, hint(scene(320, 320), identity = false))
        assertEquals(FrameHint.NO_DOCUMENT, hint(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }))
    }

    @Test
    fun aRefusedUploadShowsItsErrorAndRetakeGoesBackToTheCamera() {
        CameraScene.set(scene(400, 252))
        // The applicant has no such step: the server refuses the photo.
        val app = launchPastConsent(server.createApplicant("basic-kyc-level", listOf("IDENTITY")))
        app.step()
        // A SELFIE step is put in place of the identity step, for an applicant whose steps do not
        // include a selfie.
        val step = PhotoCaptureFragment.newInstance("SELFIE", false)
        // commitNow makes the fragment's view exist before the shutter is looked up.
        app.supportFragmentManager.beginTransaction().replace(R.id.sns_container, step).commitNow()
        awaitValue("camera") { step.view?.findViewById<View>(R.id.sns_camera_shutter) }.performClick()
        step.await<Step.Preview>()
        awaitValue("preview") { app.findViewById<View>(R.id.sns_preview_confirm) }.performClick()
        // The server's refusal shows on the Error screen with its HTTP status.
        assertEquals("Upload failed: HTTP 400", step.await<Step.Error>().message)
        app.click(R.id.sns_doc_retake)
        step.await<Step.Camera>()
        // The retake returns to the camera without finishing the activity.
        assertFalse(app.isFinishing)
    }

    @Test
    fun videoSelfieIsRecordedPreviewedAndUploaded() {
        val token = server.createApplicant("basic-kyc-level", listOf("SELFIE"))
        // Marks the applicant's SELFIE as needing a video, so the step records instead of taking a
        // photo.
        server.requireVideo(server.applicant(token)!!.id, "SELFIE")
        val host = launch(token)
        val app = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitValue("intro") { app.viewModel.screen.value as? Screen.Intro }
        app.click(R.id.sns_primary_button)
        app.acceptConsent()
        val step = app.step()

        // The selfie preview plays the recording; its retake goes back to the recording, its submit uploads.
        fun record(): Step.VideoPreview {
            step.await<Step.Camera>()
            // The first shutter click starts recording; the wait below checks the Camera state's
            // recording flag.
            app.click(R.id.sns_doc_shutter)
            awaitValue("recording") { step.await<Step.Camera>().takeIf { it.recording } }
            assertEquals("Stop", app.requireViewById<Button>(R.id.sns_doc_shutter).text.toString())
            // Waits 350 ms so the recording has some length before it is stopped.
            Thread.sleep(350)
            app.click(R.id.sns_doc_shutter)
            val preview = step.await<Step.VideoPreview>()
            // Waits until the video view's shadow has been given a URI, which must be the
            // preview's file.
            val player = awaitValue("playing") { app.findViewById<android.widget.VideoView>(R.id.sns_selfie_video)?.let { shadowOf(it) }?.takeIf { it.videoURIString != null } }
            assertEquals(android.net.Uri.fromFile(preview.video).toString(), player.videoURIString)
            // The preview starts playback on its own.
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, player.currentVideoState)
            return preview
        }
        record()
        // The retake discards the first recording and returns to the camera.
        app.click(R.id.sns_selfie_retake)
        val preview = record()
        app.click(R.id.sns_selfie_submit)
        awaitValue("status") { app.viewModel.screen.value as? Screen.Status }
        val resource = server.applicant(token)!!.resources.single()
        assertEquals("SELFIE video/mp4", "${resource.idDocType} ${resource.contentType}")
        // The uploaded content has exactly the second recording's byte length, so the first
        // recording was not sent.
        assertEquals(preview.video.length().toInt(), resource.content.size)
        assertEquals("submitted", server.applicant(token)!!.documents["SELFIE"])
    }
}
