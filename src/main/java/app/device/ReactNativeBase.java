/*
 * Gives hybrid-app faces two calls that forward an activity, and for setPageName also a page name,
 * to the module manager. FeatureGate.get returns false, so both calls skip the forwarding and only
 * write a log line.
 */
package app.device;

import android.app.Activity;

// The hybrid-app support shared by the web and React Native faces: screen changes go to the
// behaviour module through the module manager, when the module is built in.
public abstract class ReactNativeBase {
    protected final ThreatMetrixManager threatMetrixManager;
    private static final String logTag = StringPool.tagFor(ReactNativeBase.class);

    protected ReactNativeBase(ThreatMetrixManager manager) {
        this.threatMetrixManager = manager;
    }

    public void clearRegistrations(Activity activity) {
        // A null manager also leads to the log line instead of a call.
        if (FeatureGate.get() && threatMetrixManager != null) {
            threatMetrixManager.attachActivity(activity);
            return;
        }
        StringPool.log(logTag, StringPool.decode(""));
    }

    public void setPageName(Activity activity, String pageName) {
        if (FeatureGate.get() && threatMetrixManager != null) {
            threatMetrixManager.showDialog(activity, pageName);
            return;
        }
        StringPool.log(logTag, StringPool.decode(""));
    }
}
