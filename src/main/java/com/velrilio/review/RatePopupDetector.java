/*
 * Detects that an in-app review popup has appeared by watching activity pauses across the whole
 * application, and reports it through the Cordova callback held in the popup data bundle. Watching
 * begins only after register is called. All the work happens in onActivityPaused: it matches
 * activity and task names by substring, sets the bundle's rating-shown flag, sends a kept SHOWN
 * result and then unregisters itself. The other lifecycle callbacks are empty.
 */
package com.velrilio.review;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import org.apache.cordova.PluginResult;

public class RatePopupDetector implements Application.ActivityLifecycleCallbacks {
    private final Application mApplication;
    private final ActivityManager mActivityManager;
    private final LaunchReview.PopupDataBundle mPopupDataBundle;

    private static final String ACTIVITY_WRAPPER_NAME_TEMPLATE = "PlayCoreDialog";
    private static final String ACTIVITY_RATE_POPUP_NAME_TEMPLATE = "InAppReview";

    /**
     * Going through getApplicationContext gives the Application, so the lifecycle callbacks see
     * every activity of the app. A missing ActivityManager makes construction fail at once.
     */
    public RatePopupDetector(Context context, LaunchReview.PopupDataBundle popupDataBundle) {
        mApplication = (Application) context.getApplicationContext();
        mActivityManager = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            throw new RuntimeException("ActivityManager is null");
        }
        mPopupDataBundle = popupDataBundle;
    }

    public void register() {
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Concatenating with an empty string yields the activity's toString text, which normally
        // holds its class name, and that text is matched by substring.
        String activityName = activity + "";
        if (activityName.contains(ACTIVITY_WRAPPER_NAME_TEMPLATE)) {
            try {
                List<ActivityManager.AppTask> appTasksList = mActivityManager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTasksList) {
                    // A task whose topActivity is null gives the text "null" here rather than
                    // failing, so it simply does not match.
                    ComponentName componentName = appTask.getTaskInfo().topActivity;
                    String componentNameString = componentName + "";
                    if (componentNameString.contains(ACTIVITY_RATE_POPUP_NAME_TEMPLATE)) {
                        mPopupDataBundle.mRatingShown.set(true);
                        PluginResult result = new PluginResult(PluginResult.Status.OK, LaunchReview.RatingResultEnum.SHOWN.toSendName());
                        // Keeping the callback leaves the same JavaScript callback open for later
                        // rating results after SHOWN.
                        result.setKeepCallback(true);
                        mPopupDataBundle.mRatingCallback.sendPluginResult(result);
                        mApplication.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            } catch (Exception e) {
                // Any failure while querying tasks also stops detection, so the failing lookup is
                // not repeated on every later pause.
                mApplication.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
