/*
 * Answers every Cordova call, whatever its action or arguments, with the static data string, and
 * reports the action as handled.
 */
package com.telnoto.cordova.plugins.referrer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Referrer extends CordovaPlugin {
    /**
     * Starts empty, so calls made before another class sets it succeed with an empty string.
     */
    public static String data = "";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        callbackContext.success(data);
        return true;
    }
}
