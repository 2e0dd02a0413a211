/*
 * Turns the collector context's source into a path during collection and writes it to the report
 * map under the plugin-path key, using a pooled default when nothing was collected. The
 * pluginFound flag links the steps: collect sets it, fillReport reads and then clears it.
 */
package app.device;

import java.util.Map;

/**
 * Collects the plugin path.
 */
class PluginDetectionCollector extends BaseCollector{
    String pluginPath;
    boolean pluginFound;

    public PluginDetectionCollector(long timeout, boolean collectDevice) {
        super(timeout, collectDevice);

        pluginFound = false;
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_PLUGIN_DETECTION;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> map) throws InterruptedException {
        // A null source leaves both fields untouched, so fillReport still sees any earlier
        // unreported result.
        if (request.getSource() == null) {
            return;
        }

        pluginPath = CellDataParser.getPath(request.getSource());

        pluginFound = true;
    }

    @Override
    public void fillReport(Map<String, String> dataMap) {
        if (dataMap == null) {
            return;
        }

        // Fall back to the default value when nothing was found
        String pluginLocation = StringPool.lookup("");
        if (pluginFound) {
            pluginLocation = pluginPath;
        }

        dataMap.put(DeviceInfoKey.PLUGIN_PATH_STR.getKey(), pluginLocation);

        // Clearing the flag makes the next report use the default unless collect succeeds again
        // first.
        pluginFound = false;
    }
}
