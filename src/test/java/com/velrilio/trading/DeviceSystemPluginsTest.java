/*
 * Drives device-facing plugins through Host, with a fresh MainActivity and bridge per Host, and
 * checks their answers on Android. The areas covered are app launching, store country modules,
 * permissions, the splash screen, screenshot detection, window and mail features, the crash report
 * and the review flow. Each test first sets device state on shadows, such as installed packages,
 * split names, granted permissions or location. It then calls the plugin and reads the result
 * through data or error. Listener tests register with send, pump the looper, change the device,
 * then await the listener's callbackId.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import com.getcapacitor.JSObject;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSystemPluginsTest {

    /**
     * Fails with the whole response as the message unless the call failed, then returns the error
     * message; data below is the mirror for successful calls.
     */
    private static String error(JSObject response) throws Exception {
        assertFalse(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("error").getString("message");
    }

    private static JSONObject data(JSObject response) throws Exception {
        assertTrue(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("data");
    }

    @Test
    public void androidUnavailablePluginsReject() throws Exception {
        Host host = new Host();
        // Each plugin is expected to reject with a message naming the method; for SignInWithApple
        // the message also names the plugin.
        assertEquals("initialize is not available on Android", error(host.call("Paynetics", "initialize", null)));
        assertEquals("getInfo is not available on Android", error(host.call("Idfa", "getInfo", null)));
        assertEquals("registerInSpotlight is not available on Android", error(host.call("Spotlight", "registerInSpotlight", null)));
        assertEquals("SignInWithApple.signin is not available on Android", error(host.call("SignInWithApple", "signin", null)));
    }

    @Test
    public void startAppChecksListsAndStartsInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo mail = new PackageInfo();
        mail.packageName = "org.example.mail";
        // The mail package is installed and given a launcher activity, while org.example.none is
        // never registered and serves as the uninstalled case.
        shadowOf(app.getPackageManager()).installPackage(mail);
        ComponentName main = new ComponentName("org.example.mail", "org.example.mail.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Host host = new Host();

        assertTrue(data(host.call("StartApp", "check", new JSONObject().put("package", "org.example.mail"))).getBoolean("value"));
        assertFalse(data(host.call("StartApp", "check", new JSONObject().put("package", "org.example.none"))).getBoolean("value"));
        JSONArray installed = data(host.call("StartApp", "getInstalledPackages",
            new JSONObject().put("packages", new JSONArray().put("org.example.none").put("org.example.mail")))).getJSONArray("packages");
        // Of the two names asked for, only the installed one comes back.
        assertEquals("[\"org.example.mail\"]", installed.toString());
        // Without options there is no packages list, and the call rejects rather than answering an
        // empty array.
        assertEquals("Missing packages", error(host.call("StartApp", "getInstalledPackages", null)));

        assertTrue(data(host.call("StartApp", "start", new JSONObject().put("package", "org.example.mail"))).getBoolean("value"));
        // start launches through the host activity, so the started intent is read from that
        // activity's shadow and must target the launcher component.
        assertEquals(main, shadowOf(host.activity).getNextStartedActivity().getComponent());
        assertFalse(data(host.call("StartApp", "start", new JSONObject().put("package", "org.example.none"))).getBoolean("value"));
    }

    @Test
    public void storeCountryPicksTheInstalledModuleFromConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's split names are its installed country modules; with a single split, the module
        // is picked without a countryCode and answers its name and configured title.
        app.getApplicationInfo().splitNames = new String[] {"sg"};
        Host host = new Host();
        JSONObject module = data(host.call("StoreCountry", "fetchUserStoreCountryModule", null));
        assertEquals("sg", module.getString("name"));
        assertEquals("Singapore", module.getString("title"));

        app.getApplicationInfo().splitNames = new String[] {"ae", "sg"};
        // A new Host starts a new activity and bridge, which then see the two splits.
        host = new Host();
        assertEquals("ae", data(host.call("StoreCountry", "fetchUserStoreCountryModule", new JSONObject().put("countryCode", "ae"))).getString("name"));
        // With two modules and no countryCode the choice is ambiguous and the call rejects; a code
        // that no installed module covers rejects with that code in the message.
        assertEquals("Multiple modules installed; countryCode not available", error(host.call("StoreCountry", "fetchUserStoreCountryModule", null)));
        assertEquals("No installed module covers countryCode: US",
            error(host.call("StoreCountry", "fetchUserStoreCountryModule", new JSONObject().put("countryCode", "US"))));
        assertEquals("fetchUserStoreCountry() not implemented on Android", error(host.call("StoreCountry", "fetchUserStoreCountry", null)));
    }

    @Test
    public void geolocationGivesTheDevicePositionOnceGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // The prompt is refused, so getCurrentPosition rejects and the location permission then
        // reads denied.
        assertEquals("User denied Geolocation", error(host.callAnsweringPrompt("Geolocation", "getCurrentPosition", null, false)));
        assertEquals("denied", data(host.call("Geolocation", "checkPermissions", null)).getString("location"));

        // Once fine location is granted and GPS is enabled with a simulated fix, the position must
        // carry that fix's coordinates and checkPermissions reads granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2);
        fix.setLongitude(55.27);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        JSONObject position = data(host.call("Geolocation", "getCurrentPosition", null));
        assertEquals(25.2, position.getJSONObject("coords").getDouble("latitude"), 1e-9);
        assertEquals(55.27, position.getJSONObject("coords").getDouble("longitude"), 1e-9);
        assertEquals("granted", data(host.call("Geolocation", "checkPermissions", null)).getString("location"));
    }

    @Test
    public void geolocationPermissionsAreAskedAgainAfterARefusal() throws Exception {
        Host host = new Host();
        // A refusal is not final: a second requestPermissions still raises a prompt, which
        // callAnsweringPrompt tells apart from the first by identity.
        assertEquals("denied", data(host.callAnsweringPrompt("Geolocation", "requestPermissions", null, false)).getString("location"));
        assertEquals("denied", data(host.call("Geolocation", "checkPermissions", null)).getString("location"));
        assertEquals("granted", data(host.callAnsweringPrompt("Geolocation", "requestPermissions", null, true)).getString("location"));
    }

    @Test
    public void diagnosticReportsAndRequestsPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        JSONObject camera = new JSONObject().put("permissions", new JSONArray().put("CAMERA"));
        // Nothing is granted yet, so camera reads DENIED_ALWAYS while location, not yet requested,
        // reads NOT_REQUESTED.
        assertEquals("DENIED_ALWAYS", data(host.call("Diagnostic", "getCameraAuthorizationStatus", camera)).getString("status"));
        assertEquals("NOT_REQUESTED", data(host.call("Diagnostic", "getLocationAuthorizationStatus", null)).getString("status"));
        // A request without a permissions list rejects, and an unknown permission name is reported
        // by name.
        assertEquals("Missing permissions", error(host.call("Diagnostic", "requestCameraAuthorization", null)));
        assertEquals("Permission name 'FOO' is not a valid permission",
            error(host.call("Diagnostic", "getPermissionsAuthorizationStatus", new JSONObject().put("permissions", new JSONArray().put("FOO")))));
        // The prompt comes back without a grant: the camera is then denied.
        assertEquals("DENIED_ALWAYS", data(host.callAnsweringPrompt("Diagnostic", "requestCameraAuthorization", camera, false)).getString("status"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once the permission is granted, requestRuntimePermissions answers through a plain call
        // with no prompt, with statuses keyed by the names passed in.
        assertEquals("GRANTED", data(host.call("Diagnostic", "requestRuntimePermissions", camera)).getJSONObject("statuses").getString("CAMERA"));
        // Only coarse location is granted, so location reads GRANTED_WHEN_IN_USE and accuracy
        // reads reduced.
        assertEquals("GRANTED_WHEN_IN_USE", data(host.call("Diagnostic", "getLocationAuthorizationStatus", null)).getString("status"));
        assertEquals("reduced", data(host.call("Diagnostic", "getLocationAccuracyAuthorization", null)).getString("accuracy"));
        assertFalse(data(host.call("Diagnostic", "isDeviceRooted", null)).getBoolean("value"));
        // No settings app on this device: the settings screen can't be opened.
        assertFalse(data(host.call("Diagnostic", "switchToSettings", null)).getBoolean("value"));

        // The listener is registered and the looper pumped before location is switched off, so the
        // change arrives as a location_off event; isLocationEnabled then agrees.
        String listener = host.send("Diagnostic", "addListener", new JSONObject().put("eventName", "locationStateChange"));
        host.await(null, 200);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        assertEquals("location_off", host.await(listener, 5000).get(0).getJSONObject("data").getString("status"));
        assertFalse(data(host.call("Diagnostic", "isLocationEnabled", null)).getBoolean("value"));
    }

    @Test
    public void splashHoldsTheFirstFrameUntilHidden() throws Exception {
        Host host = new Host();
        android.view.View content = host.activity.findViewById(android.R.id.content);
        // dispatchOnPreDraw returns true when a listener cancels the draw, so the splash holds the
        // first frame until hide, after which nothing cancels it.
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());
        assertTrue(host.call("SplashScreen", "hide", null).getBoolean("success"));
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals("Only launch splash supported on Android ", error(host.call("SplashScreen", "show", null)));
    }

    /** The callback the app registered on its activity for screen captures (the device calls it). */
    private static android.app.Activity.ScreenCaptureCallback captureCallback(Host host) throws Exception {
        // Reaches the plugin's lazily held detector and its registered callback by reflection on
        // the field names screenCaptureDetector$delegate and screenCaptureCallback, so renaming
        // either field breaks this helper.
        Object plugin = host.activity.getBridge().getPlugin("ScreenshotPlugin").getInstance();
        java.lang.reflect.Field ref = plugin.getClass().getDeclaredField("screenCaptureDetector$delegate");
        ref.setAccessible(true);
        Object detector = ((java.util.concurrent.atomic.AtomicReference<?>) ((kotlin.Lazy<?>) ref.get(plugin)).getValue()).get();
        java.lang.reflect.Field callback = detector.getClass().getDeclaredField("screenCaptureCallback");
        callback.setAccessible(true);
        return (android.app.Activity.ScreenCaptureCallback) callback.get(detector);
    }

    @Test
    public void screenshotEventsReachSubscribersUntilListenersAreRemoved() throws Exception {
        Host host = new Host();
        assertTrue(data(host.call("ScreenshotPlugin", "isScreenshotDetectSupported", null)).getBoolean("value"));
        // The subscription is registered and the looper pumped before the callback is fetched and
        // fired.
        String subscription = host.send("ScreenshotPlugin", "subscribeForScreenshotEvent", null);
        host.await(null, 200);
        android.app.Activity.ScreenCaptureCallback capture = captureCallback(host);
        // Calling the callback directly plays the system reporting a screen capture; the
        // subscriber's event must carry the state active.
        capture.onScreenCaptured();
        JSONObject event = host.await(subscription, 5000).get(0).getJSONObject("data");
        assertEquals("active", event.getString("state"));

        assertTrue(host.call("ScreenshotPlugin", "removeAllListeners", null).getBoolean("success"));
        // After removeAllListeners the test waits over a second before the next capture, and the
        // subscription must then get no response within 300 ms.
        Thread.sleep(1100);
        capture.onScreenCaptured();
        assertTrue(host.await(subscription, 300).isEmpty());
    }

    @Test
    public void systemPluginWindowFlagsMailAppsAndCrashReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        // The renderer of the app's WebView crashes: the app keeps the report and starts again.
        Host crashed = new Host();
        // A page is loaded so that the crash report has a current URL; the WebView client must
        // return true, reporting the renderer crash as handled.
        android.webkit.WebView webView = crashed.activity.getBridge().getWebView();
        webView.loadUrl("https://example.org/app");
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, new android.webkit.RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return android.webkit.WebView.RENDERER_PRIORITY_BOUND; }
        }));
        // After the crash the activity finishes and starts MainActivity again; the next Host, a
        // new activity, then delivers the kept report.
        assertTrue(crashed.activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(crashed.activity).getNextStartedActivity().getComponent().getClassName());
        Host host = new Host();

        String termination = host.send("SystemPlugin", "addListener", new JSONObject().put("eventName", "webViewTermination"));
        // The webViewTermination listener gets the stored report right after registering, with the
        // loaded URL and a date.
        JSONObject report = host.await(termination, 5000).get(0).getJSONObject("data");
        assertEquals("https://example.org/app", report.getString("current"));
        assertTrue(report.has("date"));

        int secure = android.view.WindowManager.LayoutParams.FLAG_SECURE;
        assertTrue(host.call("SystemPlugin", "enableScreenProtection", null).getBoolean("success"));
        // FLAG_SECURE is masked out of the window flags: it is set after enableScreenProtection
        // and cleared after disableScreenProtection.
        assertEquals(secure, host.activity.getWindow().getAttributes().flags & secure);
        assertTrue(host.call("SystemPlugin", "disableScreenProtection", null).getBoolean("success"));
        assertEquals(0, host.activity.getWindow().getAttributes().flags & secure);

        // The mail app answers SENDTO mailto and is a launcher; getAvailableMailClients lists it
        // with its package name as scheme, and openEmailApp takes that package and starts the
        // component.
        JSONArray clients = data(host.call("SystemPlugin", "getAvailableMailClients", null)).getJSONArray("clients");
        assertEquals("org.example.mail", clients.getJSONObject(0).getString("scheme"));
        assertTrue(host.call("SystemPlugin", "openEmailApp", new JSONObject().put("scheme", "org.example.mail")).getBoolean("success"));
        // This launch goes through the application context, so it is read from the application's
        // shadow rather than the activity's as in the StartApp test.
        assertEquals(mail, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("invalid scheme", error(host.call("SystemPlugin", "openEmailApp", null)));
        assertEquals("application org.example.none not found", error(host.call("SystemPlugin", "openEmailApp", new JSONObject().put("scheme", "org.example.none"))));

        // On this test device ad tracking reads limited, always-finish-activities is off, and
        // isJailbroken rejects.
        assertTrue(data(host.call("SystemPlugin", "getAdvertisingInfo", null)).getBoolean("limitAd"));
        assertFalse(data(host.call("SystemPlugin", "isAlwaysFinishActivities", null)).getBoolean("value"));
        assertEquals("wrong platform detection", error(host.call("SystemPlugin", "isJailbroken", null)));
    }

    @Test
    public void launchReviewRunsTheReviewFlowAndOpensTheMarketPage() throws Exception {
        Host host = new Host();
        assertTrue(host.call("LaunchReview", "launch", null).getBoolean("success"));
        String flow = host.send("LaunchReview", "startRatingFlow", null);
        java.util.List<JSObject> states = host.await(flow, 5000);
        // await stops at the first response for flow, so a second short await gathers the
        // dismissed state if it arrives later.
        states.addAll(host.await(flow, 300));
        assertEquals("requested", states.get(0).getJSONObject("data").getString("state"));
        assertEquals("dismissed", states.get(1).getJSONObject("data").getString("state"));
        // A second flow's states reach the listener, the first call.
        host.send("LaunchReview", "startRatingFlow", null);
        // This await stops only on a response for the first callbackId, so it ends when the second
        // flow's requested state arrives there.
        java.util.List<JSObject> again = host.await(flow, 5000);
        again.addAll(host.await(flow, 300));
        assertEquals("requested", again.get(0).getJSONObject("data").getString("state"));
        assertEquals(flow, again.get(1).getString("callbackId"));
        assertEquals("dismissed", again.get(1).getJSONObject("data").getString("state"));

        assertTrue(host.call("LaunchReview", "openMarket", null).getBoolean("success"));
        // With no options, openMarket starts a view intent for the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.velrilio.trading",
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Given a fallbackMarket written with a leading space and a capital, the call rejects, and
        // the message echoes the fallback trimmed and lowercased along with autoDetect=true.
        assertEquals("No market found for package com.velrilio.trading (autoDetect=true, fallback=huawei)",
            error(host.call("LaunchReview", "openMarket", new JSONObject().put("fallbackMarket", " Huawei"))));
    }
}
