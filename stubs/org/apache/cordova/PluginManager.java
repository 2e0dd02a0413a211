// Stand-in for org.apache.cordova.PluginManager (Cordova): makes each plugin on first use by its
// service name and hands it a call's action, arguments and callback.
package org.apache.cordova;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, String> entries;
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, Map<String, String> entries) {
        this.webView = webView;
        this.cordova = cordova;
        this.entries = entries;
    }

    public boolean hasService(String service) {
        return entries.containsKey(service);
    }

    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && entries.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(entries.get(service)).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot create plugin " + service, e);
                return null;
            }
            plugin.privateInitialize(service, cordova, webView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception from plugin", e);
            callbackContext.error(e.getMessage());
        }
    }

    private synchronized List<CordovaPlugin> created() {
        return new ArrayList<>(plugins.values());
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : created()) plugin.onPause(multitasking);
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : created()) plugin.onResume(multitasking);
    }

    public void onStart() {
        for (CordovaPlugin plugin : created()) plugin.onStart();
    }

    public void onStop() {
        for (CordovaPlugin plugin : created()) plugin.onStop();
    }

    public void onNewIntent(Intent intent) {
        for (CordovaPlugin plugin : created()) plugin.onNewIntent(intent);
    }

    public void onReset() {
        for (CordovaPlugin plugin : created()) plugin.onReset();
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : created()) plugin.onDestroy();
    }
}
