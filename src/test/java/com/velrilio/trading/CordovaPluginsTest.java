package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.getcapacitor.JSObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    static JSONObject args(Object... values) throws Exception {
        JSONArray array = new JSONArray();
        for (Object value : values) array.put(value);
        return new JSONObject().put("args", array);
    }

    @Test
    public void secureStorageKeepsValuesEncrypted() throws Exception {
        Host host = new Host();
        JSObject set = host.call("SecureStorage", "setItem", args("pin", "4711"));
        assertTrue(set.toString(), set.getBoolean("success"));
        JSObject get = host.call("SecureStorage", "getItem", args("pin"));
        assertEquals("4711", get.getJSONObject("data").getString("value"));
        String stored = host.activity.getSharedPreferences("SecureStoragePrefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("4711") || stored.contains("pin"));
    }

    @Test
    public void referrerAnswersStoredReferrer() throws Exception {
        com.telnoto.cordova.plugins.referrer.Referrer.data = "utm_source=test";
        JSObject answer = new Host().call("Referrer", "get", null);
        assertEquals("utm_source=test", answer.getJSONObject("data").getString("value"));
    }
}
