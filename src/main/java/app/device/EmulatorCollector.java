/*
 * Decides from two build properties whether the device looks like an emulator, and keeps the
 * answer between calls. collect stores "1" or "0" in the field, and fillReport copies that field
 * into the report map under the emulator-status key.
 */
package app.device;

import java.util.Map;

// Whether the build looks like an emulator's.
class EmulatorCollector extends BaseCollector {
    private String status;

    EmulatorCollector(long optionFlag, boolean runsOnCompanion) {
        super(optionFlag, runsOnCompanion);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // String.valueOf turns a null build field into the text "null". That way the startsWith
        // and contains tests below can never meet a null.
        String fingerprint = String.valueOf(android.os.Build.FINGERPRINT);
        String hardware = String.valueOf(android.os.Build.HARDWARE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
        status = emulator ? "1" : "0";
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.EMULATOR_STATUS.getKey(), status);
    }
}
