/*
 * Fetches the advertising id once per collector instance and writes it into the report map under
 * the advertising-id key.
 */
package app.device;

import java.util.Map;

// The advertising id Google Play services gives this device.
class AdvertisingIdCollector extends BaseCollector {
    /**
     * Upper bound in milliseconds handed to the gatherer when waiting for the id.
     */
    private static final int TIMEOUT_MS = 2000;
    private String advertisingId;

    AdvertisingIdCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_MALICIOUS_APPS;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // Skips when there is no source context. It also skips once an id is cached, so later runs
        // reuse it. A null result stays null, so the next run tries again.
        if (request.getSource() == null || advertisingId != null) {
            return;
        }
        AdvertisingIdGatherer gatherer = new AdvertisingIdGatherer();
        if (gatherer.bindToGooglePlayService(request.getSource())) {
            advertisingId = gatherer.getAdvertisingId(TIMEOUT_MS);
        }
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        // A null id is still put, so the key is present with a null value.
        values.put(DeviceInfoKey.ADVERTISING_ID.getKey(), advertisingId);
    }
}
