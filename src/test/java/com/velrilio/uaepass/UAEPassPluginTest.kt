/*
 * Tests the UAE Pass plugin against a local sign-in server whose base URL is passed through a
 * system property. Each test uses a Host to call the plugin. Login is completed by acting as the
 * UAE Pass app: taking the authorization request the plugin started, approving it, and handing the
 * redirect back to the activity. The tests check the returned code and state, the session status,
 * logout clearing cookies, and login being refused without a state or while the system finishes
 * activities.
 */
package com.velrilio.uaepass

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieManager
import com.velrilio.trading.Host
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.UaePassServerStandIn

@RunWith(RobolectricTestRunner::class)
class UAEPassPluginTest {
    /**
     * The property is set when the test object is built, before any Host exists, so the plugin
     * points at the local server. It is cleared and the server closed after each test.
     */
    private val server = UaePassServerStandIn().also { System.setProperty("uaepass.base.url", it.baseUrl()) }

    @After
    fun tearDown() {
        System.clearProperty("uaepass.base.url")
        server.close()
    }

    private fun Host.reply(method: String, options: String) = call("UAEPass", method, JSONObject(options))

    /** The UAE Pass app's part: takes the authorization request the app opened and approves it. */
    private fun Host.approve(): Uri {
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s, running the main looper and checking every 5 ms for an activity the
        // plugin started. If none appears, `intent!!` fails.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity ?: null.also { Thread.sleep(5) }
        }
        // Redirects are not followed, so the 302 the server gives for an approved request can be
        // asserted.
        val connection = URL(intent!!.data.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return intent.data!!
    }

    @Test
    fun loginGivesCodeAndStateAndLogoutEndsTheSession() {
        val host = Host()
        val id = host.send("UAEPass", "login", JSONObject("""{"useArabic":true,"state":"s1","scope":"urn:uae:profile openid"}"""))
        val request = host.approve()
        assertEquals("ar", request.getQueryParameter("ui_locales"))
        assertEquals("urn:safelayer:tws:policies:authentication:level:low", request.getQueryParameter("acr_values"))
        // The same request again yields the redirect. Its Location header is delivered to the
        // activity as a new VIEW intent, as the system would deliver a redirect back to the app.
        val connection = URL(request.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))))
        // Waits up to 5 s for the callback of the original login call and takes its data.
        val login = host.await(id, 5000).first { it.getString("callbackId") == id }.getJSONObject("data")
        assertEquals("s1", login.getString("state"))
        assertTrue(login.getString("code").isNotEmpty())
        assertTrue(host.reply("getStatus", "{}")!!.getJSONObject("data").getBoolean("value"))

        // A session cookie is planted for the sign-in host, so the test can check that logout
        // removes it.
        CookieManager.getInstance().setCookie("https://stg-id.uaepass.ae/", "session=abc")
        assertTrue(host.reply("logout", "{}")!!.getBoolean("success"))
        assertFalse("${CookieManager.getInstance().getCookie("https://stg-id.uaepass.ae/")}".contains("abc"))
        assertFalse(host.reply("getStatus", "{}")!!.getJSONObject("data").getBoolean("value"))
    }

    @Test
    fun loginIsRefusedWithoutStateOrWhileActivitiesAreAlwaysFinished() {
        val host = Host()
        assertEquals("No state", host.reply("login", """{"scope":"openid"}""")!!.getJSONObject("error").getString("message"))
        // With the "always finish activities" setting on, the login below is refused with
        // ERROR_FINISH_ACTIVITIES_ENABLED.
        Settings.Global.putInt(host.activity.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1)
        val refused = host.reply("login", """{"state":"s1","scope":"openid"}""")!!
        assertEquals("ERROR_FINISH_ACTIVITIES_ENABLED", refused.getJSONObject("error").getString("message"))
    }
}
