package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.PluginMethodHandle;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import brokerapi.BrokerApiServer;
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;
import com.ixrevan.sns.server.KycServer;
import com.tortazo.threatmetrix.standin.ProfilingServer;
import standin.LeanLinkPageStandIn;
import standin.SingPassServerStandIn;
import standin.UaePassServerStandIn;
import standin.conversations.ConversationsServer;

/**
 * One session of the app for the start command. Each input line is a plugin call,
 * {"plugin":"Browser","method":"open","options":{"url":"https://example.org"}}, or a screen
 * command: views | click ID | type ID TEXT | back | page (the front screen's WebView loads its page) |
 * open [URL] (a browser opens URL, by default the last one the app opened outside itself). Prints one
 * JSON line per answer. Starts the server stand-ins whose settings are not given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    private final PrintStream out = System.out;
    private final Deque<Activity> screens = new ArrayDeque<>();
    private Host host;
    private String outside;

    @Test
    public void run() throws Exception {
        if (System.getProperty("lean.loader.origin") == null) {
            System.setProperty("lean.loader.origin", new LeanLinkPageStandIn().origin());
        }
        if (System.getProperty("uaepass.base.url") == null) {
            System.setProperty("uaepass.base.url", new UaePassServerStandIn().baseUrl());
        }
        if (System.getProperty(CoreDomainSettings.BASE_URL_PROPERTY) == null) {
            KycServer kyc = new KycServer().start();
            System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, kyc.getBaseUrl());
            System.setProperty(Liveness3dFaceRepository.SOCKET_PROPERTY, kyc.getLiveness().getAddress());
        }
        if (System.getProperty("zendesk.baseUrl") == null) {
            System.setProperty("zendesk.baseUrl", new ConversationsServer(0).getBaseUrl());
        }
        // The SingPass login's authorizationUrl names this server: http://127.0.0.1:PORT/authorize.
        new SingPassServerStandIn(Integer.getInteger("singpass.port", 47610));
        // The device-profiling configure call names this server: http://127.0.0.1:PORT/fp.
        new ProfilingServer(Integer.getInteger("tmx.port", 47620));
        if (System.getProperty("widgets.api.live") == null || System.getProperty("widgets.api.demo") == null) {
            new BrokerApiServer().start().useFor();
        }
        host = new Host();
        screens.push(host.activity);
        String input = System.getProperty("start.input");
        try (BufferedReader reader = new BufferedReader(
            input == null ? new InputStreamReader(System.in) : new FileReader(input))) {
            String line;
            while ((line = reader.readLine()) != null && !screens.isEmpty()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    if (line.startsWith("{")) {
                        call(new JSONObject(line));
                    } else {
                        screen(line.split(" ", 3));
                    }
                } catch (Exception e) {
                    out.println(new JSObject().put("input", line).put("failed", String.valueOf(e)));
                }
                followStartedActivities();
            }
        }
        out.flush();
    }

    private void call(JSONObject line) throws Exception {
        String plugin = line.getString("plugin");
        String method = line.getString("method");
        PluginHandle handle = host.activity.getBridge().getPlugin(plugin);
        PluginMethodHandle methodHandle = handle == null ? null : handle.getMethod(method);
        boolean answers = methodHandle == null || !PluginMethod.RETURN_NONE.equals(methodHandle.getReturnType());
        String callbackId = host.send(plugin, method, line.optJSONObject("options"));
        long end = System.currentTimeMillis() + (answers ? 10000 : 300);
        do { // an answer that waits on a started screen or page comes after the commands for it
            for (JSObject response : host.await(answers ? callbackId : null, answers ? 50 : 300)) {
                out.println(response);
                answers &= !callbackId.equals(response.getString("callbackId"));
            }
        } while (answers && System.currentTimeMillis() < end && shadowOf(host.activity).peekNextStartedActivity() == null);
    }

    private void screen(String[] words) throws Exception {
        Activity current = screens.peek();
        switch (words[0]) {
            case "views":
                listViews(current.getWindow().getDecorView());
                break;
            case "click":
                find(current, words[1]).performClick();
                break;
            case "type":
                ((TextView) find(current, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                current.onBackPressed();
                break;
            case "page":
                page((WebView) find(current.getWindow().getDecorView(), view -> view instanceof WebView));
                break;
            case "open":
                open(load(words.length > 1 ? words[1] : outside));
                break;
            case "push": { // Firebase sends the device a message: a JSON object of its data and gcm.notification.* keys
                JSONObject message = new JSONObject(String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length)));
                android.os.Bundle extras = new android.os.Bundle();
                for (java.util.Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.putString(key, message.getString(key));
                }
                com.google.firebase.messaging.FirebaseMessaging.receive(current, extras);
                break;
            }
            case "grant": // the system's permission prompt for the front screen's last request: allow all (or the given ones), or deny
            case "deny": {
                java.util.List<String> chosen = java.util.Arrays.asList(words).subList(1, words.length);
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = chosen.isEmpty()
                        ? idleUntil(() -> shadowOf(current).getLastRequestedPermission()) : shadowOf(current).getLastRequestedPermission();
                if (request == null && words[0].equals("grant")) { // no prompt: the permissions are turned on in the system settings
                    shadowOf(current.getApplication()).grantPermissions(chosen.toArray(new String[0]));
                    break;
                }
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    boolean granted = words[0].equals("grant") && (chosen.isEmpty() || chosen.contains(request.requestedPermissions[i]));
                    if (granted) shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions[i]);
                    results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
                }
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            }
            case "menu": { // a tap on the item TITLE of the popup menu that shows
                android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                String title = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
                for (int i = 0; i < popup.getMenu().size(); i++) {
                    if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) popup.getMenu().performIdentifierAction(popup.getMenu().getItem(i).getItemId(), 0);
                }
                break;
            }
            case "location": { // the device's GPS fixes LAT LON, location on
                org.robolectric.shadows.ShadowLocationManager locations = shadowOf(current.getSystemService(android.location.LocationManager.class));
                locations.setLocationEnabled(true);
                locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                locations.simulateLocation(fix);
                break;
            }
            case "newtoken": // Firebase replaces the device's registration token
                com.google.firebase.messaging.FirebaseMessaging.rotateToken(current);
                break;
            case "widget": // the home screen hosting the app's widgets (WidgetHome)
                WidgetHome.command(host, words);
                break;
            case "price":
                WidgetHome.price(words);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
        for (JSObject response : host.await(null, 300)) {
            out.println(response);
        }
    }

    private void listViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSObject line = new JSObject().put("id", idName(view)).put("class", view.getClass().getName());
        if (view.getTag() instanceof String) {
            line.put("tag", view.getTag());
        }
        if (view instanceof TextView) {
            line.put("text", ((TextView) view).getText().toString());
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listViews(group.getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    /** The web engine's part: loads the page, and hands a redirect out of http to the page's WebViewClient. */
    @SuppressWarnings("deprecation")
    private void page(WebView page) throws Exception {
        String location = load(shadowOf(page).getLastLoadedUrl());
        if (location != null) {
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, location);
        }
    }

    /** A browser's part: a redirect that the OS gives to MainActivity comes to it as a new VIEW intent. */
    private void open(String location) {
        if (location != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
            ResolveInfo target = host.activity.getPackageManager().resolveActivity(view, 0);
            if (target != null && MainActivity.class.getName().equals(target.activityInfo.name)) {
                host.controller.newIntent(view);
            }
        }
    }

    /** Loads url as a browser does, following http redirects; returns the first redirect out of http (null when none). */
    private String load(String url) throws Exception {
        while (url != null && url.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            out.println(new JSObject().put("loaded", url).put("status", connection.getResponseCode()).put("location", location));
            url = location == null ? null : URI.create(url).resolve(location).toString();
        }
        return url;
    }

    /** Runs the main looper until [probe] gives a value, for up to 10 s (a screen still loading); null if it never does. */
    private static <T> T idleUntil(java.util.function.Supplier<T> probe) throws InterruptedException {
        T value = null;
        for (long end = System.currentTimeMillis() + 10000; value == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.get();
        }
        return value;
    }

    private static View find(Activity activity, String id) throws InterruptedException {
        // A view the code builds at run time answers to its string tag.
        View found = idleUntil(() -> find(activity.getWindow().getDecorView(), view -> view.isShown() && (id.equals(idName(view)) || id.equals(view.getTag()))));
        if (found == null) {
            throw new IllegalArgumentException("no view " + id);
        }
        return found;
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the app's own activities that were started, prints the others (a browser...), and
     * drops finished screens, handing their result to the screen below.
     */
    private void followStartedActivities() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : screens.toArray(new Activity[0])) {
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                String className = started.getComponent() == null ? null : started.getComponent().getClassName();
                if (className != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    Activity next = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), started).setup().get();
                    screens.push(next);
                    out.println(new JSObject().put("screen", className));
                } else {
                    outside = started.getDataString();
                    out.println(new JSObject().put("startedActivity", new JSObject()
                        .put("action", started.getAction()).put("data", started.getDataString())));
                }
            }
        }
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            Activity below = screens.peek();
            out.println(new JSObject().put("screen", below == null ? JSONObject.NULL : below.getClass().getName()));
            if (below != null) {
                Intent request = shadowOf(below).peekNextStartedActivityForResult() == null ? null : shadowOf(below).getNextStartedActivityForResult().intent;
                if (request != null) {
                    shadowOf(below).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
    }
}
