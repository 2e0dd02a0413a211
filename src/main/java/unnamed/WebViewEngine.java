/*
 * Declares what a host needs from a web view. That covers one init call wiring six handlers, URL
 * loading, history navigation, script evaluation, cookie and cache access, pausing, teardown, and
 * the Android View to place in a layout.
 */
package unnamed;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * Abstraction over the web view that displays content.
 */
public interface WebViewEngine {

    void init(ClientCallbacks clientCallbacks, PluginHost pluginHost, ChromeCallbacks chromeCallbacks, NavigationHandler navHandler, SettingsProvider settingsProvider, ErrorHandler errorHandler);

    // Content loading
    void loadUrl(String url, boolean force);

    boolean canGoBack();

    void clearHistory();

    void clearCache();

    String getUrl();

    boolean goBack();

    /**
     * The script's result arrives through the ValueCallback, not as a return value.
     */
    void evaluateJavascript(String js, ValueCallback callback);

    CookieManagerWrapper getCookieManager();

    void setPaused(boolean paused);

    void destroy();

    View getView();
}
