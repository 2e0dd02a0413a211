/*
 * Reacts when the WebView's renderer process goes away. Kind 1, owned by MainActivity, handles a
 * real crash: it records the crash to Sentry, saves a small report on MainApp and restarts the app
 * in a new task. Every other kind defers to the base listener. The report is written under
 * MainApp's class lock.
 */
package unnamed;

import com.getcapacitor.JSObject;
import com.getcapacitor.WebViewListener;

import android.content.Intent;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.velrilio.trading.MainActivity;
import com.velrilio.trading.MainApp;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

/**
 * MainActivity's case of the shrinker-merged BridgeWebViewClient, the listener that the bridge's
 * WebView client tells when the renderer is gone: on a crash it keeps the report for the next start
 * and restarts the app. The merged class keeps the other plugins' cases.
 */
public final class WebViewCrashListener extends WebViewListener {
    public final byte kind;
    public final Object owner;

    /**
     * owner must be a MainActivity for kind 1, because that case casts it.
     */
    public WebViewCrashListener(Object owner, byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean restarted = false;
        switch (this.kind) {
            case 1:
                // Only a crash is handled; when detail is null or the renderer went away without
                // crashing, false is returned and nothing is recorded or restarted.
                if (detail != null && detail.didCrash()) {
                    String url;
                    // A null URL is recorded as the text "null", so the breadcrumb and the report
                    // always have a value.
                    if (view.getUrl() != null) {
                        url = view.getUrl();
                    } else {
                        url = "null";
                    }
                    Breadcrumb breadcrumb = new Breadcrumb();
                    breadcrumb.setCategory("");
                    breadcrumb.setMessage("onRenderProcessGone");
                    breadcrumb.setData("url", url);
                    breadcrumb.setData("rendererPriorityAtExit", MainActivity.rendererPriorityName(detail.rendererPriorityAtExit()));
                    breadcrumb.setLevel(SentryLevel.ERROR);
                    // The breadcrumb is added before captureMessage, so the captured warning
                    // carries it.
                    Sentry.getCurrentScopes().addBreadcrumb(breadcrumb);
                    Sentry.captureMessage("onRenderProcessGone.didCrash", SentryLevel.WARNING, new RendererCrashScope(detail, url, (byte) 12));
                    try {
                        JSObject report = new JSObject();
                        report.put("", "android");
                        report.put("current", url);
                        report.put("date", DateTimeFormatter.ISO_INSTANT.format(Instant.now()));
                        synchronized (MainApp.class) {
                            MainApp.webViewCrashReport = report;
                        }
                    } catch (Exception exception) {
                        Log.e("CapMainActivity", "MainApp.setWebViewCrashReport error ", exception);
                    }

                    // Prefers the package's launch intent; when there is none, an explicit intent
                    // for MainActivity is used.
                    Intent intent = ((MainActivity) owner).getPackageManager().getLaunchIntentForPackage(((MainActivity) owner).getPackageName());

                    if (intent == null) {
                        intent = new Intent(((MainActivity) owner).getApplicationContext(), MainActivity.class);
                    }

                    // Relaunch the app in a fresh task after the renderer crashed.
                    ((MainActivity) owner).startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                    ((MainActivity) owner).finishAndRemoveTask();
                    // true tells the caller the crash was handled by this restart.
                    restarted = true;
                }
                return restarted;
            default:
                // Kinds other than 1 keep the base behaviour.
                return super.onRenderProcessGone(view, detail);
        }
    }

}
