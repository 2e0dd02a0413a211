/*
 * Handles the system back press for an app plugin. When JavaScript listeners exist for backButton,
 * they are notified with whether the web view can go back, and a document backbutton event is
 * fired. Otherwise the web view navigates back on its own when it has history.
 */
package unnamed;

import com.getcapacitor.JSObject;

import com.capacitorjs.plugins.app.AppPlugin;

public final class BackPressHandler extends BackPressBase {
    public final AppPlugin plugin;

    public BackPressHandler(AppPlugin appPlugin, boolean z) {
        super(z);
        this.plugin = appPlugin;
    }

    @Override
    public final void handleOnBackPressed() {
        AppPlugin appPlugin = this.plugin;
        boolean hasListeners = appPlugin.hasListeners("backButton");
        if (hasListeners) {
            JSObject jsObject = new JSObject();
            jsObject.put("canGoBack", appPlugin.bridge.webView.canGoBack());
            appPlugin.notifyListeners("backButton", jsObject, true);
            appPlugin.bridge.triggerJSEvent("backbutton", "document");
        } else if (appPlugin.bridge.webView.canGoBack()) {
            appPlugin.bridge.webView.goBack();
        }
    }
}
