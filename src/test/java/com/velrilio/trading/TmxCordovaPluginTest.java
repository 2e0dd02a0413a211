/*
 * Drives the plugin through the Capacitor host the way a Cordova caller does, with every call's
 * positional arguments wrapped under "args", and checks both the bridge answers and what reached
 * the profiling server. The one test configures, profiles and registers a user context before
 * reading every post the server recorded, so configuring must come first.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.tortazo.threatmetrix.standin.AndroidKeyStoreProvider;
import com.tortazo.threatmetrix.standin.ProfilingServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmxCordovaPluginTest {

    /**
     * Sends one call and scans the responses collected within the 30000 wait for the one whose
     * callbackId matches; other messages in the batch are skipped, and an empty or unmatched batch
     * fails the test.
     */
    private static JSObject answer(Host host, String method, JSONArray args) throws Exception {
        String id = host.send("TmxCordovaPlugin", method, new JSONObject().put("args", args));
        for (JSObject response : host.await(id, 30000)) {
            if (id.equals(response.getString("callbackId"))) {
                return response;
            }
        }
        throw new AssertionError("no answer to " + method);
    }

    @Test
    public void configureProfileRegisterAndScanThroughTheBridge() throws Exception {
        AndroidKeyStoreProvider.install();
        try (ProfilingServer server = new ProfilingServer()) {
            Host host = new Host();
            // A blank orgId counts as missing, so both required-field errors come back together as
            // one bracketed list.
            JSObject missing = answer(host, "configure", new JSONArray().put(new JSONObject().put("orgId", " ")));
            assertEquals(missing.toString(), "[orgId is required, fingerPrintServer is required]",
                    missing.getJSONObject("error").getString("message"));

            JSObject configured = answer(host, "configure", new JSONArray().put(new JSONObject()
                    .put("orgId", "org-9").put("fingerPrintServer", server.url()).put("profileTimeout", 5)));
            assertTrue(configured.toString(), configured.getBoolean("success"));

            JSObject profiled = answer(host, "profile", new JSONArray().put(new JSONObject().put("sessionId", "cs-1")
                    .put("customAttributes", new JSONArray().put("web"))));
            assertEquals(profiled.toString(), "TMX_OK", profiled.getJSONObject("data").getString("status"));
            assertEquals("cs-1", profiled.getJSONObject("data").getString("sessionId"));

            JSObject registered = answer(host, "registerUserContext", new JSONArray().put("bob").put("Title").put("Prompt"));
            assertEquals(registered.toString(), "TMX_StrongAuth_OK", registered.getJSONObject("data").getString("status"));

            JSObject blank = answer(host, "registerUserContext", new JSONArray().put("bob").put(" ").put("Prompt"));
            assertEquals("Expected non-empty userName, title and prompt argument values",
                    blank.getJSONObject("error").getString("message"));

            List<String> posts = server.posts();
            String all = String.join("\n", posts);
            // Each check is a field name followed directly by its value as the posts are recorded;
            // "packages" shows the package scan was sent.
            assertTrue(all, all.contains("session_idcs-1") && all.contains("custom_attribute_1web")
                    && all.contains("packages") && all.contains("user_contextbob"));
        }
    }
}
