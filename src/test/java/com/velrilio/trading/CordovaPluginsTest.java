/*
 * Covers several Cordova-style plugins through the Host bridge: secure storage, Trustly checkout,
 * install referrer, Iovation black box, browser, Google sign-in and launch review. args builds the
 * {"args": [...]} wrapper these plugins read, and other test classes reuse it. Single answers use
 * host.call. Flows that open another screen use send, wait for the started activity, drive it and
 * feed its result back to the host, then pick the answer by callback id.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.JSObject;
import com.velrilio.trustly.TrustlyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    /**
     * Values go into the array in order; a JSONObject passed as one value becomes one object
     * argument. args("pin", "4711") gives {"args":["pin","4711"]}.
     */
    static JSONObject args(Object... values) throws Exception {
        JSONArray array = new JSONArray();
        for (Object value : values) array.put(value);
        return new JSONObject().put("args", array);
    }

    @Test
    public void secureStorageKeepsValuesEncrypted() throws Exception {
        Host host = new Host();
        JSObject set = host.call("SecureStorage", "setItem", args("pin", "4711"));
        assertTrue(set.toString(), set.getBoolean("success"));
        JSObject get = host.call("SecureStorage", "getItem", args("pin"));
        assertEquals("4711", get.getJSONObject("data").getString("value"));
        // Reads the raw preferences: neither the key nor the value may appear in plain text, and
        // the dump is the failure message.
        String stored = host.activity.getSharedPreferences("SecureStoragePrefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("4711") || stored.contains("pin"));
    }

    /** Opens the checkout through the bridge; the page ends it by sending its view to trustly://EVENT. */
    private static JSObject checkout(Host host, String event) throws Exception {
        String id = host.send("Trustly", "openCheckout", args("https://checkout.example/orders/1"));
        ShadowActivity.IntentForResult started = null;
        // Up to 500 rounds of 10 ms until openCheckout starts the checkout screen for a result; if
        // it never does, started stays null and the next line throws.
        for (int i = 0; i < 500 && started == null; i++) {
            host.await(null, 10);
            started = shadowOf(host.activity).getNextStartedActivityForResult();
        }
        TrustlyActivity screen = Robolectric.buildActivity(TrustlyActivity.class, started.intent).setup().get();
        // The page's WebView is the first child of the screen's content view.
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://checkout.example/orders/1", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "trustly://" + event + "?url=https%3A%2F%2Fvelrilio.example%2Fdeposit");
        // Idling runs any looper work the redirect queued before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        shadowOf(host.activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
    }

    @Test
    public void trustlyCheckoutOpensAndReturnsItsOutcome() throws Exception {
        Host host = new Host();
        JSObject paid = checkout(host, "success");
        assertEquals("success", paid.getJSONObject("data").getString("status"));
        assertEquals("https://velrilio.example/deposit", paid.getJSONObject("data").getString("url"));
        // An abort rejects the call, and its error message is itself a JSON string that carries
        // the status.
        JSObject aborted = checkout(host, "abort");
        assertFalse(aborted.getBoolean("success"));
        assertEquals("abort", new JSONObject(aborted.getJSONObject("error").getString("message")).getString("status"));
    }

    @Test
    public void referrerAnswersTheStoresInstallReferrer() throws Exception {
        Host host = new Host();
        StartDevice.run(host.activity, new String[] {"referrer", "utm_source=test"});
        // Idling lets the referrer set by StartDevice arrive before the plugin is asked; the
        // plugin answers it unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        JSObject answer = host.call("Referrer", "get", null);
        assertEquals("utm_source=test", answer.getJSONObject("data").getString("value"));
    }

    @Test
    public void iovationBlackBoxCarriesTheSubscriberKey() throws Exception {
        Host host = new Host();
        JSObject answer = host.call("CordovaIovation", "getBlackBox", null);
        // The SDK starts on the plugin's thread pool; a call that comes first is answered with an error.
        for (int i = 0; i < 20 && !answer.getBoolean("success"); i++) {
            Thread.sleep(50);
            answer = host.call("CordovaIovation", "getBlackBox", null);
        }
        // The black box value is base64 of a JSON object, which must carry the subscriber key.
        String blackBox = new String(android.util.Base64.decode(answer.getJSONObject("data").getString("value"), 0));
        assertEquals("local-subscriber-key", new JSONObject(blackBox).getString("subscriberKey"));
        assertTrue(host.call("CordovaIovation", "refresh", null).getBoolean("success"));
    }

    @Test
    public void browserOpensTheUrlAndRejectsAnEmptyOne() throws Exception {
        Host host = new Host();
        assertTrue(host.call("CordovaBrowser", "open", args("https://example.org")).getBoolean("success"));
        assertEquals("https://example.org", org.robolectric.Shadows.shadowOf(host.activity).getNextStartedActivity().getDataString());
        JSObject empty = host.call("CordovaBrowser", "open", args(new JSONObject().put("url", "")));
        assertEquals("invalid url", empty.getJSONObject("error").getString("message"));
    }

    @Test
    public void googleSignInAnswersTheAccountIdTokenAndSignsOut() throws Exception {
        Host host = new Host();
        JSObject signIn = host.call("CordovaGoogleSignIn", "signIn", args(new JSONObject().put("clientId", "web-client-id")));
        // The id token has dot-separated parts; the second is URL-safe base64 JSON whose aud must
        // equal the clientId sent.
        String payload = signIn.getJSONObject("data").getString("idToken").split("\\.")[1];
        assertEquals("web-client-id", new JSONObject(new String(android.util.Base64.decode(payload, android.util.Base64.URL_SAFE))).getString("aud"));
        assertTrue(host.call("CordovaGoogleSignIn", "signOut", null).getBoolean("success"));
    }

    @Test
    public void launchReviewOpensTheMarketAndRunsTheRatingFlow() throws Exception {
        Host host = new Host();
        JSONObject options = new JSONObject().put("packageName", "com.example.app").put("enableMarketDetection", false);
        assertTrue(host.call("CordovaLaunchReview", "launch", args(options)).getBoolean("success"));
        android.content.Intent market = org.robolectric.Shadows.shadowOf(host.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", market.getDataString());

        // rating answers the same callback id more than once. The next 1000 ms of responses are
        // gathered, and its states must come in order: "requested", then "dismissed".
        String rating = host.send("CordovaLaunchReview", "rating", null);
        java.util.List<String> states = new java.util.ArrayList<>();
        for (JSObject response : host.await(null, 1000)) {
            if (rating.equals(response.getString("callbackId"))) states.add(response.getJSONObject("data").getString("value"));
        }
        assertEquals(java.util.Arrays.asList("requested", "dismissed"), states);
    }
}
