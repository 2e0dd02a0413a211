/*
 * Checks the DevicePerformance plugin through Host. A direct fetchPerformanceData call must grade
 * a low battery, and a performanceChanged listener must report later power-save and thermal
 * changes. Device state is set on Robolectric shadows of BatteryManager and PowerManager. Listener
 * events are found by event, which matches the from field of their data so that events from
 * another source are passed over.
 */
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
        // A capacity of 8 is expected to grade as critical, with battery as the only constraint
        // and appData named as the source.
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
        // With a null callbackId, await never stops early, so this pumps the main looper for the
        // full 300 ms and lets addListener register before the broadcast below.
        host.await(null, 300);
        // Battery goes back up to 80 before power save turns on, so the event is expected to list
        // powerSave alone rather than battery as well.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        JSONObject event = event(host, listener, "PowerReceiver");
        assertEquals("limited", event.getString("condition"));
        assertEquals("[\"powerSave\"]", event.getJSONArray("constraints").toString());
    }

    @Test
    public void listenerHearsTheThermalStatus() throws Exception {
        Host host = new Host();
        String listener = host.send("DevicePerformance", "addListener", new JSONObject().put("eventName", "performanceChanged"));
        host.await(null, 300);
        // Only the thermal status changes here; the expected event names ThermalListener as its
        // source and grades a severe status as critical.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class)).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        JSONObject event = event(host, listener, "ThermalListener");
        assertEquals("critical", event.getString("condition"));
        assertEquals("[\"thermal\"]", event.getJSONArray("constraints").toString());
    }

    /** The listener's first performanceChanged sent [from] that source, within 5 s. */
    private static JSONObject event(Host host, String listener, String from) throws Exception {
        // Polls in 200 ms slices until a 5 s deadline and checks every response seen, so replies
        // to other calls or events from other sources are skipped instead of failing the test.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (JSObject response : host.await(listener, 200)) {
                JSONObject d = response.optJSONObject("data");
                if (listener.equals(response.getString("callbackId")) && d != null && from.equals(d.optString("from"))) {
                    return d;
                }
            }
        }
        throw new AssertionError("no performanceChanged from " + from);
    }
}
