package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    private BridgeActivity activity;
    private BridgeCalls calls;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        calls = new BridgeCalls(activity.getBridge());
    }

    @Test
    public void secureStorageKeepsValuesEncrypted() throws Exception {
        JSObject set = calls.call("SecureStorage", "setItem", BridgeCalls.args("pin", "4711"));
        assertTrue(set.toString(), set.getBoolean("success"));
        JSObject get = calls.call("SecureStorage", "getItem", BridgeCalls.args("pin"));
        assertEquals("4711", get.getJSObject("data").getString("value"));
        String stored = activity.getSharedPreferences("SecureStoragePrefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("4711") || stored.contains("pin"));
    }

    @Test
    public void referrerAnswersStoredReferrer() throws Exception {
        com.telnoto.cordova.plugins.referrer.Referrer.data = "utm_source=test";
        JSObject answer = calls.call("Referrer", "get", new JSObject());
        assertEquals("utm_source=test", answer.getJSObject("data").getString("value"));
    }
}
