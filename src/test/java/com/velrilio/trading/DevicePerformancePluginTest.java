package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import com.getcapacitor.JSObject;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevicePerformancePluginTest {

    @Test
    public void fetchGradesBatteryAndListenerHearsPowerSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 8);
        Host host = new Host();

        JSObject fetched = host.call("DevicePerformance", "fetchPerformanceData", null);
        assertTrue(fetched.toString(), fetched.getBoolean("success"));
        JSONObject data = fetched.getJSONObject("data");
        assertEquals("critical", data.getString("condition"));
        assertEquals("[\"battery\"]", data.getJSONArray("constraints").toString());
        assertEquals("appData", data.getString("from"));
        assertTrue(data.has("score"));

        String listener = host.send("DevicePerformance", "addListener", new JSONObject().put("eventName", "performanceChanged"));
        host.await(null, 300);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        JSONObject event = null;
        long end = System.currentTimeMillis() + 5000;
        while (event == null && System.currentTimeMillis() < end) {
            for (JSObject response : host.await(listener, 200)) {
                JSONObject d = response.optJSONObject("data");
                if (listener.equals(response.getString("callbackId")) && d != null && "PowerReceiver".equals(d.optString("from"))) {
                    event = d;
                }
            }
        }
        assertTrue("no performanceChanged from the receiver", event != null);
        assertEquals("limited", event.getString("condition"));
        assertEquals("[\"powerSave\"]", event.getJSONArray("constraints").toString());
    }
}
