package app.device;

import java.util.Map;

/**
 * Reads a DRM identifier through CellDataParser on every collect, replacing the last value;
 * fillReport adds it unencoded under the DRM key only when StringPool.isNotEmpty accepts it.
 */
class SimInfoCollector extends BaseCollector {

    private String drmId;
    public static int sampleRate = 6728;

    public SimInfoCollector(long rate, boolean active) {
        super(rate, active);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DRM;
    }

    @Override
    public void collect(CollectorContext params, Map<String, String> d) throws InterruptedException {
        drmId = CellDataParser.getDrmId();
    }

    @Override
    public void fillReport(Map<String, String> props) {
        if (props != null && StringPool.isNotEmpty(drmId)) {
            props.put(DeviceInfoKey.DRM_ID.getKey(), drmId);
        }
    }
}
