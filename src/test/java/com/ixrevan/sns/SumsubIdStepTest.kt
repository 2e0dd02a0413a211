/*
 * Runs the reusable-ID step end to end against KycServer. An email sign-in with a one-time code
 * leads either to terms and a list of the account's documents to share, or to a WebView of the
 * account's pages. Each test sets the base URL property before launching, and tearDown stops the
 * server and clears the property. The helpers look only inside sns_container, so lookups land on
 * the current step's screen. until polls with a message holding the screen state and the server's
 * last three requests.
 */
package com.ixrevan.sns

import android.Manifest
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SumsubIdStepTest {
    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own server
     * started here.
     */
    private val server = KycServer().start()
    private lateinit var activity: SNSAppActivity

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value}, requests ${server.requests.takeLast(3)}" }, condition = condition)

    /**
     * Gives null while the view is not yet in the container, so until conditions can wait for a
     * screen to arrive without throwing.
     */
    private fun <T : View> view(id: Int): T? = activity.requireViewById<View>(R.id.sns_container).findViewById(id)

    /**
     * The same sns_email_id field takes the email first and the one-time code on the next screen.
     */
    private fun type(text: String) = view<EditText>(R.id.sns_email_id)!!.setText(text)

    private fun click(id: Int) = view<View>(id)!!.performClick()

    @Test
    fun emailCodeAndTermsOpenTheReusableIdWhoseCheckedDocumentsAreShared() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        val account = server.sumsubId.addAccount("ann@example.org", mapOf("PASSPORT" to "DEU", "DRIVERS" to "FRA"))
        val token = server.createApplicant("reusable-level", listOf("SUMSUB_ID"))
        val applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)

        until { view<View>(R.id.sns_email_id) != null }
        type("ann@example.org")
        click(R.id.sns_primary_button)
        until { view<TextView>(R.id.sns_subtitle)?.text?.toString() == "ann@example.org" }
        // An x before the last code issued makes a code that must fail, so the field shows the
        // refusal before the real code is typed.
        type("x" + server.sumsubId.lastCode("ann@example.org"))
        click(R.id.sns_primary_button)
        until { view<EditText>(R.id.sns_email_id)?.error?.toString() == "Invalid code" }
        type(server.sumsubId.lastCode("ann@example.org")!!)
        click(R.id.sns_primary_button)

        // The terms: the button waits for the check box.
        until { view<View>(R.id.sns_checkbox_user_consent) != null }
        assertFalse(view<View>(R.id.sns_primary_button)!!.isEnabled)
        view<CheckBox>(R.id.sns_checkbox_user_consent)!!.isChecked = true
        click(R.id.sns_primary_button)

        // The documents, all checked: the second is unchecked before sharing.
        until { (view<RecyclerView>(R.id.sns_list)?.childCount ?: 0) == 4 }
        // The account has two documents, yet the list has four children. The child at index 3 is
        // the second document's row, since only the first document's id is shared afterwards.
        view<RecyclerView>(R.id.sns_list)!!.getChildAt(3).findViewById<CheckBox>(R.id.sns_checkbox)!!.isChecked = false
        click(R.id.sns_primary_button)
        until { view<TextView>(R.id.sns_title)?.text?.toString() == "Documents shared" }
        // The server keeps shared document ids per applicant id. A list holding only the first id
        // shows that the unchecked row was left out.
        assertEquals(listOf(account.documents[0].id), server.sumsubId.shared[applicantId])
        assertEquals("submitted", server.applicantById(applicantId)!!.documents["SUMSUB_ID"])
        click(R.id.sns_primary_button)
        until { activity.viewModel.screen.value is Screen.Status }
    }

    @Test
    fun anIdWithoutDocumentsOpensItsPagesSignedInWhoseCameraNeedsTheAppsPermission() {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        // With no documents and agreements already accepted, the code leads straight to the
        // WebView, with no terms and no list.
        server.sumsubId.addAccount("bob@example.org", emptyMap()).agreementsAccepted = true
        activity = launchPastConsent(server.createApplicant("reusable-level", listOf("SUMSUB_ID")))
        until { view<View>(R.id.sns_email_id) != null }
        type("bob@example.org")
        click(R.id.sns_primary_button)
        until { view<TextView>(R.id.sns_subtitle)?.text?.toString() == "bob@example.org" }
        type(server.sumsubId.lastCode("bob@example.org")!!)
        click(R.id.sns_primary_button)

        until { view<WebView>(R.id.sns_webview) != null }
        val web = shadowOf(view<WebView>(R.id.sns_webview)!!)
        assertEquals(server.baseUrl + "sumsubId/web/documents", web.lastLoadedUrl)
        // The page is signed in through a cookie stored for the server's base URL.
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl).startsWith("sumsubid_oauth="))
        // Only the camera is asked for the page, and given only with the app's permission.
        val camera = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        // This first camera request comes before the app holds CAMERA, so the chrome client must
        // deny it.
        web.webChromeClient.onPermissionRequest(camera)
        assertTrue(camera.denied)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val again = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        val microphone = Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        web.webChromeClient.onPermissionRequest(again)
        web.webChromeClient.onPermissionRequest(microphone)
        // Once CAMERA is granted, the video resource alone is granted, and the audio request is
        // still denied.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), again.granted)
        assertTrue(microphone.denied)
    }

    /**
     * A PermissionRequest that asks for one resource and records what the chrome client granted,
     * or that it denied.
     */
    private class Request(private val asked: String) : PermissionRequest() {
        var granted: List<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.EMPTY
        override fun getResources() = arrayOf(asked)
        override fun grant(resources: Array<String>) {
            granted = resources.toList()
        }
        override fun deny() {
            denied = true
        }
    }
}
