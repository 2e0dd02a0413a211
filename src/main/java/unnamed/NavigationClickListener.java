/*
 * Click handler for the in-app browser window's controls, chosen by the action byte: 0 steps the
 * WebView back, 1 steps it forward, and any other value closes the owner window.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class NavigationClickListener implements View.OnClickListener {
    public final byte action;
    public final InAppBrowserWindow owner;

    public NavigationClickListener(InAppBrowserWindow inAppBrowserWindow, byte b) {
        this.action = b;
        this.owner = inAppBrowserWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WebView webView = this.owner.webView;
                // A click that arrives while the window has no WebView does nothing.
                if (webView != null) {
                    webView.goBack();
                    return;
                }
                return;
            case 1:
                WebView webView2 = this.owner.webView;
                if (webView2 != null) {
                    webView2.goForward();
                    return;
                }
                return;
            default:
                this.owner.close();
                return;
        }
    }
}
