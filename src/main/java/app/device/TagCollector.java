/*
 * Reads android.os.Build.TAGS in collect and writes it under BUILD_TAGS in fillReport; until
 * collect runs, the field is null.
 */
package app.device;

import java.util.Map;

// The tags the system build was signed with.
class TagCollector extends BaseCollector {
    private String tags;

    TagCollector(long optionFlag, boolean runsOnCompanion) {
        super(optionFlag, runsOnCompanion);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // This is a fixed build constant, so every collect reads the same value.
        tags = android.os.Build.TAGS;
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.BUILD_TAGS.getKey(), tags);
    }
}
