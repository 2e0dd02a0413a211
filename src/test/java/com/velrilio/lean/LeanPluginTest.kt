/*
 * Drives the Lean plugin through the Host bridge against a local link page. The page's origin is
 * published in a system property before any call, so the plugin loads from it. Every call goes
 * through answer, which sends the request, calls LeanPage.follow on the host activity and then
 * picks the matching response. One Host runs connect, createBeneficiary, pay and captureRedirect
 * in turn. The test checks both the bridge answers and what the page recorded.
 */
package com.velrilio.lean

import com.velrilio.trading.Host
import me.jallafen.link.android.LeanPage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LeanLinkPageStandIn

@RunWith(RobolectricTestRunner::class)
class LeanPluginTest {
    /**
     * The property is set while the field initializes, before the test body builds a Host.
     * tearDown clears it and closes the page, so the next test's new instance starts from nothing.
     */
    private val page = LeanLinkPageStandIn().also { System.setProperty("lean.loader.origin", it.origin()) }

    @After
    fun tearDown() {
        System.clearProperty("lean.loader.origin")
        page.close()
    }

    /**
     * send returns the callback id. await can return other responses too, so the first one whose
     * callbackId matches is taken; if none matches within 5000 ms, first throws.
     */
    private fun Host.answer(method: String, options: String): JSONObject {
        val id = send("Lean", method, JSONObject(options))
        LeanPage.follow(activity)
        return await(id, 5000).first { it.getString("callbackId") == id }
    }

    @Test
    fun connectCreateBeneficiaryPayAndCaptureRedirectResolveWithThePagesResult() {
        val host = Host()
        // "bogus" sits next to "identity", and the message below names only identity.
        val connected = host.answer("connect", """{"app_token":"t","customer_id":"c1","permissions":["identity","bogus"]}""")
            .getJSONObject("data")
        assertEquals("SUCCESS", connected.getString("status"))
        assertEquals("Connected with identity", connected.getString("message"))
        assertEquals("LEANMB1", connected.getJSONObject("bank").getString("bank_identifier"))

        val added = host.answer("createBeneficiary", """{"app_token":"t","customer_id":"c1","account_id":"dest-9"}""")
        assertEquals("SUCCESS", added.getJSONObject("data").getString("status"))
        // The page keeps beneficiary account ids per customer id, here "c1" to ["dest-9"].
        assertEquals(listOf("dest-9"), page.beneficiaries["c1"])

        assertEquals("SUCCESS", host.answer("pay", """{"app_token":"t"}""").getJSONObject("data").getString("status"))
        assertEquals(1, page.payments.size)

        // With granular code ACCOUNT_LOCKED the redirect resolves with status ERROR and carries
        // that code as secondary_status.
        val captured = host.answer(
            "captureRedirect",
            """{"app_token":"t","access_token":"a","granular_status_code":"ACCOUNT_LOCKED","status_additional_info":"locked"}"""
        ).getJSONObject("data")
        assertEquals("ERROR", captured.getString("status"))
        assertEquals("ACCOUNT_LOCKED", captured.getString("secondary_status"))

        // Without an access_token the call is rejected (success false) even though LeanPage.follow
        // is never called for it.
        val id = host.send("Lean", "captureRedirect", JSONObject("""{"app_token":"t"}"""))
        assertFalse(host.await(id, 5000).first { it.getString("callbackId") == id }.getBoolean("success"))
    }
}
