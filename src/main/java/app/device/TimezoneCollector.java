/*
 * Captures the device's GMT offset and daylight-saving difference through CellDataParser and the
 * zone ID from the JVM default time zone, then writes all three into the report map as strings.
 */
package app.device;

import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device's time zone information.
 */
class TimezoneCollector extends BaseCollector {

    private String timeZoneId;
    private int gmtOffset;
    private int dstSavings;

    public TimezoneCollector(long timeout) {
        super(timeout);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_TIMEZONE_INFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> collectionMap) {
        // Fields are reset first, so a failed readTimeZone reports zero offsets instead of values
        // left from an earlier collection.
        dstSavings = 0;
        gmtOffset = 0;
        timeZoneId = null;

        CellDataParser.TZInfo timezoneInfo = new CellDataParser.TZInfo();

        if (CellDataParser.readTimeZone(timezoneInfo)) {
            dstSavings = timezoneInfo.dstDiff;
            gmtOffset = timezoneInfo.gmtOffset;
        }

        // The ID is taken from TimeZone.getDefault() whether or not readTimeZone succeeded.
        timeZoneId = TimeZone.getDefault().getID();

    }

    @Override
    public void fillReport(Map<String, String> dataMap) {
        if (dataMap == null)
            return;

        DeviceInfoKey key = DeviceInfoKey.TIMEZONE_GMT_OFFSET;
        dataMap.put(key.getKey(), String.valueOf(gmtOffset));

        DeviceInfoKey timezoneDstSavingsKey = DeviceInfoKey.TIMEZONE_DST_DIFF;
        dataMap.put(timezoneDstSavingsKey.getKey(), String.valueOf(dstSavings));

        dataMap.put(DeviceInfoKey.TIMEZONE_NAME.getKey(), timeZoneId);

    }
}
