/*
 * Converts JSON data from the Cordova plugin into Android types. toGenericLocation builds a
 * Location that requires latitude and longitude and copies accuracy, altitude, vertical accuracy
 * and the mock flag only when they are present. toStringList turns a JSON array into a list of
 * strings. Both methods are static and keep no state.
 */
package com.tortazo.threatmetrix.cordova;

import android.location.Location;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MappingUtils {

    public MappingUtils() {}

    /**
     * Map JSONObject to Location
     * @param locationData containing latitude and longitude with optional accuracy, altitude, verticalAccuracy and isFromMockProvider.
     * @return                  Android Location object
     */
    public static Location toGenericLocation(JSONObject locationData) throws JSONException {
        Double latitude = locationData.optDouble("latitude");
        Double longitude = locationData.optDouble("longitude");
        // optDouble returns NaN when a key is missing or cannot be read as a number, so NaN marks
        // an absent coordinate; for example, {"latitude":1} throws.
        if (latitude.isNaN() || longitude.isNaN()) {
            throw new JSONException("Excepted a valid location object, recived one without lat/lng");
        }
        Location location = new Location("tmx_cordova_plugin_manual");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Each optional field uses the same NaN test, so a missing value leaves that Location
        // property unset.
        Double accuracy = locationData.optDouble("accuracy");
        if (!accuracy.isNaN()) {
            location.setAccuracy(accuracy.floatValue());
        }
        Double altitude = locationData.optDouble("altitude");
        if (!altitude.isNaN()) {
            location.setAltitude(altitude.floatValue());
        }
        Double verticalAccuracy = locationData.optDouble("verticalAccuracy");
        if (!verticalAccuracy.isNaN()) {
            location.setVerticalAccuracyMeters(verticalAccuracy.floatValue());
        }

        // optBoolean gives false for a missing key, and setMock exists only from API level S, so
        // older devices ignore the flag.
        boolean isFromMockProvider = locationData.optBoolean("isFromMockProvider");
        if (isFromMockProvider && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Flags the location as coming from a mock provider
            location.setMock(true);
        }

        return location;
    }

    public static List<String> toStringList(JSONArray js) {
        List<String> list = new ArrayList<>(js.length());
        for (int i = 0; i < js.length(); i++) {
            // optString turns non-string elements such as numbers into text, and the list keeps
            // the array's order and length.
            list.add(js.optString(i));
        }
        return list;
    }
}
