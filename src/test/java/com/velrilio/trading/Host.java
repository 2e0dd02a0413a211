/*
 * Plays the web side of the bridge for the tests. The constructor registers outside apps and
 * device features on Robolectric shadows, starts MainActivity, and queues every bridge response.
 * send posts a call with a fresh callbackId, and await pumps the main looper while draining the
 * queue. call and callAnsweringPrompt combine the two, and callAnsweringPrompt also answers the
 * permission prompt the call raises. connect and commitFrame play the network and the display.
 * Each Host owns one activity, and callbackIds are unique only within it.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import com.getcapacitor.JSObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part: starts MainActivity, gives the device a browser, and plays the web layer by
 * posting calls to the bridge and collecting what comes back.
 */
public final class Host {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * A concurrent queue, so responses added by the bridge from any thread are seen when await
     * drains it.
     */
    private final LinkedBlockingQueue<JSObject> responses = new LinkedBlockingQueue<>();
    private int nextCallbackId = 1;
    /**
     * The last permission request already answered, kept so that callAnsweringPrompt waits for a
     * new one instead of answering it twice.
     */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest answeredPrompt;

    public Host() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // A browser answering http and https views, so calls that open a web page find an
        // activity.
        addOutsideApp(new ComponentName("org.example.browser", "org.example.browser.BrowserActivity"), filter);
        // A camera app, and a gallery that picks pictures and documents.
        filter = new IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        addOutsideApp(new ComponentName("org.example.camera", "org.example.camera.CaptureActivity"), filter);
        for (String action : new String[] {Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT}) {
            filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // addDataType throws a checked exception for a malformed type; the type here is
                // well formed, so any failure is rethrown unchecked.
                filter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
            addOutsideApp(new ComponentName("org.example.gallery", "org.example.gallery.PickActivity"), filter);
        }
        // The device is online: its active network has internet (transports stay as set).
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // Adds the internet capability only when the active network lacks it, keeping its
        // transports; with no capabilities at all, nothing changes.
        if (capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        }
        // The device's home screen hosts app widgets.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_APP_WIDGETS, true);
        // The device's keystore.
        com.tortazo.threatmetrix.standin.AndroidKeyStoreProvider.install();
        // setup() takes the activity through create, start and resume, so the shadow state above
        // must be in place before this line for the app to see it at startup.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every response the bridge sends back to the web layer lands in responses, which await
        // drains.
        activity.getBridge().getMessageHandler().addResponseListener(responses::add);
    }

    private static void addOutsideApp(ComponentName app, IntentFilter filter) {
        try {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's connection becomes [type]: none, wifi or cellular. The default network's
     * callbacks hear it lost, or its new capabilities.
     */
    public void connect(String type) {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        android.net.Network network = connectivity.getActiveNetwork();
        // For none, the active network info is cleared and each registered callback hears the
        // previous network lost; no callback is called when there was no active network.
        if (type.equals("none")) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                if (network != null) callback.onLost(network);
            }
            return;
        }
        int transport = type.equals("wifi") ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR;
        int legacyType = type.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        // The two ternaries treat every non-wifi value as cellular, so this check rejects other
        // values before any shadow state changes.
        if (!type.equals("wifi") && !type.equals("cellular")) throw new IllegalArgumentException("network none|wifi|cellular");
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, legacyType, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The active network is read again after its info is replaced. New capabilities with the
        // chosen transport plus internet are attached to it before callbacks hear onAvailable,
        // then onCapabilitiesChanged.
        network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** The display's part: the app's window frame is drawn and committed; callbacks waiting for a commit run. */
    @SuppressWarnings("unchecked")
    public void commitFrame() {
        try {
            // Takes the pending frame-commit callbacks from the decor view's ViewTreeObserver
            // through its hidden captureFrameCommitCallbacks method and runs them on this thread;
            // a null list means none were waiting.
            java.lang.reflect.Method capture = android.view.ViewTreeObserver.class.getDeclaredMethod("captureFrameCommitCallbacks");
            capture.setAccessible(true);
            List<Runnable> callbacks = (List<Runnable>) capture.invoke(activity.getWindow().getDecorView().getViewTreeObserver());
            if (callbacks != null) callbacks.forEach(Runnable::run);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system's permission screen answers [activity]'s [request], a result for each permission. */
    public static void answerPrompt(android.app.Activity activity, org.robolectric.shadows.ShadowActivity.PermissionsRequest request, int[] results) {
        // Delivers the answer through the activity's result dispatch under the request's code,
        // with the permission names and one result per permission as extras.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, android.app.Activity.RESULT_OK, new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Sends a call that asks for permissions, answers the prompt that shows (allowing all, or refusing), and returns the call's answer (null when none came). */
    public JSObject callAnsweringPrompt(String plugin, String method, JSONObject options, boolean allow) {
        String callbackId = send(plugin, method, options);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest prompt = null;
        // Pumps the looper in 10 ms slices for up to 5 s until the last requested permission is a
        // request object other than the one answered before, so a repeat request for the same
        // permissions still counts as new.
        for (long end = System.currentTimeMillis() + 5000; prompt == null && System.currentTimeMillis() < end; ) {
            await(null, 10);
            prompt = shadowOf(activity).getLastRequestedPermission() == answeredPrompt ? null : shadowOf(activity).getLastRequestedPermission();
        }
        answeredPrompt = prompt;
        // Allowing grants the permissions on the application before the answer is sent, so a
        // plugin checking the grant on the answer finds it; results then hold GRANTED or DENIED
        // for every permission.
        if (allow) shadowOf(activity.getApplication()).grantPermissions(prompt.requestedPermissions);
        int[] results = new int[prompt.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        answerPrompt(activity, prompt, results);
        for (JSObject response : await(callbackId, 5000)) {
            if (callbackId.equals(response.getString("callbackId"))) {
                return response;
            }
        }
        return null;
    }

    /** Posts one call as the web layer does and returns its callbackId. */
    public String send(String plugin, String method, JSONObject options) {
        // Ids are decimal strings from this Host's counter, starting at 1, so two Hosts can issue
        // the same id.
        String callbackId = String.valueOf(nextCallbackId++);
        JSObject message = new JSObject()
            .put("callbackId", callbackId)
            .put("pluginId", plugin)
            .put("methodName", method)
            .put("options", options == null ? new JSONObject() : options);
        activity.getBridge().getMessageHandler().postMessage(message.toString());
        return callbackId;
    }

    /** Runs the main looper until a response for callbackId came (or timeoutMs passed); returns every response seen. */
    public List<JSObject> await(String callbackId, long timeoutMs) {
        List<JSObject> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + timeoutMs;
        boolean answered = false;
        // Each pass idles the main looper and drains all queued responses, keeping even those that
        // answer other calls so that callers can search them.
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JSObject response;
            while ((response = responses.poll()) != null) {
                seen.add(response);
                // A null callbackId never counts as answered, so await(null, ms) only pumps the
                // looper for the whole time.
                answered |= callbackId != null && callbackId.equals(response.getString("callbackId"));
            }
            if (!answered) {
                try {
                    // The short sleep lets other threads post work; an interrupt restores the flag
                    // and ends the wait with what was seen so far.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return seen;
    }

    /** One call and its first response (null when none came). */
    public JSObject call(String plugin, String method, JSONObject options) {
        String callbackId = send(plugin, method, options);
        // Responses to other callbacks that arrived meanwhile are dropped here; null means no
        // answer came within 5 s.
        for (JSObject response : await(callbackId, 5000)) {
            if (callbackId.equals(response.getString("callbackId"))) {
                return response;
            }
        }
        return null;
    }
}
