/*
 * Asks the device policy service for the storage encryption status during collect, and fillReport
 * puts it under the encryption-status key. collect must run first, or the value is null. The
 * second constructor argument goes to BaseCollector unchanged.
 */
package app.device;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import java.util.Map;

// The storage encryption status the device policy service reports.
class DeviceEncryptionCollector extends BaseCollector {
    private String status;

    DeviceEncryptionCollector(long optionFlag, boolean runsOnCompanion) {
        super(optionFlag, runsOnCompanion);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICE_STATE;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        if (request.getSource() == null) {
            return;
        }
        // The instanceof test also rejects a null service, and in that case status keeps its
        // previous value.
        Object service = request.getSource().context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (service instanceof DevicePolicyManager) {
            // The numeric status becomes its decimal string form.
            status = String.valueOf(((DevicePolicyManager) service).getStorageEncryptionStatus());
        }
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.DEVICE_ENCRYPTION_STATUS.getKey(), status);
    }
}
