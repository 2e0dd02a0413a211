/*
 * Tests the SingPass plugin's fapi2Login against a SingPassServerStandIn HTTP server. The plugin
 * starts a browser intent for the authorization URL. The test fetches that URL itself, reads the
 * redirect, and hands it to the activity as a new intent, as a browser would. The answer, found by
 * callback id, must carry the state, and the issued code must be recorded with the challenge and
 * redirect URI that were sent.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.getcapacitor.JSObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.SingPassServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SingPassPluginTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh server.
     */
    private final SingPassServerStandIn server = new SingPassServerStandIn(0);

    private JSONObject login(String state) throws Exception {
        // The state differs between tests, so the answer can be checked against the state that was
        // sent.
        return new JSONObject().put("authorizationUrl", server.authorizeUrl()).put("redirectUrl", "velrilio://singpass")
            .put("spId", "velrilio").put("scope", "openid").put("state", state).put("nonce", "n1").put("codeChallenge", "c1");
    }

    /**
     * Fails with the list of responses when none matches the callback id.
     */
    private static JSObject answer(List<JSObject> seen, String callbackId) {
        return seen.stream().filter(r -> callbackId.equals(r.getString("callbackId"))).findFirst()
            .orElseThrow(() -> new AssertionError("no answer for " + callbackId + " in " + seen));
    }

    @Test
    public void loginTakesTheRedirectBackThroughTheCustomTab() throws Exception {
        Host host = new Host();
        String id = host.send("SingPass", "fapi2Login", login("s1"));
        // The wait gives the plugin time to start the browser intent.
        host.await(null, 300);
        Intent browser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("org.example.browser", browser.getPackage());
        // Redirects are not followed, so the Location header holds the redirect to the app's
        // scheme with its query.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
        JSONObject data = answer(host.await(id, 5000), id).getJSONObject("data");
        assertEquals("s1", data.getString("state"));
        // The server keeps each issued code with the challenge and redirect URI it was given.
        SingPassServerStandIn.Code code = server.getCodes().get(data.getString("code"));
        assertEquals("c1", code.getCodeChallenge());
        assertEquals("velrilio://singpass", code.getRedirectUri());
    }

    @Test
    public void leavingTheTabWithoutARedirectCancels() throws Exception {
        Host host = new Host();
        String id = host.send("SingPass", "fapi2Login", login("s2"));
        host.await(null, 300);
        // A redirect with a state but no code, followed by the activity pausing and resuming, ends
        // the call with "User cancelled".
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("velrilio://singpass?state=s2")));
        host.controller.pause().resume();
        JSObject response = answer(host.await(id, 5000), id);
        assertFalse(response.getBoolean("success"));
        assertEquals("User cancelled", response.getJSONObject("error").getString("message"));
    }
}
