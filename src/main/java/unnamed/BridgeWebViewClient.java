package unnamed;

import com.getcapacitor.JSObject;

import android.content.Intent;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.velrilio.trading.MainActivity;
import com.velrilio.trading.MainApp;
import com.getcapacitor.plugin.SystemBars;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

public final class BridgeWebViewClient extends WebViewListener {
    public final byte kind;
    public final Object owner;

    public BridgeWebViewClient(Object owner, byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (kind) {
            case 2:
                ((SystemBars) owner).bridge.webView
                        .evaluateJavascript("function capacitorSystemBarsCheckMetaViewport() {\n    const meta = document.querySelectorAll(\"meta[name=viewport]\");\n    if (meta.length == 0) {\n        return false;\n    }\n    // get the last found meta viewport tag\n    const metaContent = meta[meta.length - 1].content;\n    return metaContent.includes(\"viewport-fit=cover\");\n}\ncapacitorSystemBarsCheckMetaViewport();\n",
                        new ViewportCheckCallback(this));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        byte kind = this.kind;
        boolean restarted = false;
        switch (kind) {
            case 0:
                {
                    CapacitorUpdaterPlugin plugin = (CapacitorUpdaterPlugin) owner;
                    CapacitorUpdaterPlugin.q0(plugin, CapacitorUpdaterPlugin.k0(plugin, detail));
                    return false;
                }
            case 1:
                if (detail != null && detail.didCrash()) {
                    String url;
                    if (view.getUrl() != null) {
                        url = view.getUrl();
                    } else {
                        url = "null";
                    }
                    io.sentry.e breadcrumb = new io.sentry.e();
                    breadcrumb.g = "";
                    breadcrumb.d = "onRenderProcessGone";
                    breadcrumb.c(url, "url");
                    breadcrumb.c(MainActivity.rendererPriorityName(detail.rendererPriorityAtExit()), "rendererPriorityAtExit");
                    breadcrumb.i = SentryLevel.ERROR;
                    Sentry.d().b(breadcrumb);
                    Sentry.captureMessage("onRenderProcessGone.didCrash", SentryLevel.WARNING, new TaggedCallback(detail, url, (byte) 12));
                    try {
                        JSObject report = new JSObject();
                        report.put("", "android");
                        report.put("current", url);
                        report.put("date", DateTimeFormatter.ISO_INSTANT.format(Instant.now()));
                        JSObject previousReport = MainApp.webViewCrashReport;
                        synchronized (MainApp.class) {
                            MainApp.webViewCrashReport = report;
                        }
                    } catch (Exception exception) {
                        Log.e("CapMainActivity", "MainApp.setWebViewCrashReport error ", exception);
                    }

                    Intent intent = ((MainActivity) owner).getPackageManager().getLaunchIntentForPackage(((MainActivity) owner).getPackageName());

                    if (intent == null) {
                        intent = new Intent(((MainActivity) owner).getApplicationContext(), MainActivity.class);
                    }

                    // Relaunch the app in a fresh task after the renderer crashed.
                    ((MainActivity) owner).startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                    ((MainActivity) owner).finishAndRemoveTask();
                    restarted = true;
                }
                return restarted;
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }

}
