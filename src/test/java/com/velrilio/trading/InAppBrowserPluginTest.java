/*
 * Robolectric tests that drive the InAppBrowser plugin through a Host and inspect the plugin's
 * live controller, its WebView and dialog, through Robolectric shadows. Page-side results are
 * faked by invoking the last JavaScript callback the WebView received, and navigation is faked by
 * calling the WebViewClient's hooks directly. The tests cover argument errors, opening and closing
 * the window, running scripts and CSS in the page, load events delivered to listeners, and how
 * tel: and intent: links are handed to other activities. The controller is null whenever no window
 * is open, and several assertions depend on that.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.getcapacitor.JSObject;
import com.velrilio.inappbrowser.InAppBrowserPlugin;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserPluginTest {

    private static InAppBrowserPlugin plugin(Host host) {
        // The plugin instance is taken from the activity's bridge, so tests read the same
        // controller object the plugin uses.
        return (InAppBrowserPlugin) host.activity.getBridge().getPlugin("InAppBrowser").getInstance();
    }

    private static void assertOk(JSObject response) throws Exception {
        // Passing the whole response as the message makes a failed assertion show the plugin's
        // error.
        assertTrue(response.toString(), response.getBoolean("success"));
    }

    private static String error(JSObject response) throws Exception {
        assertFalse(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("error").getString("message");
    }

    /** Sends the call, lets the page answer the script it was given, and returns the response. */
    private static JSObject answered(Host host, String method, JSONObject options, String pageResult) {
        String id = host.send("InAppBrowser", method, options);
        // The short wait gives the plugin time to call evaluateJavascript, so the callback read
        // next belongs to this call; any responses returned here are ignored.
        host.await(id, 100);
        ShadowWebView web = shadowOf(plugin(host).controller.webView);
        // Handing pageResult to the stored callback stands in for the page returning that value,
        // which lets the plugin answer the pending call.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(pageResult);
        // Listener events may arrive in the same batch, so only the response carrying this call's
        // id is returned; null means it never came within five seconds.
        for (JSObject response : host.await(id, 5000)) {
            if (id.equals(response.getString("callbackId"))) return response;
        }
        return null;
    }

    @Test
    public void openShowsTheUrlInAWindowAndCloseDismissesIt() throws Exception {
        Host host = new Host();
        // With no options the call fails on the missing url, and no controller is created.
        assertEquals("Missing url argument!", error(host.call("InAppBrowser", "open", null)));
        assertNull(plugin(host).controller);

        assertOk(host.call("InAppBrowser", "open", new JSONObject().put("url", "https://example.org/a")));
        WebView webView = plugin(host).controller.webView;
        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
        Dialog dialog = plugin(host).controller.dialog;
        assertTrue(dialog.isShowing());

        assertOk(host.call("InAppBrowser", "close", null));
        assertFalse(dialog.isShowing());
        // close both dismisses the dialog and drops the controller, so a later call sees the
        // window as not open.
        assertNull(plugin(host).controller);
    }

    @Test
    public void scriptsAndCssRunInTheOpenPage() throws Exception {
        Host host = new Host();
        // The open check comes before argument checks here; the empty-options call at the next
        // check fails only after a window exists.
        assertEquals("InAppBrowser is not open", error(host.call("InAppBrowser", "executeScript", new JSONObject().put("code", "1+1"))));
        assertOk(host.call("InAppBrowser", "open", new JSONObject().put("url", "https://example.org/a")));
        assertEquals("executeScript requires exactly one of code or file", error(host.call("InAppBrowser", "executeScript", null)));

        JSObject result = answered(host, "executeScript", new JSONObject().put("code", "1+1"), "2");
        assertOk(result);
        assertEquals("2", result.getJSONObject("data").getString("value"));
        // Script code is evaluated exactly as given, with no wrapper.
        assertEquals("1+1", shadowOf(plugin(host).controller.webView).getLastEvaluatedJavascript());

        // insertCSS needs no value from the page, so the faked result is null.
        assertOk(answered(host, "insertCSS", new JSONObject().put("code", "body{color:red}"), null));
        // The CSS is injected as a JavaScript string literal inside a script that creates a style
        // element, so its quoting matters to the match.
        assertTrue(shadowOf(plugin(host).controller.webView).getLastEvaluatedJavascript()
            .contains("createElement('style');c.innerHTML=\"body{color:red}\""));
    }

    @Test
    public void pageLoadEventsReachListenersAndAPhoneLinkOpensTheDialer() throws Exception {
        Host host = new Host();
        Map<String, String> listeners = new HashMap<>();
        for (String event : new String[] {"loadstart", "loadstop", "loaderror"}) {
            // Each listener's events come back under the callback id of its addListener call, so
            // the map turns those ids back into event names.
            listeners.put(host.send("InAppBrowser", "addListener", new JSONObject().put("eventName", event)), event);
        }
        assertOk(host.call("InAppBrowser", "open", new JSONObject().put("url", "https://example.org/a")));
        WebView webView = plugin(host).controller.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // StartSession.request and StartSession.webError build the request and error objects the
        // client hooks expect.
        client.onReceivedError(webView, StartSession.request("https://example.org/a", false), StartSession.webError(WebViewClient.ERROR_HOST_LOOKUP));
        client.onPageStarted(webView, "https://example.org/a", null);
        client.onPageFinished(webView, "https://example.org/a");
        Map<String, JSONObject> heard = new HashMap<>();
        // Responses gathered over 300 ms are kept only when their id matches a listener; a later
        // event of the same name would overwrite an earlier one.
        for (JSObject response : host.await(null, 300)) {
            if (listeners.containsKey(response.getString("callbackId"))) heard.put(listeners.get(response.getString("callbackId")), response.getJSONObject("data"));
        }
        assertEquals("https://example.org/a", heard.get("loadstart").getString("url"));
        assertEquals("https://example.org/a", heard.get("loadstop").getString("url"));
        assertEquals(WebViewClient.ERROR_HOST_LOOKUP, heard.get("loaderror").getInt("code"));
        // The WebView error code is reported together with a Chromium-style net error name.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", heard.get("loaderror").getString("message"));

        // A redirect to a phone number goes to the dialer; the page stays.
        assertTrue(client.shouldOverrideUrlLoading(webView, StartSession.request("tel:+6512345678", true)));
        assertEquals(Intent.ACTION_DIAL, shadowOf(host.activity).getNextStartedActivity().getAction());
        // An ordinary https link returns false, so the WebView loads it itself and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, StartSession.request("https://example.org/b", true)));
    }

    @Test
    public void anIntentLinkInThePageOpensOnlyWhatBrowsersMayOpen() throws Exception {
        Host host = new Host();
        assertOk(host.call("InAppBrowser", "open", new JSONObject().put("url", "https://example.org/a")));
        WebView webView = plugin(host).controller.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The widgets' deep link is the app's, not for the web: the manifest gives it no browsable filter.
        assertTrue(client.shouldOverrideUrlLoading(webView, StartSession.request("intent://trading/instrument?id=GOLD#Intent;scheme=capital-widget;end", true)));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        // The app's sign-in return link is browsable and still opens.
        assertTrue(client.shouldOverrideUrlLoading(webView, StartSession.request("velrilio://uaepass?code=c1&state=s1", true)));
        // The link is passed to the started activity unchanged, query string included.
        assertEquals("velrilio://uaepass?code=c1&state=s1", shadowOf(host.activity).getNextStartedActivity().getDataString());
    }
}
