/*
 * Converts between JSON or plugin data and platform types. parseLocation builds an
 * android.location.Location from a JSONObject, and resultToMap turns a profiling result into a
 * JSObject with session id and status.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.location.Location;
import android.os.Build;

import com.tortazo.threatmetrix.TMXProfilingHandle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TmxMappers {
    public static final Location parseLocation(JSONObject json) {
        // optDouble returns NaN for a missing or non-numeric key, so each NaN check below treats
        // that field as absent.
        double latitude = json.optDouble("latitude");
        double longitude = json.optDouble("longitude");
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            Location location = new Location("tmx_capacitor_plugin_manual");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            double accuracy = json.optDouble("accuracy");
            if (!Double.isNaN(accuracy)) {
                location.setAccuracy((float) accuracy);
            }
            double altitude = json.optDouble("altitude");
            if (!Double.isNaN(altitude)) {
                location.setAltitude(altitude);
            }
            double verticalAccuracy = json.optDouble("verticalAccuracy");
            if (!Double.isNaN(verticalAccuracy)) {
                location.setVerticalAccuracyMeters((float) verticalAccuracy);
            }
            // The mock flag is set only when isFromMockProvider is true and the device runs API
            // level S or later, where Location.setMock exists.
            if (!json.optBoolean("isFromMockProvider")) {
                return location;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return location;
            }
            location.setMock(true);
            return location;
        }
        // A missing latitude or longitude fails with a JSONException, even though the method
        // declares no checked exception.
        throw sneakyThrow(new JSONException("Expected a valid location object, received one without lat/lng"));
    }

    public static final JSObject resultToMap(TMXProfilingHandle.Result result) {
        JSObject jsObject = new JSObject();
        String sessionID = result.getSessionID();
        // A null session id becomes an empty string, so sessionId is always present; status is the
        // enum constant's name.
        if (sessionID != null) {
            jsObject.put("sessionId", sessionID);
            jsObject.put("status", result.getStatus().name());
            return jsObject;
        } else {
            jsObject.put("sessionId", "");
            jsObject.put("status", result.getStatus().name());
            return jsObject;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
