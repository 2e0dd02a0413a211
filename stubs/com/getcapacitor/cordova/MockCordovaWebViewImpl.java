// Stand-in for Capacitor's MockCordovaWebViewImpl: page scripts go to the bridge's WebView, and a
// Cordova plugin's result answers the bridge call saved under its callback id.
package com.getcapacitor.cordova;

import android.content.Context;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class MockCordovaWebViewImpl implements CordovaWebView {
    private final Bridge bridge;

    public MockCordovaWebViewImpl(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Context getContext() {
        return bridge.getContext();
    }

    @Override
    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            bridge.eval(url.substring("javascript:".length()), value -> {});
        } else {
            bridge.executeOnMainThread(() -> bridge.getWebView().loadUrl(url));
        }
    }

    /**
     * Capacitor queues the result for the page through Cordova's message queue. Here it settles
     * the saved bridge call instead: NO_RESULT is ignored, a non-OK status rejects, a JSONObject
     * resolves as it is, and anything else resolves under "value".
     */
    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        PluginCall call = bridge.getSavedCall(callbackId);
        if (call == null || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal()) return;
        if (!result.getKeepCallback()) bridge.releaseCall(callbackId);
        Object message = result.getMessage();
        if (result.getStatus() != PluginResult.Status.OK.ordinal()) {
            call.reject(message != null ? message.toString() : PluginResult.Status.values()[result.getStatus()].name());
        } else if (message instanceof JSONObject) {
            try {
                call.resolve(JSObject.fromJSONObject((JSONObject) message));
            } catch (JSONException e) {
                call.reject(e.getMessage());
            }
        } else if (message != null) {
            JSObject value = new JSObject();
            value.put("value", message);
            call.resolve(value);
        } else {
            call.resolve();
        }
    }
}
