/*
 * Both methods return whether an activity was started, and false when nothing could handle it.
 */
package unnamed;

import android.content.Context;

/** One app market: opening the app's page in the market app, or on the market's web site. */
public interface MarketStrategy {
    boolean openApp(Context context, String packageName);

    boolean openWeb(Context context, String packageName, String appId);
}
