/*
 * Records whether the screen is on and whether a VPN is connected. collect reads both through the
 * request's context, and fillReport writes them to the report as "1" or "0".
 */
package app.device;

import java.util.Map;

// Whether the screen is on and whether a VPN carries the traffic.
class MiscCollector extends BaseCollector {
    private String screenOn;
    private String vpn;

    MiscCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICE_STATE;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // With no context source nothing is read. fillReport then writes whatever the fields
        // already held, which is null on a first run.
        if (request.getSource() == null) {
            return;
        }
        screenOn = ScreenInteractive.isScreenOn(request.getSource().context) ? "1" : "0";
        VpnInfoSource source = VpnProbeCaller.getInstance().getImplementation();
        // With no probe implementation, the vpn field keeps its earlier value, or null if it was
        // never set. When there is one, isConnected is read only after fetchVPNInfo has been given
        // the context.
        if (source != null) {
            source.fetchVPNInfo(request.getSource().context);
            vpn = source.isConnected() ? "1" : "0";
        }
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.SCREEN_INTERACTIVE.getKey(), screenOn);
        values.put(DeviceInfoKey.VPN_STATUS.getKey(), vpn);
    }
}
