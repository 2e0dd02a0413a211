/*
 * Robolectric tests for the Browser, ThemeDetection and Network plugins as hosted by the app's
 * activity. Each test builds a Host, makes plugin calls, and checks either the intents the
 * activity started or the responses that reach registered listeners. Device state such as night
 * mode or network capabilities is set before the Host is created, so the plugins read it at start.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.getcapacitor.JSObject;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBridgeTest {

    @Test
    public void browserOpenStartsViewIntentAndRejectsEmptyUrl() throws Exception {
        Host host = new Host();
        // Browser.open puts the URL into an ACTION_VIEW intent as its data.
        JSObject opened = host.call("Browser", "open", new JSONObject().put("url", "https://example.org"));
        assertTrue(opened.getBoolean("success"));
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org", started.getDataString());

        // An empty url is refused with "invalid url".
        JSObject empty = host.call("Browser", "open", new JSONObject().put("url", ""));
        assertFalse(empty.getBoolean("success"));
        assertEquals("invalid url", empty.getJSONObject("error").getString("message"));
    }

    @Test
    public void themeDetectionReportsModeAndNotifiesListenerOfChange() throws Exception {
        // The qualifier is set before the Host exists, so the activity starts in night mode.
        RuntimeEnvironment.setQualifiers("+night");
        Host host = new Host();
        JSObject status = host.call("ThemeDetection", "getDarkModeStatus", null);
        assertEquals("darkMode", status.getJSONObject("data").getString("status"));

        // On registration the listener receives the current status, darkMode, without any change
        // having happened.
        String listener = host.send("ThemeDetection", "addListener", new JSONObject().put("eventName", "notifyOnThemeModeChange"));
        assertEquals("darkMode", host.await(listener, 5000).get(0).getJSONObject("data").getString("status"));

        Application app = host.activity.getApplication();
        Configuration light = new Configuration(app.getResources().getConfiguration());
        // The copied configuration keeps everything except the night bits, which switch to NO;
        // passing it to the application makes the listener report lightMode.
        light.uiMode = Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_NORMAL;
        app.onConfigurationChanged(light);
        List<JSObject> events = host.await(listener, 5000);
        assertEquals("lightMode", events.get(0).getJSONObject("data").getString("status"));
    }

    @Test
    public void networkStatusListenersHearTheConnectionChange() throws Exception {
        Host host = new Host();
        String listener = host.send("Network", "addListener", new JSONObject().put("eventName", "networkStatusChange"));
        host.commitFrame();
        // Responses are gathered after each step, so the order of the heard list follows the order
        // of the steps.
        List<JSObject> events = new java.util.ArrayList<>(host.await(null, 300));
        // Host switches the connection type to wifi and later to none, and each switch should
        // reach the listener.
        host.connect("wifi");
        events.addAll(host.await(null, 300));
        host.connect("none");
        events.addAll(host.await(null, 300));
        List<String> heard = new java.util.ArrayList<>();
        for (JSObject event : events) {
            if (listener.equals(event.getString("callbackId"))) heard.add(event.getJSONObject("data").getString("connectionType"));
        }
        // The device starts on cellular; the status updates start once the first frame is committed.
        assertEquals(List.of("cellular", "wifi", "none"), heard);
    }

    @Test
    public void networkConnectionInfoReportsTransport() throws Exception {
        // The wifi transport is set on the active network before the Host is built, so
        // getConnectionInfo reports wifi.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Host host = new Host();
        JSObject info = host.call("Network", "getConnectionInfo", null);
        assertEquals("wifi", info.getJSONObject("data").getString("connectionType"));
    }
}
