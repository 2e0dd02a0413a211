/*
 * Wraps VmPolicy.Builder.permitUnsafeIntentLaunch so a caller can relax that check on a builder.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModePolicies {

    public static StrictMode.VmPolicy.Builder application_permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
