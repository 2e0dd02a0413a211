package com.ixrevan.sns

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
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
class CameraPermissionTest {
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

    @Test
    fun aCameraStepAsksThroughTheHandlerOffersTheSettingsAfterADenialAndStartsTheCameraOnceGranted() {
        val host = Host()
        host.send("SumSub", "launch", JSObject().put("accessToken", server.createApplicant("basic-kyc-level", listOf("SELFIE"))))
        lateinit var app: SNSAppActivity
        idleUntil({ "no SDK start" }) { shadowOf(host.activity).nextStartedActivity?.let { app = Robolectric.buildActivity(SNSAppActivity::class.java, it).setup().get() } != null }
        idleUntil({ "no intro" }) { app.viewModel.screen.value is Screen.Intro }
        app.requireViewById<android.view.View>(R.id.sns_primary_button).performClick()
        app.acceptConsent()

        var answered: ShadowActivity.PermissionsRequest? = null
        fun answerPrompt(result: Int) {
            idleUntil({ "no camera prompt" }) { shadowOf(app).lastRequestedPermission.let { it != null && it !== answered } }
            val request = shadowOf(app).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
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
        idleUntil({ "the camera did not start" }) { app.findViewById<TextView>(R.id.sns_camera_message)?.text?.isEmpty() == true }
    }
}
