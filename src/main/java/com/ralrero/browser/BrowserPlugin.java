/*
 * A Cordova plugin that handles the "open" action by posting a PluginCallTask, tagged 6, with the
 * call's arguments and callback onto the activity's UI thread. The instance field points at the
 * plugin from pluginInitialize until onDestroy.
 */
package com.ralrero.browser;

import android.util.Log;

import com.ralrero.filedownloader.PluginCallTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class BrowserPlugin extends CordovaPlugin {

    public static CallbackContext callbackContext;
    public BrowserPlugin instance = null;

    @Override
    public boolean execute(String action, CordovaArgs data, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "open":
                cordova.getActivity().runOnUiThread(new PluginCallTask(this, data, callbackContext, 6));
                break;
        }

        // Returns true for every action, so an unrecognised action is reported as handled and no
        // callback is invoked for it here.
        return true;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public final void pluginInitialize() {
        Log.d("BrowserPlugin", "==> initialize");
        instance = this;
    }
}
