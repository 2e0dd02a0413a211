// Stand-in for org.apache.cordova.CordovaArgs (Cordova): typed reads of a call's JSON argument array.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaArgs {
    public final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public Object get(int index) throws JSONException {
        return baseArgs.get(index);
    }

    public boolean isNull(int index) {
        return baseArgs.isNull(index);
    }

    public String getString(int index) throws JSONException {
        return baseArgs.getString(index);
    }

    public boolean getBoolean(int index) throws JSONException {
        return baseArgs.getBoolean(index);
    }

    public int getInt(int index) throws JSONException {
        return baseArgs.getInt(index);
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        return baseArgs.getJSONObject(index);
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        return baseArgs.getJSONArray(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }

    public JSONObject optJSONObject(int index) {
        return baseArgs.optJSONObject(index);
    }
}
