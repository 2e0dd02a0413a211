/*
 * Copies model, manufacturer and brand from android.os.Build into fields during collect, and
 * fillReport writes them under their device-info keys. collect needs no context, so it never
 * returns early. Calling fillReport before collect puts null values.
 */
package app.device;

import java.util.Map;

// The device's model, maker and brand.
class DeviceInfoCollector extends BaseCollector {
    private String model;
    private String manufacturer;
    private String brand;

    DeviceInfoCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        model = android.os.Build.MODEL;
        manufacturer = android.os.Build.MANUFACTURER;
        brand = android.os.Build.BRAND;
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.DEVICE_MODEL.getKey(), model);
        values.put(DeviceInfoKey.DEVICE_MANUFACTURER.getKey(), manufacturer);
        values.put(DeviceInfoKey.DEVICE_BRAND.getKey(), brand);
    }
}
