/*
 * Counts the system's shared-library names and derives one value from their joined list in
 * collect. fillReport then writes both to the report map.
 */
package app.device;

import java.util.Map;

// The system's shared libraries: how many, and a digest of their names.
class SharedLibCollector extends BaseCollector {
    private String count;
    private String hash;

    SharedLibCollector(long optionFlag, boolean runsOnCompanion) {
        super(optionFlag, runsOnCompanion);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // With no context source, or a null name list, the fields keep their earlier values, which
        // are null on a first run.
        if (request.getSource() == null) {
            return;
        }
        String[] names = request.getSource().context.getPackageManager().getSystemSharedLibraryNames();
        if (names == null) {
            return;
        }
        // Sorting first makes the joined text, and so the derived value, independent of the order
        // the package manager returns. For example, {b, a} and {a, b} both give "a,b".
        java.util.Arrays.sort(names);
        count = String.valueOf(names.length);
        hash = StringPool.expand(String.join(",", names));
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.SHARED_LIB_COUNT.getKey(), count);
        values.put(DeviceInfoKey.SHARED_LIB_HASH.getKey(), hash);
    }
}
