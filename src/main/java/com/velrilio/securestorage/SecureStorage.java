/*
 * A Cordova plugin that stores string values by key in EncryptedSharedPreferences, with an
 * in-memory cache in front. getItem and setItem calls become StorageJob entries on pendingCalls,
 * and a StorageJobRunner is submitted to Cordova's thread pool for each job queued. getValue and
 * setValue are synchronized on the plugin, so the cache and the file stay in step.
 * pluginInitialize must run first to open prefs. Errors go to the caller's callback, or to the web
 * console through a PluginTask when there is no callback.
 */
package com.velrilio.securestorage;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;
import androidx.security.crypto.MasterKeys;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import com.velrilio.google.PluginTask;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

import storage.StorageJob;

public class SecureStorage extends CordovaPlugin {

    public EncryptedSharedPreferences prefs;
    /**
     * Maps each key to its value. getValue fills it on a read miss, and setValue fills it only
     * after a successful commit, so it never holds a value that a failed commit rejected.
     */
    public final HashMap cache = new HashMap();
    public final AtomicReference activeInstance = new AtomicReference<>();
    public final ConcurrentLinkedQueue pendingCalls = new ConcurrentLinkedQueue<>();

    public final void reportError(Serializable error, org.apache.cordova.CallbackContext callFrom) {
        String errorMsg = error.toString();
        Log.e("SecureStorage", errorMsg);
        if (callFrom != null) {
            callFrom.error(errorMsg);
            return;
        }
        // Without a callback, the error reaches the web console only while the plugin is between
        // pluginInitialize and onDestroy.
        if (activeInstance.get() != null) {
            // Backslashes are escaped first so the later escapes are not doubled. Quotes and line
            // breaks follow, so the message stays inside the JavaScript string literal built
            // below.
            errorMsg = errorMsg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                    .replace("%22", "\\%22");

            String js = "console.error(\"SecureStorage[native]: " + errorMsg + "\")";
            cordova.getActivity().runOnUiThread(new PluginTask(26, this, js));
        }
    }

    // action: 1 = set, 2 = get
    public final void enqueueAction(CordovaArgs args, org.apache.cordova.CallbackContext callFrom, int action) {
        try {
            String key = args.baseArgs.getString(0);
            String value = null;

            if (action == 1)
                value = args.baseArgs.getString(1);
            // For a get, value stays null. A missing argument throws before this line, and the
            // error is reported to the caller without queuing a job.
            pendingCalls.add(new StorageJob(action, key, value, callFrom));
        } catch (Exception e) {
            reportError(e, callFrom);
            return;
        }
        // Reached only after a job was queued, because a failed argument read returns above
        // without submitting a runner.
        cordova.getThreadPool().execute(new StorageJobRunner(this, 8));
    }

    public final synchronized String getValue(StorageJob getValueJob) {
        // A cache hit skips the encrypted read. A key missing from both the cache and prefs
        // returns null and is not cached, so later reads check prefs again.
        String res = (String) cache.get(getValueJob.key);
        if (res != null)
            return res;
        res = prefs.getString(getValueJob.key, null);
        if (res != null)
            cache.put(getValueJob.key, res);
        return res;
    }

    public final synchronized boolean setValue(StorageJob setValueJob) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(setValueJob.key, setValueJob.value);
        // commit writes synchronously and returns false on failure, in which case the cache keeps
        // its previous value for the key.
        boolean saved = editor.commit();
        if (saved)
            cache.put(setValueJob.key, setValueJob.value);
        return saved;
    }

    @Override
    public boolean execute(String action, CordovaArgs args, org.apache.cordova.CallbackContext callbackContext) {
        Log.d("SecureStorage", " execute.action = " + action);
        switch (action) {
            case "getItem":
                enqueueAction(args, callbackContext, 2);
                break;
            case "setItem":
                enqueueAction(args, callbackContext, 1);
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        activeInstance.set(null);
        super.onDestroy();
    }

    @Override
    public final void pluginInitialize() {
        Log.d("SecureStorage", "==> initialize");

        activeInstance.set(this);

        try {
            prefs = EncryptedSharedPreferences.create("SecureStoragePrefs",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    cordova.getContext(),
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // The stored file could not be opened: wipe it and try once more
            try {
                // Clears the plain SharedPreferences file of the same name, dropping every stored
                // entry, before the second create.
                SharedPreferences.Editor editor = cordova.getContext().getSharedPreferences("SecureStoragePrefs", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                prefs = EncryptedSharedPreferences.create("SecureStoragePrefs",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        cordova.getContext(),
                        PrefKeyEncryptionScheme.AES256_SIV,
                        PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e2) {
                // If the retry also fails, prefs is left unassigned and both exceptions are
                // reported together through the console path of reportError.
                reportError("Initial: " + e + " | Retry: " + e2, null);
            }
        }
    }
}
