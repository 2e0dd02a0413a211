/*
 * Takes one network snapshot per collect and keeps it in a field. fillReport then copies the
 * snapshot's type, SSID, BSSID and signal into the report map.
 */
package app.device;

import java.util.Map;

// The network connection: its type, the Wi-Fi network's name, station and signal.
class NetworkCollector extends BaseCollector {
    private NetworkSnapshot snapshot;

    NetworkCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_CONNECTIONS;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // With no context source the previous snapshot is kept, so a later fillReport may report
        // an earlier run's network.
        if (request.getSource() == null) {
            return;
        }
        snapshot = NetworkInfoCollector.collectNetworkInfo(request.getSource().context);
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        // If the snapshot is null (no collect has run yet, or the collector returned none), no
        // network keys are written at all. Other collectors instead put null values.
        if (snapshot == null) {
            return;
        }
        values.put(DeviceInfoKey.NETWORK_TYPE.getKey(), snapshot.getTypeDescription());
        values.put(DeviceInfoKey.NETWORK_SSID.getKey(), snapshot.getSsid());
        values.put(DeviceInfoKey.NETWORK_BSSID.getKey(), snapshot.getBssid());
        values.put(DeviceInfoKey.NETWORK_SIGNAL.getKey(), snapshot.getSignal());
    }
}
