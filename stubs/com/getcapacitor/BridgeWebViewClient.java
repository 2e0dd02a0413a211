// Stand-in for Capacitor's BridgeWebViewClient: the bridge WebView's client, which tells the
// bridge's WebViewListeners that the renderer is gone (handled when any of them handles it).
package com.getcapacitor;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only renderer loss is handled, while Capacitor's client also serves the app's local assets.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final Bridge bridge;

    public BridgeWebViewClient(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean handled = false;
        for (WebViewListener listener : bridge.getWebViewListeners()) {
            handled |= listener.onRenderProcessGone(view, detail);
        }
        return handled;
    }
}
