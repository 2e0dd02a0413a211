/*
 * A WebView client whose behaviour is picked by a kind byte, with an untyped owner whose type
 * depends on that kind. For kind 2 the owner is a SystemBars plugin: after each page load, a
 * script checks whether the last viewport meta tag contains viewport-fit=cover, and the answer
 * goes to a callback. For kind 0 the owner is the updater plugin and is told when the render
 * process dies. Other kinds fall back to the default listener behaviour.
 */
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
        // Only kind 2 reacts to page load, and the owner cast holds only when it was built with a
        // SystemBars instance.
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
                    // The updater plugin receives the crash detail; returning false tells the
                    // WebView the crash was not handled, so Android then ends the app process.
                    CapacitorUpdaterPlugin.q0(plugin, CapacitorUpdaterPlugin.k0(plugin, detail));
                    return false;
                }
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }

}
