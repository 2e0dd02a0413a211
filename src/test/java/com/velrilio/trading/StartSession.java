/*
 * Drives one Robolectric session of MainActivity from text lines. run first starts local servers
 * for every system property left unset, then reads input: JSON lines go to call, which sends them
 * through the host as plugin calls, and all other lines go to screen. Each answer or failure
 * prints as one JSON line. After every line, followStartedActivities brings the screen stack in
 * line with what the app started or finished: the app's own activities are built and pushed,
 * outside ones set away and may leave a request waiting, and finished ones are popped with their
 * results delivered. The top of screens is always the screen addressed, and away is true only
 * after that screen was paused and stopped.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.PluginMethodHandle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import brokerapi.BrokerApiServer;
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;
import com.ixrevan.sns.server.KycServer;
import com.tortazo.threatmetrix.standin.ProfilingServer;
import standin.LeanLinkPageStandIn;
import standin.SignInProviderStandIn;
import standin.SingPassServerStandIn;
import standin.UaePassServerStandIn;
import standin.conversations.ConversationsServer;

/**
 * One session of the app for the start command. Each input line is a plugin call,
 * {"plugin":"Browser","method":"open","options":{"url":"https://example.org"}}, or a screen
 * command: views | click ID | type ID TEXT | back | page (the front window's WebView loads its page) |
 * script [VALUE] (that page answers the script it was handed last with VALUE, as JSON) |
 * open [URL] (a browser opens URL, by default the last one the app opened outside itself) | pick FILE |
 * cancel (the outside app waiting for a result hands back the picture FILE, or is left) | camera [FILE]
 * (what the device's camera sees) | network none|wifi|cellular... Screen commands reach the window in
 * front, a dialog over the screen too; ID#N is the Nth view of that id. Prints one JSON line per answer.
 * Starts the server stand-ins whose settings are not given.
 */
@RunWith(RobolectricTestRunner.class)
// The device's wall clock: the classes of the KYC code screens' countdowns and of the video selfie's length are
// instrumented, so the System.currentTimeMillis and nanoTime they read are Robolectric's clock, which `wait` moves.
@org.robolectric.annotation.Config(instrumentedPackages = {"com.ixrevan.sns.internal.features.presentation.verification.CountdownTicker",
    "com.ixrevan.sns.internal.features.presentation.verification.ExpiringEntryStore", "com.ixrevan.sns.internal.features.presentation.verification.SNSVerificationStepViewModel",
    "com.ixrevan.sns.internal.features.presentation.verification2.code.RequestCodeSuspendLambda", "com.ixrevan.sns.internal.features.presentation.otp.OtpInputViewModel",
    "com.ixrevan.sns.internal.features.presentation.otp.Resend", "com.ixrevan.sns.internal.features.presentation.camera.photo.PhotoCaptureFragment"})
public class StartSession {

    // Answers and view listings go to the standard output captured when the session is built.
    private final PrintStream out = System.out;
    // The app's screens, front first. MainActivity sits at the bottom, and the session ends once
    // the stack empties.
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** The controller that drives each screen's lifecycle (MainActivity's is the host's). */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** An outside app (a browser, the camera app, the settings) is in front of the app's screens. */
    private boolean away;
    // Replaced when renderergone restarts the app, so code must not keep an older host.
    private Host host;
    // The data URI of the last activity started outside the app; open with no URL loads it.
    private String outside;
    /** The last http URL that load fetched. */
    private String loaded;
    /** Who started each screen of the app for a result, and with what request. */
    private final Map<Activity, Request> requests = new HashMap<>();
    /** The action of the outside app in front (the settings screen it opened...). */
    private String outsideAction;
    /** The outside app (camera, gallery, document picker) that the app waits on for a result. */
    private Request outsideRequest;
    /** The permission prompt answered last: it shows no more. */
    private ShadowActivity.PermissionsRequest answeredPrompt;
    /** The page's answer to the script it was handed last went back: no script waits. */
    private android.webkit.ValueCallback<String> answeredScript;

    /** An activity started for a result: the screen that asked and its request intent. */
    private static final class Request {
        final Activity requester;
        final Intent intent;

        Request(Activity requester, Intent intent) {
            this.requester = requester;
            this.intent = intent;
        }

        /**
         * The result goes to the requester through its shadow, matched by the original intent
         * object.
         */
        void answer(int resultCode, Intent data) {
            shadowOf(requester).receiveResult(intent, resultCode, data);
        }
    }

    @Test
    public void run() throws Exception {
        // Each server starts only when its property is absent, so a property given on the command
        // line points the app at an outside server instead.
        if (System.getProperty("lean.loader.origin") == null) {
            System.setProperty("lean.loader.origin", new LeanLinkPageStandIn().origin());
        }
        if (System.getProperty("uaepass.base.url") == null) {
            System.setProperty("uaepass.base.url", new UaePassServerStandIn().baseUrl());
        }
        if (System.getProperty(CoreDomainSettings.BASE_URL_PROPERTY) == null) {
            // The base URL and the liveness socket address are set together, and only when the
            // base URL is unset.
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
        if (System.getProperty("appauth.server") == null) {
            System.setProperty("appauth.server", new SignInProviderStandIn().baseUrl());
        }
        if (System.getProperty("widgets.api.live") == null || System.getProperty("widgets.api.demo") == null) {
            new BrokerApiServer().start().useFor();
        }
        // Every address property is set before the host starts the app.
        host = new Host();
        screens.push(host.activity);
        String input = System.getProperty("start.input");
        try (BufferedReader reader = new BufferedReader(
            input == null ? new InputStreamReader(System.in) : new FileReader(input))) {
            String line;
            // Reading stops at end of input, or once every screen has finished, such as after a
            // back press that finishes MainActivity.
            while ((line = reader.readLine()) != null && !screens.isEmpty()) {
                line = line.trim();
                // Blank lines and lines starting with # are comments in the input.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    if (line.startsWith("{")) {
                        call(new JSONObject(line));
                    } else {
                        screen(line);
                    }
                } catch (Exception e) {
                    out.println(new JSObject().put("input", line).put("failed", String.valueOf(e)));
                }
                // This runs after failing lines too, so activities that a line started or finished
                // before it threw are still followed.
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
        // A call expects an answer unless its method is declared RETURN_NONE. An unknown plugin or
        // method counts as answering, so the loop waits for its response.
        boolean answers = methodHandle == null || !PluginMethod.RETURN_NONE.equals(methodHandle.getReturnType());
        String callbackId = host.send(plugin, method, line.optJSONObject("options"));
        // An answering call polls in 50 ms steps for up to 10 s. Any other call gets a single 300
        // ms wait, which prints whatever events it caused.
        long end = System.currentTimeMillis() + (answers ? 10000 : 300);
        do { // an answer that waits on a started screen or page comes after the commands for it
            for (JSObject response : host.await(answers ? callbackId : null, answers ? 50 : 300)) {
                out.println(response);
                // Once the response bearing this call's id prints, answers turns false and the
                // loop ends; events printed meanwhile don't end it.
                answers &= !callbackId.equals(response.getString("callbackId"));
            }
        } while (answers && System.currentTimeMillis() < end && shadowOf(host.activity).peekNextStartedActivity() == null && !promptShows() && waitingScript() == null);
    }

    private void screen(String line) throws Exception {
        // The line splits into at most three words: the command, its first argument and the
        // untouched rest, so type ID TEXT keeps the spaces in TEXT.
        String[] words = line.split(" ", 3);
        // Commands address the top of the stack, even while an outside app is in front.
        Activity current = screens.peek();
        switch (words[0]) {
            case "views":
                listViews(front(current));
                break;
            case "click":
                // click takes everything after the command as the id, so a text with spaces, such
                // as click Log in, can name the view.
                tap(find(current, rest(line)), rest(line));
                break;
            case "type": {
                TextView field = (TextView) find(current, words[1]);
                // A missing TEXT clears the field. A disabled field only prints disabled and keeps
                // its text.
                if (enabled(field, words[1])) field.setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "back": // a biometric prompt takes the back press; else the user leaves the outside app in front (one waiting for a result is cancelled); else a dialog in front takes it
                if (androidx.biometric.BiometricPrompt.shows()) androidx.biometric.BiometricPrompt.cancel();
                else if (away) comeBack(outsideRequest == null ? null : Activity.RESULT_CANCELED);
                else if (frontDialog(current) != null) frontDialog(current).onBackPressed();
                else current.onBackPressed();
                break;
            case "page":
                // The first WebView found depth first in the front window, a dialog's included.
                page((WebView) find(front(current), view -> view instanceof WebView));
                break;
            case "script": { // the page in front answers the script it was handed last with VALUE (the result as JSON; none: null)
                android.webkit.ValueCallback<String> script = waitingScript();
                if (script == null) throw new IllegalStateException("no script waits for the page's answer");
                // Recorded before the callback runs, so waitingScript stops reporting this script
                // until the page is handed another.
                answeredScript = script;
                // With no VALUE the page answers null, and otherwise with the text as given:
                // script "done" hands back the JSON string done.
                script.onReceiveValue(rest(line).isEmpty() ? null : rest(line));
                break;
            }
            case "open": // the browser comes in front
                leave();
                // The front screen pauses and stops first. With no URL, the last outside data URI
                // is loaded. load follows http redirects, and open acts on the first target
                // outside http.
                open(load(words.length > 1 ? words[1] : outside));
                break;
            case "push": { // Firebase sends the device a message: a JSON object of its data and gcm.notification.* keys
                JSONObject message = new JSONObject(rest(line));
                android.os.Bundle extras = new android.os.Bundle();
                for (java.util.Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each key of the JSON object becomes a string extra of the message.
                    extras.putString(key, message.getString(key));
                }
                com.google.firebase.messaging.FirebaseMessaging.receive(current, extras);
                break;
            }
            case "finger": // the user's finger passes the biometric prompt showing
                androidx.biometric.BiometricPrompt.pass();
                break;
            case "grant": // the system's permission prompt for the front screen's last request: allow all (or the given ones), or deny
            case "deny": // in the battery-optimisation settings: the app may ignore battery optimisation, or not
                // In the battery-optimisation settings, grant or deny sets whether the app ignores
                // optimisation, and the user stays away. Anywhere else they answer the permission
                // prompt, with the named permissions split on runs of spaces.
                if (away && android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS.equals(outsideAction)) shadowOf(current.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(current.getPackageName(), words[0].equals("grant"));
                else answerPermissions(current, words[0].equals("grant"), rest(line).isEmpty() ? List.of() : List.of(rest(line).split(" +")));
                break;
            case "menu": { // a tap on the item TITLE of the popup menu that shows; the menu closes
                android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                if (popup == null || !shadowOf(popup).isShowing()) throw new IllegalStateException("no popup menu shows");
                String title = rest(line);
                android.view.MenuItem item = null;
                // Titles must match exactly, and the first matching item wins.
                for (int i = 0; i < popup.getMenu().size() && item == null; i++) {
                    if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) item = popup.getMenu().getItem(i);
                }
                if (item == null) throw new IllegalArgumentException("no menu item " + title);
                ((com.android.internal.view.menu.MenuBuilder) popup.getMenu()).performItemAction(item, 0);
                popup.dismiss();
                break;
            }
            case "location": { // the device's GPS fixes LAT LON, location on
                org.robolectric.shadows.ShadowLocationManager locations = shadowOf(current.getSystemService(android.location.LocationManager.class));
                // Location and the GPS provider are turned on before the fix arrives, so a
                // listener registered only for enabled providers still gets it.
                locations.setLocationEnabled(true);
                locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                // location 1.29 103.85 gives latitude 1.29 and longitude 103.85.
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                // The fix is stamped with the current wall clock and elapsed-realtime clock, so a
                // check of its age sees it as just taken.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                locations.simulateLocation(fix);
                break;
            }
            case "wait": // the device's clock goes on by SECONDS; nfc on|off|tap: the device's NFC, the card held touching it
            case "nfc":
                StartDevice.run(current, words);
                break;
            case "screenshot": // the device's events: a screen capture, battery LEVEL, powersave on|off, thermal STATUS, dark on|off, installmodule NAME
            case "battery":
            case "powersave":
            case "thermal":
            case "restricted":
            case "dark":
            case "installmodule":
                StartDevice.event(host, current, words);
                break;
            case "renderergone": host = WebViewCrash.rendererGone(host, screens); away = false; break; // the WebView's renderer crashes; the app starts again
            case "referrer": StartDevice.run(current, words); break; // the store's install-referrer broadcast to the app carries TEXT
            case "chat": // the messaging conversation's other side: chat reply TEXT | offline | online
                ZendeskChat.command(words);
                break;
            case "newtoken": // Firebase replaces the device's registration token
                com.google.firebase.messaging.FirebaseMessaging.rotateToken(current);
                break;
            case "pick": // the outside app waiting for a result hands back the picture FILE
                // The app comes back first without a result code, and pick then answers the
                // waiting request. The path is the rest of the line, so it may contain spaces.
                comeBack(null);
                pick(new File(rest(line)));
                break;
            case "cancel": // the user leaves the outside app without choosing
                // comeBack answers the waiting request with RESULT_CANCELED after the front screen
                // restarts.
                comeBack(Activity.RESULT_CANCELED);
                break;
            case "camera": // the device's camera sees the picture FILE (grey with none)
                // A file that doesn't decode as a picture fails the line through decode.
                androidx.camera.core.CameraScene.set(words.length > 1 ? decode(new File(rest(line))) : null);
                break;
            case "network": // the device's connection becomes none, wifi or cellular
                host.connect(words[1]);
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
        // After every screen command, one 300 ms wait collects the responses and events it caused.
        for (JSObject response : host.await(null, 300)) {
            out.println(response);
        }
    }

    /** The line after its first word. */
    private static String rest(String line) {
        // Only the remainder is trimmed: for click Log in it gives Log in, and for back it gives
        // an empty string.
        int space = line.indexOf(' ');
        return space < 0 ? "" : line.substring(space + 1).trim();
    }

    /**
     * A finger's tap, down then up on the view's middle: it goes to the view, or to the nearest ancestor that
     * takes clicks (a list row...), which is pressed, then clicks. The layouts here don't place views as a
     * device does, so the touch goes to that view's own handling rather than finding a view by position.
     */
    private void tap(View view, String id) {
        // Climbs to the first clickable view. If no ancestor is clickable, the topmost ancestor
        // that is a View gets the touch.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // The enabled check is made on the view that gets the touch but reported under the id
        // asked for.
        if (!enabled(view, id)) return;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Both events share one down time and sit at the view's middle. A view with no size
            // gets the point 0,0.
            view.onTouchEvent(android.view.MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
    }

    /** A user can't tap or type into a disabled view: it says so and nothing happens. */
    private boolean enabled(View view, String id) {
        if (!view.isEnabled()) out.println(new JSObject().put("disabled", id));
        return view.isEnabled();
    }

    private boolean promptShows() {
        ShadowActivity.PermissionsRequest request = shadowOf(screens.peek()).getLastRequestedPermission();
        // && binds tighter than ||, so this is a new unanswered permission request on the front
        // screen, or any biometric prompt showing.
        return request != null && request != answeredPrompt || androidx.biometric.BiometricPrompt.shows();
    }

    /**
     * The callback of the script that the front window's page (not the web layer's, which the input plays) was
     * handed last, while it waits for the page's answer; else null.
     */
    private android.webkit.ValueCallback<String> waitingScript() {
        View page = find(front(screens.peek()), view -> view instanceof WebView);
        // The bridge's own WebView is skipped, so a script evaluated there never counts as
        // waiting.
        android.webkit.ValueCallback<String> script = page == null || page == host.activity.getBridge().getWebView() ? null
            : shadowOf((WebView) page).getLastEvaluatedJavascriptCallback();
        // answeredScript is compared by identity, so a callback already answered reads as nothing
        // waiting.
        return script == answeredScript ? null : script;
    }

    /** The system prompt's answer for the front screen's last request; with no prompt, [chosen] are turned on in the settings. */
    private void answerPermissions(Activity current, boolean grant, List<String> chosen) throws InterruptedException {
        java.util.function.Supplier<ShadowActivity.PermissionsRequest> prompt = () ->
                shadowOf(current).getLastRequestedPermission() == answeredPrompt ? null : shadowOf(current).getLastRequestedPermission();
        // With no names given, this waits up to 10 s for a prompt to appear. With names it looks
        // once, so grant NAME with no prompt acts in the settings at once.
        ShadowActivity.PermissionsRequest request = chosen.isEmpty() ? idleUntil(prompt) : prompt.get();
        if (request == null) {
            // deny with no prompt showing has nothing to refuse, so the line fails.
            if (!grant) throw new IllegalStateException("no permission prompt shows");
            shadowOf(current.getApplication()).grantPermissions(chosen.toArray(new String[0]));
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // grant CAMERA on a request for CAMERA and RECORD_AUDIO grants the camera and denies
            // audio; a bare deny denies them all.
            boolean granted = grant && (chosen.isEmpty() || chosen.contains(request.requestedPermissions[i]));
            if (granted) shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions[i]);
            results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
            // A refusal lets the app explain and ask again; a second one is "don't ask again".
            shadowOf(current.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], !granted && !current.shouldShowRequestPermissionRationale(request.requestedPermissions[i]));
        }
        // The request is marked answered before the results go back, so promptShows and later
        // commands skip it even if the callbacks request nothing new.
        answeredPrompt = request;
        Host.answerPrompt(current, request, results);
    }

    /** The controller of [screen]. */
    private ActivityController<? extends Activity> controller(Activity screen) {
        // MainActivity's controller lives on the host and never enters controllers.
        return screen == host.activity ? host.controller : controllers.get(screen);
    }

    /** An outside app comes in front: the front screen pauses and stops. */
    private void leave() {
        Activity front = screens.peek();
        // Only the first leave pauses and stops the screen. While away, another outside app coming
        // in front changes nothing on the screens.
        if (!away && front != null) {
            if (front.isResumed()) controller(front).pause();
            controller(front).stop();
        }
        away = true;
    }

    /**
     * The user comes back from the outside app: the front screen restarts and gets the outside app's
     * result (a request waiting is answered with [resultCode] when given); it resumes after the command.
     */
    private void comeBack(Integer resultCode) {
        // A finishing screen is not restarted, because followStartedActivities will pop it.
        // Resuming is left to resumeFront after the command, so the result is delivered before the
        // screen resumes.
        if (away && !screens.peek().isFinishing()) controller(screens.peek()).restart();
        away = false;
        if (resultCode != null) takeOutsideRequest().answer(resultCode, null);
    }

    /**
     * The front screen resumes (restarting if it was stopped), unless an outside app is in front. As on a device
     * whose idle background threads run at once, what a fragment's onResume starts there runs before the next resumes.
     */
    private void resumeFront() {
        Activity front = screens.peek();
        if (front == null || away || front.isResumed() || front.isFinishing()) return;
        List<androidx.fragment.app.Fragment> fragments = front instanceof androidx.fragment.app.FragmentActivity
            ? ((androidx.fragment.app.FragmentActivity) front).getSupportFragmentManager().getFragments() : List.of();
        // While this resume runs, each fragment that reaches ON_RESUME waits in StartDevice.settle
        // for up to 1 s of coroutine work. Fragments added during the resume get no observer.
        androidx.lifecycle.LifecycleEventObserver settle = (owner, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) StartDevice.settle();
        };
        for (androidx.fragment.app.Fragment fragment : fragments) fragment.getLifecycle().addObserver(settle);
        controller(front).restart().resume();
        // Removing the observer keeps later lifecycle changes of these fragments from waiting.
        for (androidx.fragment.app.Fragment fragment : fragments) fragment.getLifecycle().removeObserver(settle);
    }

    private Request takeOutsideRequest() {
        // The request is cleared as it is taken, so one outside request is answered at most once.
        Request request = outsideRequest;
        if (request == null) throw new IllegalStateException("no outside app waits for a result");
        outsideRequest = null;
        return request;
    }

    /**
     * The outside app's part: a camera app writes the picture where the request points (or hands a
     * thumbnail back); a gallery or document picker hands back the picture, put in the media store.
     */
    private void pick(File file) throws Exception {
        // The file is read before the request is taken, so a missing file fails the line and
        // leaves the request waiting.
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        Request request = takeOutsideRequest();
        android.content.ContentResolver resolver = request.requester.getContentResolver();
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            Uri output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                // A capture with no EXTRA_OUTPUT hands back the decoded bitmap under the data
                // extra.
                request.answer(Activity.RESULT_OK, new Intent().putExtra("data", decode(file)));
                return;
            }
            try (java.io.OutputStream stream = resolver.openOutputStream(output)) {
                stream.write(bytes);
            }
            request.answer(Activity.RESULT_OK, null);
            return;
        }
        android.content.ContentValues row = new android.content.ContentValues();
        // The millisecond prefix gives each pick its own display name, so picking the same file
        // twice makes two rows.
        row.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + "-" + file.getName());
        row.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES);
        // The MIME type is guessed from the file name's extension; an unknown extension leaves it
        // null.
        row.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, java.net.URLConnection.guessContentTypeFromName(file.getName()));
        row.put(android.provider.MediaStore.MediaColumns.SIZE, bytes.length);
        Uri picked = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (java.io.OutputStream stream = resolver.openOutputStream(picked)) {
            stream.write(bytes);
        }
        // The result carries the new row's URI with read permission granted, so the app can open
        // it.
        request.answer(Activity.RESULT_OK, new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private static android.graphics.Bitmap decode(File file) {
        // decodeFile returns null for a missing or undecodable file, which becomes the error.
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(file.getPath());
        if (picture == null) throw new IllegalArgumentException("no picture in " + file);
        return picture;
    }

    /** The dialog showing over [current] last (a DialogFragment's, an AlertDialog, a bottom sheet), or null. */
    private static Dialog frontDialog(Activity current) {
        List<Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Scans the shown dialogs newest first. Each one's context is unwrapped through
        // ContextWrappers until an Activity, so a dialog with a themed context still matches its
        // screen. Dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context owner = dialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == current) return dialogs.get(i);
        }
        return null;
    }

    /** The window a user sees in front: the front dialog's, else the screen's. */
    private static View front(Activity current) {
        Dialog dialog = frontDialog(current);
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** Prints the views shown, in order; views sharing an id are numbered ID#N, fields show their label, hint, error and state. */
    private void listViews(View root) {
        List<View> views = new ArrayList<>();
        collectShown(root, views);
        Map<String, Integer> counts = new HashMap<>();
        // The first pass counts each id, so that only shared ids get numbers. Views without an id
        // count under the key null and are never numbered.
        for (View view : views) counts.merge(String.valueOf(idName(view)), 1, Integer::sum);
        Map<String, Integer> seen = new HashMap<>();
        // label holds the last non-empty text that is neither an editor nor a Button, so each
        // field reports the text shown before it, such as an Email caption above its field.
        CharSequence label = null;
        for (View view : views) {
            String id = idName(view);
            int n = seen.merge(String.valueOf(id), 1, Integer::sum);
            // Two views with the id ok print ok#1 and ok#2, in the same order that find counts
            // them; a unique id prints just its name.
            JSObject line = new JSObject().put("id", id != null && counts.get(id) > 1 ? id + "#" + n : id).put("class", view.getClass().getName());
            if (view.getTag() instanceof String) {
                line.put("tag", view.getTag());
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line.put("text", text.getText().toString());
                if (text.onCheckIsTextEditor()) {
                    line.put("label", label).put("hint", text.getHint()).put("error", text.getError());
                } else if (text.length() > 0 && !(text instanceof android.widget.Button)) {
                    label = text.getText();
                }
            }
            // enabled is printed only for clickable views and text editors.
            if (view.isClickable() || view instanceof TextView && ((TextView) view).onCheckIsTextEditor()) {
                line.put("enabled", view.isEnabled());
            }
            if (view instanceof android.widget.Checkable) line.put("checked", ((android.widget.Checkable) view).isChecked());
            Integer sheet = com.google.android.material.bottomsheet.BottomSheetBehavior.stateOf(view);
            // stateOf gives null for a view that is no bottom sheet. State 3 prints expanded, and
            // every other state prints collapsed.
            if (sheet != null) line.put("sheet", sheet == 3 ? "expanded" : "collapsed");
            out.println(line);
        }
    }

    private static void collectShown(View view, List<View> views) {
        // A view that isn't VISIBLE hides its whole subtree. Views are collected parents before
        // children, the order that both views and ID#N numbering use.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShown(group.getChildAt(i), views);
            }
        }
    }

    private static String idName(View view) {
        try {
            // An id set in code (not a resource id) is shown as its number.
            return view.getId() == View.NO_ID ? null : view.getId() >>> 24 == 0 ? String.valueOf(view.getId()) : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // getResourceEntryName throws for an id with no resource entry, and the bare number is
            // shown instead.
            return String.valueOf(view.getId());
        }
    }

    /**
     * The web engine's part: loads the page, and tells its WebViewClient as the engine does: a redirect
     * out of http goes to shouldOverrideUrlLoading (not taken, that scheme fails), a failed load to
     * onReceivedError, then the page (or its error page) starts and finishes.
     */
    private void page(WebView page) throws Exception {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Loads the URL that the WebView was last told to load.
        String url = shadowOf(page).getLastLoadedUrl();
        int error = 0;
        try {
            String location = load(url);
            // A redirect out of http goes first to shouldOverrideUrlLoading. If the client takes
            // it, no page events follow.
            if (location != null && client.shouldOverrideUrlLoading(page, request(location, true))) return;
            // Otherwise the page is the last http URL fetched when no redirect left http, or else
            // the redirect target, which then fails with ERROR_UNSUPPORTED_SCHEME.
            url = location == null ? loaded : location;
            if (location != null) error = WebViewClient.ERROR_UNSUPPORTED_SCHEME;
        } catch (java.io.IOException e) {
            url = loaded;
            // An unknown host maps to ERROR_HOST_LOOKUP and any other IO failure to ERROR_CONNECT.
            // The URL reported is the last one attempted.
            error = e instanceof java.net.UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_CONNECT;
        }
        // The error comes before onPageStarted and onPageFinished, which both run even after an
        // error.
        if (error != 0) client.onReceivedError(page, request(url, false), webError(error));
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
    }

    /** The engine's main-frame request for [url]; [redirect]: a server redirect to it. */
    static WebResourceRequest request(String url, boolean redirect) {
        // Only what a client reads to route a main-frame navigation. There is no user gesture, and
        // there are no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The engine's error for [code], described as Chromium's net error. */
    static WebResourceError webError(int code) {
        // Any code other than host lookup or connect is described as an unknown scheme.
        String description = code == WebViewClient.ERROR_HOST_LOOKUP ? "net::ERR_NAME_NOT_RESOLVED"
            : code == WebViewClient.ERROR_CONNECT ? "net::ERR_CONNECTION_REFUSED" : "net::ERR_UNKNOWN_URL_SCHEME";
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }

    /** A browser's part: a redirect that the OS gives to MainActivity comes to it as a new VIEW intent. */
    private void open(String location) throws Exception {
        if (location != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
            ResolveInfo target = host.activity.getPackageManager().resolveActivity(view, 0);
            // A VIEW intent that resolves to MainActivity arrives through the host controller's
            // newIntent. Other targets go to RedirectRouting, which reports whether it took the
            // intent. An unresolved or unclaimed intent leaves the browser in front, and away
            // stays true.
            if (target != null && MainActivity.class.getName().equals(target.activityInfo.name)) {
                host.controller.newIntent(view);
                away = false; // the app comes back in front, its screen resumes
            } else if (target != null && RedirectRouting.receive(screens, view, target)) {
                away = false;
                followStartedActivities();
            }
        }
    }

    /** Loads url as a browser does, following http redirects; returns the first redirect out of http (null when none). */
    private String load(String url) throws Exception {
        while (url != null && url.startsWith("http")) {
            // loaded keeps the last http URL fetched, which page reports when the chain ends or
            // fails.
            loaded = url;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are turned off, so every Location header can be read and printed.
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
        // Each round idles the main looper, probes, then sleeps 50 ms; during the sleep,
        // background threads can post work for the next idle to run.
        for (long end = System.currentTimeMillis() + 10000; value == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.get();
        }
        return value;
    }

    /**
     * The view ID (or ID#N, the Nth of that id) shown in the window in front; a view built at run time
     * answers to its string tag, a text view to its text too.
     */
    private static View find(Activity activity, String id) throws InterruptedException {
        // ok#2 gives the name ok and n 2; a plain id gives n 1.
        String name = id.replaceFirst("#\\d+$", "");
        int n = name.equals(id) ? 1 : Integer.parseInt(id.substring(name.length() + 1));
        // The search is retried for up to 10 s, so a screen still loading can still show the view.
        View found = idleUntil(() -> {
            List<View> views = new ArrayList<>();
            collectShown(front(activity), views);
            // A view matches by id name, string tag or exact text. isShown further drops views
            // whose window or ancestors don't show them.
            views.removeIf(view -> !view.isShown() || !(name.equals(idName(view)) || name.equals(view.getTag()) || isText(view, name)));
            return views.size() < n ? null : views.get(n - 1);
        });
        if (found == null) {
            throw new IllegalArgumentException("no view " + id);
        }
        return found;
    }

    private static boolean isText(View view, String text) {
        return view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    private static View find(View view, Predicate<View> match) {
        // Depth first, each view before its children; the first match wins, and null means none.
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
     * Opens the app's own activities that were started, the screen below pausing and stopping; prints
     * the others (a browser, a camera app...), which come in front; drops finished screens (paused,
     * stopped and destroyed), handing their result to the screen below, which resumes.
     */
    private void followStartedActivities() throws Exception {
        // The front resumes and the looper idles first, so what resuming posts runs, and any
        // activity it starts is seen below.
        resumeFront();
        shadowOf(Looper.getMainLooper()).idle();
        host.commitFrame();
        Activity front = screens.peek();
        Intent started;
        // Starts are read from the front captured before the loop, even after a new screen was
        // pushed. Starts made by a new screen during its setup are followed on the next call.
        while ((started = shadowOf(front).getNextStartedActivity()) != null) {
            Request request = forResult(screens.peek(), started);
            String className = started.getComponent() == null ? null : started.getComponent().getClassName();
            // The app's own activity is an explicit component in the app's package.
            if (className != null && started.getComponent().getPackageName().equals(front.getPackageName())) {
                Activity below = screens.peek();
                if (below.isResumed()) controller(below).pause();
                // The new screen is set up through create, start and resume before the screen
                // below stops, after the latter has paused.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), started).setup();
                Activity next = controller.get();
                controller(below).stop();
                controllers.put(next, controller);
                screens.push(next);
                away = false;
                if (request != null) requests.put(next, request);
                out.println(new JSObject().put("screen", className));
            } else {
                // outside keeps the data of every outside start, permission requests included, for
                // a later open.
                outside = started.getDataString();
                // A permission request shows a system prompt over the app, so it doesn't take the
                // app out of front.
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                    if (request != null) outsideRequest = request;
                    outsideAction = started.getAction();
                    leave();
                }
                out.println(new JSObject().put("startedActivity", new JSObject()
                    .put("action", started.getAction()).put("data", started.getDataString())));
            }
        }
        // Every finishing screen is popped from the top. Each pop prints the screen now in front,
        // or null once the stack is empty, which ends the session.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            Activity below = screens.peek();
            if (done.isResumed()) controller(done).pause();
            out.println(new JSObject().put("screen", below == null ? JSONObject.NULL : below.getClass().getName()));
            // The screen below restarts only while the app is in front.
            if (below != null && !away) controller(below).restart();
            Request request = requests.remove(done);
            // A result goes back only to a requester that is still alive. Its answers print before
            // the screen below resumes.
            if (request != null && !request.requester.isDestroyed()) {
                request.answer(shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                for (JSObject response : host.await(null, 300)) {
                    out.println(response);
                }
            }
            resumeFront();
            // The finished screen is stopped and destroyed only after the screen below has
            // resumed.
            controller(done).stop().destroy();
            controllers.remove(done);
        }
    }

    /** The request when [started] was started for a result (by the screen in front), else null. */
    private static Request forResult(Activity front, Intent started) {
        ShadowActivity.IntentForResult next = shadowOf(front).peekNextStartedActivityForResult();
        // started must be the very intent object at the head of the for-result queue; otherwise it
        // came from a plain startActivity.
        if (next == null || next.intent != started) {
            return null;
        }
        // Consumes the queue's head so the next start is matched against the next entry.
        shadowOf(front).getNextStartedActivityForResult();
        return next.requestCode < 0 ? null : new Request(front, started); // startActivity waits for no result
    }
}
