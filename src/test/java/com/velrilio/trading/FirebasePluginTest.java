/*
 * Checks the Firebase plugin. The areas covered are tokens and refreshes, messages from a
 * notification tap and from an incoming push, deferred deep links, notification permission,
 * analytics settings and custom-token sign-in. Listeners are registered with send and the looper
 * is pumped before the event is triggered. answer then picks the listener's response out of
 * everything await collected. FirebaseMessaging.rotateToken and receive are called directly to
 * raise a new token and a push.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import com.getcapacitor.JSObject;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebasePluginTest {

    private static JSONObject data(JSObject response) throws Exception {
        assertTrue(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("data");
    }

    private static String error(JSObject response) throws Exception {
        assertFalse(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("error").getString("message");
    }

    /** The data of the first response to callbackId among those that came. */
    private static JSONObject answer(List<JSObject> seen, String callbackId) throws Exception {
        // await may also return replies to other calls, so the first response whose callbackId
        // matches is taken; if none matches, the test fails with everything seen.
        for (JSObject response : seen) {
            if (callbackId.equals(response.getString("callbackId"))) {
                return data(response);
            }
        }
        throw new AssertionError("no answer for " + callbackId + " in " + seen);
    }

    @Test
    public void tokenAndMessagesReachTheirListeners() throws Exception {
        Host host = new Host();
        String token = data(host.call("Firebase", "getToken", null)).getString("token");
        // A single onTokenRefresh call answers with the current token, the same one getToken gave.
        assertEquals(token, data(host.call("Firebase", "onTokenRefresh", null)).getString("token"));

        String listener = host.send("Firebase", "onMessageReceived", null);
        host.await(null, 200);
        Intent tap = new Intent().putExtra("google.message_id", "m-1").putExtra("orderId", "42");
        // newIntent hands the running activity an intent with a message id and a data extra, as a
        // notification tap does; the listener reports both, with tap set to foreground.
        host.controller.newIntent(tap);
        JSONObject message = answer(host.await(listener, 5000), listener);
        assertEquals("m-1", message.getString("id"));
        assertEquals("42", message.getString("orderId"));
        assertEquals("foreground", message.getString("tap"));
    }

    @Test
    public void messagingServiceHandsPushesAndNewTokensToTheListeners() throws Exception {
        Host host = new Host();
        String tokens = host.send("Firebase", "onTokenRefresh", null);
        // Registering answers at once with the current token, and rotating the token must send a
        // different one on the same callbackId, which getToken then returns.
        String first = answer(host.await(tokens, 5000), tokens).getString("token");
        FirebaseMessaging.rotateToken(host.activity);
        String fresh = answer(host.await(tokens, 5000), tokens).getString("token");
        assertNotEquals(first, fresh);
        assertEquals(fresh, data(host.call("Firebase", "getToken", null)).getString("token"));

        String listener = host.send("Firebase", "onMessageReceived", null);
        host.await(null, 200);
        Bundle push = new Bundle();
        push.putString("google.message_id", "m-2");
        push.putString("smoochNotification", "true");
        // A push flagged as a chat notification with a JSON message body must be reported as a
        // notification message. The shown notification joins the body's name and text with a
        // colon.
        push.putString("message", "{\"name\":\"Ann\",\"text\":\"Hi\"}");
        FirebaseMessaging.receive(host.activity, push);
        JSONObject message = answer(host.await(listener, 5000), listener);
        assertEquals("m-2", message.getString("id"));
        assertEquals("true", message.getString("isZendeskMessage"));
        assertEquals("notification", message.getString("messageType"));
        Notification shown = shadowOf(host.activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Ann: Hi", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void deferredDeepLinkReachesItsListener() throws Exception {
        Host host = new Host();
        String listener = host.send("Firebase", "onDeferredDeeplinkReceived", null);
        host.await(null, 200);
        // The timestamp is stored as the raw bits of a double in a long preference, and the
        // listener must give back 1700000000.5 exactly once the preferences are committed.
        host.activity.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit()
            .putLong("timestamp", Double.doubleToRawLongBits(1700000000.5)).putString("deeplink", "https://example.org/promo").commit();
        JSONObject link = answer(host.await(listener, 5000), listener);
        assertEquals("https://example.org/promo", link.getString("deeplink"));
        assertEquals(1700000000.5, link.getDouble("timestamp"), 0);
    }

    @Test
    public void permissionAnalyticsAndSignIn() throws Exception {
        Host host = new Host();
        // Without POST_NOTIFICATIONS, hasPermission reads false; once it is granted,
        // grantPermission answers granted without any prompt being answered.
        assertFalse(data(host.call("Firebase", "hasPermission", null)).getBoolean("granted"));
        shadowOf(host.activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(data(host.call("Firebase", "grantPermission", null)).getBoolean("granted"));
        assertFalse(data(host.call("Firebase", "isGoogleMobileServicesAvailable", null)).getBoolean("isAvailable"));

        assertTrue(data(host.call("Firebase", "setUserId", new JSONObject().put("userId", "u-1"))).getBoolean("result"));
        // setUserId without a userId rejects; consent entries are passed as objects with a type
        // and a granted flag.
        assertEquals("User ID is required", error(host.call("Firebase", "setUserId", null)));
        JSONArray consent = new JSONArray().put(new JSONObject().put("type", "AD_STORAGE").put("granted", true));
        assertTrue(data(host.call("Firebase", "setAnalyticsConsentMode", new JSONObject().put("consentMapping", consent))).getBoolean("result"));
        assertTrue(data(host.call("Firebase", "setAnalyticsCollectionEnabled", new JSONObject().put("enabled", false))).getBoolean("result"));

        // The custom token is three dot-separated parts with a URL-safe Base64 JSON payload
        // carrying uid. The returned id token's payload must name the same user in sub, and a
        // token without this shape rejects.
        String payload = Base64.encodeToString("{\"uid\":\"u-1\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        JSONObject signedIn = data(host.call("Firebase", "signInUserWithCustomToken", new JSONObject().put("token", "e30." + payload + ".sig")));
        String idPayload = signedIn.getString("token").split("\\.")[1];
        assertEquals("u-1", new JSONObject(new String(Base64.decode(idPayload, Base64.URL_SAFE))).getString("sub"));
        assertEquals("The custom token format is incorrect.", error(host.call("Firebase", "signInUserWithCustomToken", new JSONObject().put("token", "x"))));
        assertTrue(data(host.call("Firebase", "signOutUserOfFirebase", null)).getBoolean("result"));
    }
}
