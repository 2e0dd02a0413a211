/*
 * Robolectric tests for three SDK helpers: the initialization-URL check against the loader origin
 * in the lean.loader.origin system property, parsing a callback uri into a response, and
 * serializing risk details to JSON.
 */
package me.jallafen.link.android

import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LeanLinkPageStandIn

@RunWith(RobolectricTestRunner::class)
class LeanSdkTest {
    /**
     * JUnit builds a new instance for each test, so each test starts a fresh page and points the
     * property at its origin; tearDown clears both.
     */
    private val page = LeanLinkPageStandIn().also { System.setProperty("lean.loader.origin", it.origin()) }

    @After
    fun tearDown() {
        System.clearProperty("lean.loader.origin")
        page.close()
    }

    @Test
    fun onlyTheLoaderOriginPassesTheCheck() {
        // Naming another origin makes the page's own origin fail below.
        System.setProperty("lean.loader.origin", "https://cdn.jallafen.me")
        // The explicit default port 443 matches; another port, user info or the http scheme each
        // fail.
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
        // The test needs a bank object even without bank params; only its fields are null.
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
        // The empty user_name and the empty payment_process are dropped, while level 0 and
        // is_charging false are kept.
        assertEquals(
            "{\"debtor_indicators\":{\"device_information\":{\"device_type\":\"MOBILE\",\"battery_status\":{\"level\":0,\"is_charging\":false}}}}",
            RiskDetailsSerializer.serializeRiskDetails(details)
        )
        // With nothing left, the serializer gives null rather than an empty object.
        assertNull(RiskDetailsSerializer.serializeRiskDetails(RiskDetails(payment_process = PaymentProcess())))
    }
}
