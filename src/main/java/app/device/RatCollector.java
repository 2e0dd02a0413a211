/*
 * Scans the displays listed by the display manager and flags the device when any of them is a
 * presentation display without the secure flag. fillReport adds the detection entry only when that
 * flag is set, and otherwise leaves the report map unchanged. Both lookup strings are static and
 * are assigned in the static initializer through initLookupStrings.
 */
package app.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.Map;

/**
 * Flags a possible remote access tool when a non-secure presentation display is attached.
 */
class RatCollector extends BaseCollector {
    boolean ratDetected;
    static String ratDetectionInfo;

    static String displayServiceName;

    static {
        initLookupStrings(false);
    }

    public RatCollector(long timeout, boolean retry) {
        super(timeout, retry);
    }

    /**
     * With reset true, it first runs the non-reset path and then assigns both fields again. Either
     * argument ends with both fields set from StringPool.
     */
    public static void initLookupStrings(boolean reset) {
        if (reset) initLookupStrings(false);
        displayServiceName = StringPool.decode("");
        ratDetectionInfo = StringPool.decode("");
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_RAT;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> collectorInfo) throws InterruptedException {
        // The flag is cleared before any early return. A null request, context or display list
        // then yields false rather than a stale true from an earlier run.
        ratDetected = false;
        
        if (request == null) return;

        ContextHolder requestSource = request.getSource();
        if (requestSource == null || requestSource.context == null)
            return;
        Context context = requestSource.context.getApplicationContext();
        if (context == null) return;
        Object dmService = context.getSystemService(displayServiceName);
        if (dmService instanceof DisplayManager) {
            Display[] displays = ((DisplayManager) dmService).getDisplays();
            if (displays == null)
            {
                return;
            }

            for (Display display : displays) { 
                if (display == null)
                {
                    continue;
                }

                int flags = display.getFlags();
                // For example, flags with FLAG_PRESENTATION set and FLAG_SECURE clear mark a
                // detection. Flags with both set do not. The scan stops at the first match.
                if ((flags & Display.FLAG_PRESENTATION) != 0 && (flags & Display.FLAG_SECURE) == 0) {
                    ratDetected = true;
                    return;
                }
            }
        }
    }

    @Override
    public void fillReport(Map<String, String> reportInfo) {
        if (reportInfo == null) {
            return;
        }
        
        if (!ratDetected) {
            return;
        }
        // The reported value is the shared static ratDetectionInfo string, so every detection
        // writes the same text.
        reportInfo.put(DeviceInfoKey.RAT_DETECTION_INFO.getKey(), ratDetectionInfo);
    }
}
