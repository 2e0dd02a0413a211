/*
 * Turns each session or activity event into a call on the loaded module's map of entry points,
 * passing the event's arguments unchanged. A missing entry point makes the call a no-op.
 * Exceptions thrown inside the module are sent to the error reporter rather than thrown here.
 */
package app.device;

import android.app.Activity;

// The LandaLio behaviour module, reached through the entry points its initializer handed over.
class ReflectBridge extends ReflectiveConfig {
    private final String nativeLibName;

    ReflectBridge(Object configObject, String nativeLibName) {
        super(configObject, nativeLibName);
        this.nativeLibName = nativeLibName;
    }

    /**
     * Requires all three: this subtype, a handed-over object, and the active flag set through
     * setActive.
     */
    static boolean isReady(ReflectiveConfig config) {
        return config instanceof ReflectBridge && config.isConfigured() && config.getActive();
    }

    /**
     * Passing false makes the call static, so no receiver is used.
     */
    private void send(Object... args) {
        invokeMethod(entry(StringPool.lookup("")), false, args);
    }

    void startSession(String orgId, String sessionId, Activity activity) {
        send(orgId, sessionId, activity);
    }

    void resumeSession(String orgId, String sessionId, Activity activity) {
        send(orgId, sessionId, activity);
    }

    void launchFlow(String profileName, String sessionId, String flowId, Activity activity) {
        send(profileName, sessionId, flowId, activity);
    }

    void attachActivity(Activity activity) {
        send(activity);
    }

    void showDialog(Activity activity, String message) {
        send(activity, message);
    }

    void stopModule() {
        send();
    }

    void setActivityState(String state, boolean foregroundActivitySet, Activity activity) {
        send(state, foregroundActivitySet, activity);
    }
}
