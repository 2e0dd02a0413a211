/*
 * Once registered on the application, it inspects each resumed activity's toString text. The first
 * one containing PlayCoreDialog triggers a single report. The detector then unregisters itself
 * before sending, so later resumes do nothing. It sends an OK result whose text is the lower-cased
 * name RatingResults gives for 2, with keep-callback set so the rating call can still get its
 * final answer.
 */
package popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import market.DecoratedCallback;

import org.apache.cordova.PluginResult;

/**
 * Watches activities while a review flow runs; when the store's review dialog shows, the rating
 * call is told "shown" (kept open for the end of the flow).
 */
public final class PopupDetector implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    private final DecoratedCallback callback;

    public PopupDetector(Context context, DecoratedCallback callback) {
        // Keeps the application context, which outlives any activity and is the object the
        // listener unregisters from.
        this.application = (Application) context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (String.valueOf(activity).contains("PlayCoreDialog")) {
            application.unregisterActivityLifecycleCallbacks(this);
            PluginResult shown = new PluginResult(PluginResult.Status.OK, com.velrilio.review.RatingResults.nameOf(2).toLowerCase(java.util.Locale.ENGLISH));
            shown.setKeepCallback(true);
            callback.inner.sendPluginResult(shown);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
