// Stand-in for Capacitor's Plugin: the base of every plugin (bridge, context, config, listeners, permissions,
// activity results, lifecycle hooks). A request for permissions not granted shows the system's prompt; its answer
// goes to the request's callback.
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Plugin {

    private static final AtomicInteger nextRequestCode = new AtomicInteger(0x4C00);

    protected Bridge bridge;
    protected PluginHandle handle;

    private final Map<String, List<PluginCall>> eventListeners = new ConcurrentHashMap<>();
    private final Map<String, List<JSObject>> retainedEventArguments = new ConcurrentHashMap<>();
    private final Map<Integer, Object[]> pendingActivityResults = new ConcurrentHashMap<>();
    private final Set<String> requestedAliases = new HashSet<>();

    public Plugin() {}

    public void load() {}

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return this.bridge;
    }

    public void setPluginHandle(PluginHandle pluginHandle) {
        this.handle = pluginHandle;
    }

    public PluginHandle getPluginHandle() {
        return this.handle;
    }

    public String getAppId() {
        return getContext().getPackageName();
    }

    public Context getContext() {
        return this.bridge.getContext();
    }

    public AppCompatActivity getActivity() {
        return this.bridge.getActivity();
    }

    public PluginConfig getConfig() {
        return bridge.getConfig().getPluginConfiguration(handle.getId());
    }

    public Object getConfigValue(String key) {
        return getConfig().getConfigJSON().opt(key);
    }

    protected String getLogTag(String... subTags) {
        StringBuilder tag = new StringBuilder("Capacitor/").append(getClass().getSimpleName());
        for (String subTag : subTags) {
            tag.append('/').append(subTag);
        }
        return tag.toString();
    }

    protected String getLogTag() {
        return getLogTag(new String[0]);
    }

    // Listeners

    private void addEventListener(String eventName, PluginCall call) {
        eventListeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(call);
        List<JSObject> retained = retainedEventArguments.remove(eventName);
        if (retained != null) {
            for (JSObject data : retained) {
                notifyListeners(eventName, data);
            }
        }
    }

    private void removeEventListener(String eventName, PluginCall call) {
        List<PluginCall> listeners = eventListeners.get(eventName);
        if (listeners != null) {
            listeners.remove(call);
        }
    }

    protected void notifyListeners(String eventName, JSObject data, boolean retainUntilConsumed) {
        List<PluginCall> listeners = eventListeners.get(eventName);
        if (listeners == null || listeners.isEmpty()) {
            if (retainUntilConsumed) {
                retainedEventArguments.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(data);
            }
            return;
        }
        for (PluginCall call : listeners) {
            call.resolve(data);
        }
    }

    protected void notifyListeners(String eventName, JSObject data) {
        notifyListeners(eventName, data, false);
    }

    protected boolean hasListeners(String eventName) {
        List<PluginCall> listeners = eventListeners.get(eventName);
        return listeners != null && !listeners.isEmpty();
    }

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void addListener(PluginCall call) {
        String eventName = call.getString("eventName");
        call.setKeepAlive(true);
        addEventListener(eventName, call);
    }

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void removeListener(PluginCall call) {
        String eventName = call.getString("eventName");
        PluginCall savedCall = bridge.getSavedCall(call.getString("callbackId"));
        if (savedCall != null) {
            removeEventListener(eventName, savedCall);
            bridge.releaseCall(savedCall);
        }
    }

    @PluginMethod
    public void removeAllListeners(PluginCall call) {
        eventListeners.clear();
        call.resolve();
    }

    // Permissions

    private Map<String, String[]> permissionAliases() {
        Map<String, String[]> aliases = new LinkedHashMap<>();
        CapacitorPlugin annotation = handle.getPluginAnnotation();
        if (annotation != null) {
            for (Permission perm : annotation.permissions()) {
                aliases.put(perm.alias(), perm.strings());
            }
        }
        return aliases;
    }

    public boolean isPermissionDeclared(String alias) {
        return permissionAliases().containsKey(alias);
    }

    /**
     * This never returns PROMPT_WITH_RATIONALE, and it gives DENIED only for aliases this instance
     * has requested. Capacitor also checks the system's rationale flag and keeps the requested
     * aliases in shared preferences across launches.
     */
    public PermissionState getPermissionState(String alias) {
        String[] permissions = permissionAliases().get(alias);
        if (permissions == null) {
            return null;
        }
        for (String permission : permissions) {
            if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                synchronized (requestedAliases) {
                    return requestedAliases.contains(alias) ? PermissionState.DENIED : PermissionState.PROMPT;
                }
            }
        }
        return PermissionState.GRANTED;
    }

    public Map<String, PermissionState> getPermissionStates() {
        Map<String, PermissionState> states = new HashMap<>();
        for (String alias : permissionAliases().keySet()) {
            states.put(alias, getPermissionState(alias));
        }
        return states;
    }

    @PluginMethod
    public void checkPermissions(PluginCall call) {
        Map<String, PermissionState> permissionsResult = getPermissionStates();
        if (permissionsResult.isEmpty()) {
            call.resolve();
        } else {
            JSObject permissionsResultJSON = new JSObject();
            for (Map.Entry<String, PermissionState> entry : permissionsResult.entrySet()) {
                permissionsResultJSON.put(entry.getKey(), entry.getValue().toString());
            }
            call.resolve(permissionsResultJSON);
        }
    }

    @PluginMethod
    public void requestPermissions(PluginCall call) {
        // This always requests every declared alias. Capacitor's version limits the request to the
        // aliases listed in the call's "permissions" option when that option is given.
        requestPermissionForAliases(permissionAliases().keySet().toArray(new String[0]), call, "checkPermissions");
    }

    protected void requestAllPermissions(PluginCall call, String callbackName) {
        requestPermissionForAliases(permissionAliases().keySet().toArray(new String[0]), call, callbackName);
    }

    protected void requestPermissionForAlias(String alias, PluginCall call, String callbackName) {
        requestPermissionForAliases(new String[] { alias }, call, callbackName);
    }

    protected void requestPermissionForAliases(String[] aliases, PluginCall call, String callbackName) {
        List<String> ungranted = new ArrayList<>();
        synchronized (requestedAliases) {
            for (String alias : aliases) {
                requestedAliases.add(alias);
                for (String permission : permissionAliases().getOrDefault(alias, new String[0])) {
                    if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        ungranted.add(permission);
                    }
                }
            }
        }
        if (ungranted.isEmpty()) {
            invokeCallback(callbackName, new Object[] { call });
            return;
        }
        // The system prompt, as the bridge's permission launcher shows it; its answer calls the callback.
        getActivity().runOnUiThread(() -> {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = getActivity().registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                launcher[0].unregister();
                invokeCallback(callbackName, new Object[] { call });
            });
            launcher[0].launch(ungranted.toArray(new String[0]));
        });
    }

    // Activity results

    protected void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        // Request codes come from one counter shared by all plugins, and the result comes back
        // through deliverActivityResult. Capacitor instead launches through the
        // ActivityResultLaunchers it registers for @ActivityCallback methods when the plugin
        // loads.
        int requestCode = nextRequestCode.getAndIncrement();
        pendingActivityResults.put(requestCode, new Object[] { call, callbackName });
        getActivity().startActivityForResult(intent, requestCode);
    }

    boolean deliverActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] pending = pendingActivityResults.remove(requestCode);
        if (pending == null) {
            return false;
        }
        invokeCallback((String) pending[1], new Object[] { pending[0], new ActivityResult(resultCode, data) });
        return true;
    }

    private void invokeCallback(String callbackName, Object[] args) {
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(callbackName) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(this, args);
                    } catch (ReflectiveOperationException ex) {
                        Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                        ((PluginCall) args[0]).reject(String.valueOf(cause.getMessage()));
                    }
                    return;
                }
            }
        }
        ((PluginCall) args[0]).reject("No callback method " + callbackName + " found");
    }

    // Saved call

    @Deprecated
    protected PluginCall savedLastCall;

    @Deprecated
    public void saveCall(PluginCall lastCall) {
        this.savedLastCall = lastCall;
    }

    @Deprecated
    public PluginCall getSavedCall() {
        return this.savedLastCall;
    }

    @Deprecated
    public void freeSavedCall() {
        this.savedLastCall = null;
    }

    // Lifecycle hooks

    protected void handleOnNewIntent(Intent intent) {}

    protected void handleOnConfigurationChanged(Configuration newConfig) {}

    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * This always returns null. Capacitor's version returns a bundle holding the options of the
     * plugin's saved call, when there is one.
     */
    protected Bundle saveInstanceState() {
        return null;
    }

    protected void restoreState(Bundle state) {}

    protected void handleOnStart() {}

    protected void handleOnRestart() {}

    protected void handleOnResume() {}

    protected void handleOnPause() {}

    protected void handleOnStop() {}

    protected void handleOnDestroy() {}
}
