// Stand-in for Capacitor's Bridge: holds the plugins, runs their methods on a plugin thread, fans out activity events.
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import com.getcapacitor.cordova.MockCordovaInterfaceImpl;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginManager;
import org.json.JSONArray;

public class Bridge {

    private static final String TAG = "Capacitor";

    private final AppCompatActivity context;
    private final WebView webView;
    private final CapConfig config;
    private final MessageHandler msgHandler;
    private final HandlerThread handlerThread = new HandlerThread("CapacitorPlugins");
    private final Handler taskHandler;
    private final Map<String, PluginHandle> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCall> savedCalls = new HashMap<>();
    private List<WebViewListener> webViewListeners = new ArrayList<>();
    private MockCordovaInterfaceImpl cordovaInterface;
    private PluginManager cordovaPluginManager;

    private Bridge(AppCompatActivity context, CapConfig config, List<Class<? extends Plugin>> initialPlugins) {
        this.context = context;
        this.config = config != null ? config : CapConfig.loadDefault(context);
        // This WebView is never shown and never loads a page, unlike Capacitor, whose bridge loads
        // the app's start URL into the activity's WebView.
        this.webView = new WebView(context);
        webView.setWebViewClient(new BridgeWebViewClient(this));
        this.msgHandler = new MessageHandler(this);
        handlerThread.start();
        taskHandler = new Handler(handlerThread.getLooper());
        for (Class<? extends Plugin> pluginClass : initialPlugins) {
            registerPlugin(pluginClass);
        }
        // Cordova plugins named in res/xml/config.xml are reached by service name, like Capacitor ones.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(context);
        cordovaInterface = new MockCordovaInterfaceImpl(context);
        cordovaPluginManager = new PluginManager(new MockCordovaWebViewImpl(this), cordovaInterface, parser.getPluginEntries());
    }

    public Context getContext() {
        return context;
    }

    public AppCompatActivity getActivity() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    public CapConfig getConfig() {
        return config;
    }

    public MessageHandler getMessageHandler() {
        return msgHandler;
    }

    public MockCordovaInterfaceImpl getCordovaInterface() {
        return cordovaInterface;
    }

    public List<WebViewListener> getWebViewListeners() {
        return webViewListeners;
    }

    public void setWebViewListeners(List<WebViewListener> webViewListeners) {
        this.webViewListeners = webViewListeners;
    }

    public void addWebViewListener(WebViewListener webViewListener) {
        webViewListeners.add(webViewListener);
    }

    public void removeWebViewListener(WebViewListener webViewListener) {
        webViewListeners.remove(webViewListener);
    }

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        try {
            PluginHandle handle = new PluginHandle(this, pluginClass);
            plugins.put(handle.getId(), handle);
            handle.load();
        } catch (PluginLoadException ex) {
            Log.e(TAG, "NativePlugin " + pluginClass.getName() + " failed to load", ex);
        }
    }

    public PluginHandle getPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    public Collection<PluginHandle> getPlugins() {
        return plugins.values();
    }

    public void callPluginMethod(String pluginId, final String methodName, final PluginCall call) {
        final PluginHandle plugin = getPlugin(pluginId);
        // Cordova services are reached here when no Capacitor plugin has the id, unlike Capacitor,
        // whose MessageHandler routes Cordova calls by the message's type field.
        if (plugin == null && cordovaPluginManager.hasService(pluginId)) {
            // A Cordova call's arguments are the options' "args" array, or the options as the one argument.
            JSONArray args = call.getData().has("args") ? call.getData().optJSONArray("args") : new JSONArray().put(call.getData());
            saveCall(call);
            taskHandler.post(() -> cordovaPluginManager.exec(pluginId, methodName, call.getCallbackId(), String.valueOf(args)));
            return;
        }
        if (plugin == null) {
            Log.e(TAG, "unable to find plugin : " + pluginId);
            call.errorCallback("unable to find plugin : " + pluginId);
            return;
        }
        taskHandler.post(() -> {
            try {
                plugin.invoke(methodName, call);
                if (call.isKeepAlive()) {
                    saveCall(call);
                }
            } catch (PluginLoadException | InvalidPluginMethodException ex) {
                Log.e(TAG, "Unable to execute plugin method", ex);
                call.errorCallback(ex.getMessage());
            } catch (Exception ex) {
                Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                Log.e(TAG, "Serious error executing plugin", cause);
                call.errorCallback(String.valueOf(cause.getMessage()));
            }
        });
    }

    public void execute(Runnable runnable) {
        taskHandler.post(runnable);
    }

    public void executeOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void eval(final String js, final ValueCallback<String> callback) {
        executeOnMainThread(() -> webView.evaluateJavascript(js, callback));
    }

    public void triggerJSEvent(final String eventName, final String target) {
        eval("window.Capacitor.triggerEvent(\"" + eventName + "\", \"" + target + "\")", s -> {});
    }

    public void saveCall(PluginCall call) {
        savedCalls.put(call.getCallbackId(), call);
    }

    public PluginCall getSavedCall(String callbackId) {
        return callbackId == null ? null : savedCalls.get(callbackId);
    }

    public void releaseCall(PluginCall call) {
        releaseCall(call.getCallbackId());
    }

    public void releaseCall(String callbackId) {
        savedCalls.remove(callbackId);
    }

    private List<Plugin> instances() {
        List<Plugin> list = new ArrayList<>();
        for (PluginHandle handle : plugins.values()) {
            if (handle.getInstance() != null) {
                list.add(handle.getInstance());
            }
        }
        return list;
    }

    public void onRestart() {
        for (Plugin plugin : instances()) plugin.handleOnRestart();
    }

    public void onStart() {
        for (Plugin plugin : instances()) plugin.handleOnStart();
        cordovaPluginManager.onStart();
    }

    public void onResume() {
        for (Plugin plugin : instances()) plugin.handleOnResume();
        cordovaPluginManager.onResume(false);
    }

    public void onPause() {
        for (Plugin plugin : instances()) plugin.handleOnPause();
        cordovaPluginManager.onPause(false);
    }

    public void onStop() {
        for (Plugin plugin : instances()) plugin.handleOnStop();
        cordovaPluginManager.onStop();
    }

    public void onDestroy() {
        for (Plugin plugin : instances()) plugin.handleOnDestroy();
        cordovaPluginManager.onDestroy();
        handlerThread.quitSafely();
    }

    public void onNewIntent(Intent intent) {
        for (Plugin plugin : instances()) plugin.handleOnNewIntent(intent);
        cordovaPluginManager.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (Plugin plugin : instances()) plugin.handleOnConfigurationChanged(newConfig);
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (cordovaInterface.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        for (Plugin plugin : instances()) {
            if (plugin.deliverActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        for (Plugin plugin : instances()) plugin.handleOnActivityResult(requestCode, resultCode, data);
        return false;
    }

    public static class Builder {

        private final AppCompatActivity activity;
        private final List<Class<? extends Plugin>> plugins = new ArrayList<>();
        private CapConfig config;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setConfig(CapConfig config) {
            this.config = config;
            return this;
        }

        public Builder addPlugin(Class<? extends Plugin> plugin) {
            this.plugins.add(plugin);
            return this;
        }

        public Builder addPlugins(List<Class<? extends Plugin>> plugins) {
            for (Class<? extends Plugin> cls : plugins) {
                this.addPlugin(cls);
            }
            return this;
        }

        public Bridge create() {
            return new Bridge(activity, config, plugins);
        }
    }
}
