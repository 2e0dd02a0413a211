// Stand-in for Capacitor's MessageHandler: takes the web layer's messages, routes them to plugins, sends back responses.
package com.getcapacitor;

import android.util.Log;
import android.webkit.JavascriptInterface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageHandler {

    /** Receives each response that the real bridge would hand to window.Capacitor.fromNative. */
    public interface ResponseListener {
        void onResponse(JSObject response);
    }

    private final Bridge bridge;
    private final List<ResponseListener> responseListeners = new CopyOnWriteArrayList<>();

    public MessageHandler(Bridge bridge) {
        this.bridge = bridge;
    }

    public void addResponseListener(ResponseListener listener) {
        responseListeners.add(listener);
    }

    public void removeResponseListener(ResponseListener listener) {
        responseListeners.remove(listener);
    }

    /**
     * The one entry point for calls from the web layer: {"callbackId","pluginId","methodName","options"}.
     */
    @JavascriptInterface
    public void postMessage(String jsonStr) {
        try {
            JSObject postData = new JSObject(jsonStr);
            // Every message is taken as a plugin call, while Capacitor also reads a type field and
            // sends Cordova calls and script errors elsewhere.
            String callbackId = postData.getString("callbackId");
            String pluginId = postData.getString("pluginId");
            String methodName = postData.getString("methodName");
            JSObject methodData = postData.getJSObject("options", new JSObject());
            PluginCall call = new PluginCall(this, pluginId, callbackId, methodName, methodData);
            bridge.callPluginMethod(pluginId, methodName, call);
        } catch (Exception ex) {
            Log.e("Capacitor", "Post message error:", ex);
        }
    }

    public void sendResponseMessage(PluginCall call, PluginResult successResult, PluginResult errorResult) {
        JSObject data = new JSObject();
        data.put("save", call.isKeepAlive());
        data.put("callbackId", call.getCallbackId());
        data.put("pluginId", call.getPluginId());
        data.put("methodName", call.getMethodName());
        if (errorResult != null) {
            data.put("success", false);
            data.put("error", errorResult.getWrappedResult());
        } else {
            data.put("success", true);
            if (successResult != null) {
                data.put("data", successResult.getWrappedResult());
            }
        }
        if (!PluginCall.CALLBACK_ID_DANGLING.equals(call.getCallbackId())) {
            // Nothing is evaluated in the WebView, so the page's callbacks never run and only
            // these listeners see the response.
            for (ResponseListener listener : responseListeners) {
                listener.onResponse(data);
            }
        }
    }
}
