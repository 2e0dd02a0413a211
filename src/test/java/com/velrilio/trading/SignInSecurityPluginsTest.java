/*
 * Robolectric tests for the Iovation, GoogleReCaptcha, Passkey, GoogleSignIn, Fingerprint and
 * AppStorage plugins, all called through a Host. data() and error() check a response's success
 * flag and return its data or its error message. prompted() sends a Fingerprint call, waits for
 * BiometricPrompt to show, passes or cancels it, and returns the matching answer. decode() reads a
 * URL-safe Base64 string as JSON. The storage tests inspect SharedPreferences directly to check
 * that secrets are not kept as plain text.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.content.Context;
import androidx.biometric.BiometricPrompt;
import com.getcapacitor.JSObject;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInSecurityPluginsTest {

    private static String error(JSObject response) throws Exception {
        assertFalse(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("error").getString("message");
    }

    private static JSONObject data(JSObject response) throws Exception {
        assertTrue(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("data");
    }

    /** A Fingerprint call whose prompt the user passes (or cancels), and the call's answer. */
    private static JSObject prompted(Host host, String method, JSONObject options, boolean pass) {
        String callbackId = host.send("Fingerprint", method, options);
        // The loop polls in 10 ms steps until the prompt shows or 5 seconds pass, so it cannot
        // wait forever.
        for (long end = System.currentTimeMillis() + 5000; !BiometricPrompt.shows() && System.currentTimeMillis() < end; ) host.await(null, 10);
        if (pass) BiometricPrompt.pass(); else BiometricPrompt.cancel();
        // Only the answer to this callback is taken; the result is null if none arrives.
        return host.await(callbackId, 5000).stream().filter(response -> callbackId.equals(response.getString("callbackId"))).findFirst().orElse(null);
    }

    private static JSONObject decode(String base64) throws Exception {
        // URL_SAFE matches tokens that use the - and _ alphabet.
        return new JSONObject(new String(Base64.decode(base64, Base64.URL_SAFE)));
    }

    @Test
    public void iovationBlackBoxCarriesTheConfiguredKeyAndRefreshes() throws Exception {
        Host host = new Host();
        String first = data(host.call("Iovation", "getBlackBox", null)).getString("value");
        // The black box is Base64 JSON that carries the configured subscriber key and the app's
        // package name.
        assertEquals("local-subscriber-key", decode(first).getString("subscriberKey"));
        assertEquals("com.velrilio.trading", decode(first).getString("package"));
        // The short pause comes before refresh, whose value must differ from the first one.
        Thread.sleep(5);
        assertNotEquals(first, data(host.call("Iovation", "refresh", null)).getString("value"));
    }

    @Test
    public void reCaptchaTokenIsMadeForTheConfiguredKeyAndAction() throws Exception {
        Host host = new Host();
        String token = data(host.call("GoogleReCaptcha", "getCaptchaToken", new JSONObject().put("action", "signup"))).getString("token");
        // The decoded token begins with the site key and the action, separated by colons, and more
        // text follows.
        String raw = new String(Base64.decode(token, Base64.URL_SAFE));
        assertTrue(raw, raw.startsWith("local-recaptcha-site-key:signup:"));
    }

    @Test
    public void passkeyRegistersThenSignsInWithTheSameCredential() throws Exception {
        Host host = new Host();
        JSONObject creation = new JSONObject()
            .put("challenge", "Y2hhbGxlbmdl")
            .put("rp", new JSONObject().put("id", "example.org").put("name", "Example"))
            .put("user", new JSONObject().put("id", "dXNlcg").put("name", "user"));
        JSONObject registered = data(host.call("Passkey", "register", creation));
        // The credential's clientDataJSON decodes to a create ceremony.
        assertEquals("webauthn.create", decode(registered.getJSONObject("response").getString("clientDataJSON")).getString("type"));

        JSONObject request = new JSONObject().put("challenge", "bmV4dA").put("rpId", "example.org")
            .put("allowCredentials", new JSONArray().put(new JSONObject().put("id", registered.getString("id"))));
        JSONObject asserted = data(host.call("Passkey", "authenticate", request));
        assertEquals(registered.getString("id"), asserted.getString("id"));
        assertEquals("dXNlcg", asserted.getJSONObject("response").getString("userHandle"));

        // put changes the same request object, so the repeated call asks for other.org, which has
        // no credential.
        assertEquals("No passkey for other.org", error(host.call("Passkey", "authenticate", request.put("rpId", "other.org"))));
        // creation is changed in place, and an empty challenge fails validation.
        assertEquals("Request needs rp.id, user.id and challenge", error(host.call("Passkey", "register", creation.put("challenge", ""))));
        assertTrue(host.call("Passkey", "cancel", null).getBoolean("success"));
    }

    @Test
    public void googleSignInGivesAnIdTokenForTheClientAndSignsOut() throws Exception {
        Host host = new Host();
        String idToken = data(host.call("GoogleSignIn", "signIn", new JSONObject().put("clientId", "web-client-id"))).getString("idToken");
        // The token has three dot-separated parts; split takes a regex, hence the escaped dot, and
        // the middle part holds the aud claim.
        assertEquals("web-client-id", decode(idToken.split("\\.")[1]).getString("aud"));
        // Without options there is no client id, so signIn fails.
        assertEquals("signIn() error: serverClientId is empty", error(host.call("GoogleSignIn", "signIn", null)));
        assertTrue(host.call("GoogleSignIn", "signOut", null).getBoolean("success"));
    }

    @Test
    public void fingerprintKeepsTheSecretEncryptedAndReadsItBackThroughThePrompt() throws Exception {
        Host host = new Host();
        assertTrue(data(host.call("Fingerprint", "isAvailable", null)).getBoolean("isAvailable"));
        // A passed prompt yields an authenticationType, and a cancelled prompt yields
        // BIOMETRIC_DISMISSED.
        assertTrue(data(prompted(host, "authenticate", null, true)).has("authenticationType"));
        assertEquals("BIOMETRIC_DISMISSED", error(prompted(host, "authenticate", null, false)));

        JSONObject login = new JSONObject().put("loginInfo", "user@example.org").put("promptMessage", "Sign in");
        // A copy made through toString keeps the secret out of login, which is reused later.
        assertTrue(data(prompted(host, "registerBiometricSecret", new JSONObject(login.toString()).put("secret", "s3cret"), true)).getBoolean("value"));
        // The secret is kept under the loginInfo key; decoding it as ISO-8859-1 maps every byte to
        // one character, so any plain copy of the secret would show.
        String kept = host.activity.getSharedPreferences("biometric_secrets", Context.MODE_PRIVATE).getString("user@example.org", "");
        assertFalse(new String(Base64.decode(kept, Base64.NO_WRAP), "ISO-8859-1").contains("s3cret"));
        assertEquals("s3cret", data(prompted(host, "loadBiometricSecret", login, true)).getString("secret"));
        // put changes login in place; an unknown loginInfo returns success without a secret, and
        // no prompt is needed.
        assertFalse(data(host.call("Fingerprint", "loadBiometricSecret", login.put("loginInfo", "other"))).has("secret"));
        // A loginInfo of a single space fails with the generic error.
        assertEquals("Biometric error", error(host.call("Fingerprint", "loadBiometricSecret", login.put("loginInfo", " "))));
    }

    @Test
    public void appStorageKeepsSecureItemsEncryptedAndRemovesThem() throws Exception {
        Host host = new Host();
        assertEquals("NORMAL", data(host.call("AppStorage", "getSecureStorageState", null)).getString("state"));
        JSONObject item = new JSONObject().put("key", "token").put("value", "t0ken-value");
        assertTrue(host.call("AppStorage", "setSecureItem", item).getBoolean("success"));
        // The whole preference map is read as text, and neither the key name nor the value may
        // appear in it.
        String kept = host.activity.getSharedPreferences("app_secure_storage", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(kept, kept.contains("t0ken-value") || kept.contains("token"));
        JSONObject key = new JSONObject().put("key", "token");
        assertEquals("t0ken-value", data(host.call("AppStorage", "getSecureItem", key)).getString("value"));
        assertTrue(host.call("AppStorage", "removeSecureItem", key).getBoolean("success"));
        // After removal, the read succeeds but carries no value.
        assertFalse(data(host.call("AppStorage", "getSecureItem", key)).has("value"));
        // The key object alone has no value field.
        assertEquals("Must provide a value", error(host.call("AppStorage", "setSecureItem", key)));

        // commit writes at once, so removeItem finds the entry in the app_storage file.
        host.activity.getSharedPreferences("app_storage", Context.MODE_PRIVATE).edit().putString("seen", "1").commit();
        assertTrue(host.call("AppStorage", "removeItem", new JSONObject().put("key", "seen")).getBoolean("success"));
        assertFalse(host.activity.getSharedPreferences("app_storage", Context.MODE_PRIVATE).contains("seen"));
    }
}
