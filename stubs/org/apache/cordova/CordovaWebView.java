// Stand-in for org.apache.cordova.CordovaWebView (Cordova): where plugin results and page scripts go.
package org.apache.cordova;

import android.content.Context;

public interface CordovaWebView {
    Context getContext();

    void loadUrl(String url);

    void sendPluginResult(PluginResult result, String callbackId);
}
