/*
 * Reads the OS release string and the API level in collect, and writes both to the report map in
 * fillReport.
 */
package app.device;

import java.util.Map;

// The Android release and API level.
class OsVersionCollector extends BaseCollector {
    private String release;
    private String sdkLevel;

    OsVersionCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        release = android.os.Build.VERSION.RELEASE;
        // The API level is an int, so it is stored as decimal text; for example, 34 becomes "34".
        sdkLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.OS_VERSION.getKey(), release);
        values.put(DeviceInfoKey.OS_SDK_LEVEL.getKey(), sdkLevel);
    }
}
