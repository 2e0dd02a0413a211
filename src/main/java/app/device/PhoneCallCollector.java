/*
 * Reads the audio mode from the system service reached through the request's context holder, and
 * records whether a call or communication session is active and which type of call it is.
 * fillReport then copies those fields into a report map. It only reads what collect last stored,
 * so until collect runs it reports status 0 and no type.
 */
package app.device;

import android.media.AudioManager;

import java.util.Map;

/**
 * Collects the in-call status from the AudioManager mode, and the call type while a call is active.
 */
class PhoneCallCollector extends BaseCollector {
    private static String lookupText = StringPool.decode("");
    private static String extraLookupText = StringPool.decode("");
    String callType;
    int callState;

    public PhoneCallCollector(long timeout) {
        super(timeout);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_PHONE_CALL;
    }


    @Override
    public void collect(CollectorContext request, Map<String, String> collectorInfo) throws InterruptedException {
        // Both fields are reset only when a source exists. With a null source the values from the
        // previous run are kept and reported again.
        if (request.getSource() != null) {callState = 0;callType = null;
            ContextHolder source = request.getSource();
            final Object obj = source.context.getSystemService(StringPool.decode(""));
            if (obj instanceof AudioManager) {
                // Any mode other than the two handled cases leaves callState at 0 and callType
                // null. A normal mode therefore reports status 0 with no type entry.
                switch (((AudioManager) obj).getMode()) {
                    case AudioManager.MODE_IN_CALL:
                        callState = 1;
                        callType = StringPool.decode("");
                        break;

                    case AudioManager.MODE_IN_COMMUNICATION:
                        callState = 1;
                        callType = StringPool.decode("");
                        break;
                }
            }
        }
    }

    @Override
    public void fillReport(Map<String, String> reportInfo) {
        if (reportInfo == null) return;
        reportInfo.put(DeviceInfoKey.IN_CALL_STATUS.getKey(), String.valueOf(callState));
        // The type key is written only when a call mode matched. The status key is written on
        // every call with a non-null map.
        if (callType != null) reportInfo.put(DeviceInfoKey.IN_CALL_TYPE.getKey(), callType);
    }
}
