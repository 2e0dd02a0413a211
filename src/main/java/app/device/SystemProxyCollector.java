/*
 * Reads the system proxy through ProxyResolver during collect and writes it under SYSTEM_PROXY in
 * fillReport, so collect must run first.
 */
package app.device;

import java.util.Map;

// The proxy the system routes traffic through, if any.
class SystemProxyCollector extends BaseCollector {
    private String proxy;

    SystemProxyCollector(long optionFlag) {
        super(optionFlag);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_CONNECTIONS;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // With no source there is no lookup and proxy is set to null; the values map is not used
        // here.
        proxy = request.getSource() == null ? null : ProxyResolver.getSystemProxy(request.getSource());
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        // The value goes in as is, null included.
        values.put(DeviceInfoKey.SYSTEM_PROXY.getKey(), proxy);
    }
}
