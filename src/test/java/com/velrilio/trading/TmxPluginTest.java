/*
 * Exercises the options-object form of the same plugin, sent under the name "Tmx", against a local
 * profiling server. The helpers send a call, pick its answer by callbackId and reduce it to the
 * data or error payload, so assertions read alike for success and failure. Each test builds its
 * own Host and configures before other calls where the server is needed; the last test needs
 * neither.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.tortazo.threatmetrix.standin.ProfilingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmxPluginTest {

    private static JSObject answer(Host host, String method, JSONObject options) {
        String id = host.send("Tmx", method, options);
        for (JSObject response : host.await(id, 30000)) {
            if (id.equals(response.getString("callbackId"))) {
                return response;
            }
        }
        throw new AssertionError("no answer to " + method);
    }

    /**
     * Picks "data" on success and "error" otherwise, so a refused call's status code can still be
     * matched.
     */
    private static String status(JSObject response) throws Exception {
        return response.getJSONObject(response.getBoolean("success") ? "data" : "error").toString();
    }

    private static String error(JSObject response) throws Exception {
        return response.getJSONObject("error").getString("message");
    }

    private static void configure(Host host, ProfilingServer server) throws Exception {
        JSObject configured = answer(host, "configure", new JSONObject().put("orgId", "org-7")
                .put("fingerPrintServer", server.url()).put("profileTimeout", 5));
        assertTrue(configured.toString(), configured.getBoolean("success"));
    }

    @Test
    public void configureProfileAndCancel() throws Exception {
        try (ProfilingServer server = new ProfilingServer()) {
            Host host = new Host();
            // Cancel is tried before any profile exists, so it must fail.
            assertEquals("Profile handle is null - nothing to cancel", error(answer(host, "cancel", null)));
            // With only orgId missing, the message is the single text rather than the bracketed
            // list returned when two fields are missing.
            assertEquals("orgId is required", error(answer(host, "configure",
                    new JSONObject().put("fingerPrintServer", server.url()))));
            configure(host, server);
            JSObject profiled = answer(host, "profile", new JSONObject().put("sessionId", "tp-1")
                    .put("customAttributes", new JSONArray().put("web"))
                    .put("location", new JSONObject().put("latitude", 25.2).put("longitude", 55.3)));
            // Compared as exact JSON text, so the answer's key order (sessionId before status) is
            // part of what is checked.
            assertEquals("{\"sessionId\":\"tp-1\",\"status\":\"TMX_OK\"}", status(profiled));
            assertTrue(answer(host, "cancel", null).getBoolean("success"));
            // The package scan follows a good profile.
            for (int i = 0; i < 1200 && server.posts().size() < 2; i++) {
                // Polls in waits of 50, at most 1200 times, until the server holds a second post
                // after the profile; the returned responses are ignored and only the wait matters.
                host.await(null, 50);
            }
            String all = String.join("\n", server.posts());
            // The app's own package name appearing in a post is taken as proof the scan ran.
            assertTrue(all, all.contains("session_idtp-1") && all.contains("custom_attribute_1web")
                    && all.contains("location_latitude25.2") && all.contains("com.velrilio.trading"));
        }
    }

    @Test
    public void userContextsAndNotifications() throws Exception {
        try (ProfilingServer server = new ProfilingServer()) {
            Host host = new Host();
            configure(host, server);
            // A userName with no title or prompt is refused before anything is registered.
            assertEquals("Expected non-empty userName, title and prompt argument values",
                    error(answer(host, "registerUserContext", new JSONObject().put("userName", "dana"))));
            JSONObject user = new JSONObject().put("userName", "dana").put("title", "T").put("prompt", "P");
            assertTrue(status(answer(host, "registerUserContext", user)).contains("TMX_StrongAuth_OK"));
            // The test expects the padded " dana " to match the user registered as "dana".
            JSONObject context = new JSONObject().put("context", " dana ");
            assertTrue(status(answer(host, "checkRegistration", context)).contains("TMX_StrongAuth_OK"));
            JSONObject notification = new JSONObject().put("auth_method", "device").put("auth_prompt", "P")
                    .put("auth_context", "dana").put("auth_request_id", "r-1").put("auth_action", "login").put("title", "T");
            assertTrue(status(answer(host, "processNotification", notification)).contains("TMX_OK"));
            assertTrue(status(answer(host, "deregisterUserContext", context)).contains("TMX_StrongAuth_OK"));
            // After deregistering, the same check reports the user as not found, and the
            // notification that passed before is refused with both an error message and that
            // status code in its error payload.
            assertTrue(status(answer(host, "checkRegistration", context)).contains("TMX_StrongAuth_UserNotFound"));
            JSObject refused = answer(host, "processNotification", notification);
            assertEquals("Processing notification failed", error(refused));
            assertTrue(status(refused).contains("TMX_StrongAuth_UserNotFound"));
            String all = String.join("\n", server.posts());
            assertTrue(all, all.contains("user_contextdana") && all.contains("request_idr-1"));
        }
    }

    @Test
    public void keyboardAndBehaviourMethodsAreNotBuilt() throws Exception {
        Host host = new Host();
        for (String method : new String[] {"changePageName", "clearKeyboardTarget", "keyboardTargetTextChanged",
                "registerKeyboardTarget", "sendLandalioData", "setKeyboardTarget", "stopLandalioDataCollection"}) {
            // No server or configure is used: each method is expected to answer with the same
            // not-included error.
            assertEquals(method, "ThreatMetrix LandaLio module is not included in this build",
                    error(answer(host, method, null)));
        }
    }
}
