/*
 * Checks which of the policy's field names exist as paths on the request's source, and records how
 * many were found and their joined list. fillReport() writes both values into the report map, so
 * it depends on collect() having run first.
 */
package app.device;

import java.util.List;
import java.util.Map;

class RootDetectionCollector extends BaseCollector {
    String rootPathCount;
    String rootPathsJoined;

    public static int dispatchStateA = 2516;
    public static int dispatchStateB = 9040;

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    public RootDetectionCollector(long payloadFlags, boolean shouldLog) {
        super(payloadFlags, shouldLog);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_ROOT_DETECTION;
    }

    // ------------------------------------------------------------------
    // collect()
    // ------------------------------------------------------------------

    @Override
    public void collect(CollectorContext request, Map<String, String> outData)
            throws InterruptedException {

        if (request.getSource() == null || request.getPolicy() == null) return;
        // With no field names in the policy, the count and list stay as they were, which is null
        // on a fresh instance.
        if (!request.getPolicy().fieldNames.isEmpty()) {
            List<String> found = CellDataParser.findExistingPaths(request.getSource(), request.getPolicy().fieldNames);
            rootPathCount = String.valueOf(found.size());
            // Each found path is separated by ";", so three hits give a count of "3" and one
            // string holding three entries.
            rootPathsJoined = StringPool.join(found, ";", true);
        }
    }

    // ------------------------------------------------------------------
    // populate()
    // ------------------------------------------------------------------

    @Override
    public void fillReport(Map<String, String> outData) {

        if (outData == null) return;

        outData.put(DeviceInfoKey.ROOT_DETECTION_PATH_COUNT.getKey(), rootPathCount);
        // The joined list goes through StringPool.truncate with a limit of 2048 before it is put
        // in the map, but the count is not.
        outData.put(DeviceInfoKey.ROOT_DETECTION_PATH_STR.getKey(),
                StringPool.truncate(rootPathsJoined, 2048));
    }
}
