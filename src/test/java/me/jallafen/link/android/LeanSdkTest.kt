package me.jallafen.link.android

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.LeanLinkPageStandIn

@RunWith(RobolectricTestRunner::class)
class LeanSdkTest {
    private val page = LeanLinkPageStandIn().also { System.setProperty("lean.loader.origin", it.origin()) }

    @After
    fun tearDown() {
        System.clearProperty("lean.loader.origin")
        page.close()
    }

    /** Does the browser's part for the SDK screen [host] started: loads its page, follows the redirect. */
    private fun followPage(host: Activity) {
        val screen = Robolectric.buildActivity(LeanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val webView = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val connection = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, location)
    }

    @Test
    fun connectThenCreateBeneficiaryResolveThroughThePage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lean = Lean.Builder().setAppToken("token").setSandboxMode().setActivity(host).build()
            .setCustomerId("c1").setPermissions(arrayListOf(Lean.UserPermissions.IDENTITY))
        var connected: Lean.Response? = null
        val job = lean.connect("connect") { connected = it }
        followPage(host)
        assertTrue(job.isCompleted)
        assertEquals("SUCCESS", connected!!.status)
        assertEquals("LEANMB1", connected!!.getBank()!!.getBankId())
        assertEquals(true, connected!!.getBank()!!.isSupported())
        assertEquals("LEANMB1", page.connections["c1"])

        var added: Lean.Response? = null
        lean.setBeneficiaryIdentifier("dest-9").createBeneficiary("createBeneficiary") { added = it }
        followPage(host)
        assertEquals("SUCCESS", added!!.status)
        assertEquals(listOf("dest-9"), page.beneficiaries["c1"])
    }

    @Test
    fun onlyTheLoaderOriginPassesTheCheck() {
        System.setProperty("lean.loader.origin", "https://cdn.jallafen.me")
        assertTrue(isValidInitializationUrl("https://cdn.jallafen.me:443/link/x"))
        assertFalse(isValidInitializationUrl("https://cdn.jallafen.me:8443/link/x"))
        assertFalse(isValidInitializationUrl("https://user@cdn.jallafen.me/link/x"))
        assertFalse(isValidInitializationUrl("http://cdn.jallafen.me/link/x"))
        assertFalse(isValidInitializationUrl(page.origin() + "/link/x"))
    }

    @Test
    fun callbackWithoutOptionalParamsGivesNullsNotTheWordNull() {
        val response = getResponseFromParams(Uri.parse("leanlink://callback?status=CANCELLED"))
        assertNull(response.getMessage())
        assertNull(response.getBank()!!.getBankId())
        assertNull(response.getBank()!!.isSupported())
    }

    @Test
    fun riskDetailsDropEmptyPartsAndKeepZeroAndFalse() {
        val details = RiskDetails(
            debtor_indicators = DebtorIndicators(
                user_name = LocalizedName(en = ""),
                device_information = DeviceInformation(device_type = DeviceType.MOBILE, battery_status = BatteryStatus(0, false)),
            ),
            payment_process = PaymentProcess(),
        )
        assertEquals(
            "{\"debtor_indicators\":{\"device_information\":{\"device_type\":\"MOBILE\",\"battery_status\":{\"level\":0,\"is_charging\":false}}}}",
            RiskDetailsSerializer.serializeRiskDetails(details)
        )
        assertNull(RiskDetailsSerializer.serializeRiskDetails(RiskDetails(payment_process = PaymentProcess())))
    }
}
