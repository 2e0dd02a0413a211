/*
 * Turns the location in a collector request into strings, plus a bitmask saying whether the
 * location is mocked, manual, or mock locations are allowed. collect() stores these values in
 * instance fields, and fillReport() later copies those fields into the report map, so collect()
 * has to run first. If collect() returns early, the fields keep whatever values they already had,
 * null on a fresh instance, and fillReport() writes those.
 */
package app.device;

import java.util.Map;

class LocationCollector extends BaseCollector {
    public static int stateA = 4915;
    public static int stateB = 1152;
    private String latitude;
    private String longitude;
    private String altitude;
    private String accuracy;
    private String verticalAccuracy;
    private String mockStatus;

    // Bit flags for mock status
    static final int LOCATION_MOCKED = 1;
    static final int ALLOW_MOCK_LOCATION_ON = 2;
    static final int LOCATION_MANUAL = 4;

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    public LocationCollector(long payloadFlags, boolean shouldLog) {
        super(payloadFlags, shouldLog);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_LOCATION;
    }

    /*
      collect()
      */
    @Override
    public void collect(CollectorContext request, Map<String, String> outData) throws InterruptedException {

        if (request.getSource() == null || request.getLocation() == null) return;

        latitude = String.valueOf(request.getLocation().latitude);
        longitude = String.valueOf(request.getLocation().longitude);
        altitude = String.valueOf(request.getLocation().altitude);
        // A missing accuracy becomes an empty string rather than "null", so the report always gets
        // a string value for this key.
        accuracy = request.getLocation().accuracy == null
                ? ""
                : String.valueOf(request.getLocation().accuracy);

        verticalAccuracy = request.getLocation().verticalAccuracy == null
                ? ""
                : String.valueOf(request.getLocation().verticalAccuracy);

        // The bitmask starts with the allowed flag alone, and the location's own mocked and manual
        // flags are ORed onto it.
        int mockFlags = CellDataParser.isMockLocationAllowed(request.getSource())
                ? ALLOW_MOCK_LOCATION_ON
                : 0;

        if (request.getLocation().mocked) mockFlags |= LOCATION_MOCKED;
        if (request.getLocation().manual) mockFlags |= LOCATION_MANUAL;

        // For example, mock locations allowed (2) plus a mocked fix (1) gives 3, stored as "3";
        // with no flags set it is "0".
        mockStatus = String.valueOf(mockFlags);
    }

    /*
      populate()
      */
    @Override
    public void fillReport(Map<String, String> outData) {

        // The fields are written without any null check, so keys may get null values if collect()
        // returned early.
        if (outData == null) return;

        outData.put(DeviceInfoKey.LOCATION_LATITUDE.getKey(), latitude);
        outData.put(DeviceInfoKey.LOCATION_LONGITUDE.getKey(), longitude);
        outData.put(DeviceInfoKey.LOCATION_ALTITUDE.getKey(), altitude);
        outData.put(DeviceInfoKey.LOCATION_ACCURACY.getKey(), accuracy);
        outData.put(DeviceInfoKey.LOCATION_VERTICAL_ACCURACY.getKey(), verticalAccuracy);
        outData.put(DeviceInfoKey.LOCATION_MOCK_STATUS.getKey(), mockStatus);
    }
}
