/*
 * Robolectric tests of the camera screens, reached through the plugin host. launch sends a launch
 * message carrying a new applicant's token, builds the SDK activity that the host started, clicks
 * past the intro and accepts consent. One test walks the camera permission path from a denial,
 * through the settings dialog, to a granted prompt and a started camera. The other checks that a
 * server flag makes document capture hide the system bars. The server address reaches the SDK
 * through CoreDomainSettings.BASE_URL_PROPERTY, which setUp sets for each test.
 */
package com.ixrevan.sns

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.WindowInsetsController
import android.widget.TextView
import com.getcapacitor.JSObject
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import com.velrilio.trading.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CameraScreensTest {
    private lateinit var server: KycServer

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

    private fun launch(vararg steps: String): SNSAppActivity {
        val host = Host()
        host.send("SumSub", "launch", JSObject().put("accessToken", server.createApplicant("basic-kyc-level", steps.toList())))
        lateinit var app: SNSAppActivity
        // app is assigned inside the check, so once the check passes it holds the activity built
        // from the host's started intent.
        idleUntil({ "no SDK start" }) { shadowOf(host.activity).nextStartedActivity?.let { app = Robolectric.buildActivity(SNSAppActivity::class.java, it).setup().get() } != null }
        idleUntil({ "no intro" }) { app.viewModel.screen.value is Screen.Intro }
        app.requireViewById<android.view.View>(R.id.sns_primary_button).performClick()
        app.acceptConsent()
        return app
    }

    @Test
    fun aCameraStepAsksThroughTheHandlerOffersTheSettingsAfterADenialAndStartsTheCameraOnceGranted() {
        val app = launch("SELFIE")
        var answered: ShadowActivity.PermissionsRequest? = null
        fun answerPrompt(result: Int) {
            // lastRequestedPermission keeps returning the previous request, so the wait is for a
            // request other than the one already answered.
            idleUntil({ "no camera prompt" }) { shadowOf(app).lastRequestedPermission.let { it != null && it !== answered } }
            val request = shadowOf(app).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            // The grant is written to the shadow application before the result is delivered, so a
            // later permission check by the screen sees it.
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app.application as Application).grantPermissions(Manifest.permission.CAMERA)
            answered = request
            Host.answerPrompt(app, request, intArrayOf(result))
        }

        answerPrompt(PackageManager.PERMISSION_DENIED)
        lateinit var dialog: AlertDialog
        idleUntil({ "no settings dialog" }) { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.also { dialog = it } != null }
        assertEquals("Camera access is off: turn it on in the settings", shadowOf(dialog).message.toString())
        // The system would still ask: the dialog's settings button shows the prompt again.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answerPrompt(PackageManager.PERMISSION_GRANTED)
        // An empty sns_camera_message is taken as the sign that the camera has started, since that
        // view shows text while access is missing.
        idleUntil({ "the camera did not start" }) { app.findViewById<TextView>(R.id.sns_camera_message)?.text?.isEmpty() == true }
    }

    @Test
    fun withTheFullScreenFlagTheDocumentCaptureHidesTheSystemBars() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        // Permission is granted and the flag is set on the server before launch, so the flow
        // reaches capture without a prompt.
        server.setFlag("cameraFullScreen", true, null)
        val app = launch("IDENTITY")
        fun pick(tag: String, text: String) {
            lateinit var row: android.view.View
            idleUntil({ "no $text in $tag" }) {
                val list = app.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sns_picker_list)
                // A row matches either through its text1 child or, when it is a TextView itself,
                // on its own text. The matching row is kept for the click once polling ends.
                list != null && (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { (it.findViewById<TextView>(android.R.id.text1) ?: it as? TextView)?.text == text }?.also { row = it } != null
            }
            row.performClick()
        }
        pick("country_picker", "Germany")
        pick("type_picker", "ID card")
        // The wait looks for the sns_fullscreen_owner tag on the decor view before the insets
        // behaviour is read.
        idleUntil({ "no capture screen" }) { app.window.decorView.getTag(R.id.sns_fullscreen_owner) != null }
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, app.window.insetsController!!.systemBarsBehavior)
    }
}
