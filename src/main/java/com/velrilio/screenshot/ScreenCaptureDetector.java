/*
 * Reports screenshots of the app to a Cordova callback on API 34 and later, using the activity
 * screen-capture callback. The constructor stores the callback, registers for lifecycle and memory
 * callbacks, and attaches the capture listener to the given activity. After that,
 * onActivityStarted and onActivityStopped attach and detach the same listener as activities become
 * visible or hidden. A foreground flag is set on start and cleared when the UI is hidden, and each
 * event carries it as its state. Captures within a second of the last reported one are dropped,
 * and clear stops all reporting.
 */
package com.velrilio.screenshot;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

@RequiresApi(34)
class ScreenCaptureDetector implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {

    /**
     * Captures that fall within this many milliseconds (1000) of the last reported event are
     * dropped.
     */
    private static final long SILENCE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    private final Application application;
    private final Activity.ScreenCaptureCallback screenCaptureCallback;

    private final AtomicBoolean foreground = new AtomicBoolean();
    private final AtomicReference<CallbackContext> callback = new AtomicReference<>();
    /**
     * Time of the last reported event, where zero means none yet, so the first capture passes the
     * silence check.
     */
    private final AtomicLong eventTimeMs = new AtomicLong();

    ScreenCaptureDetector(AppCompatActivity activity, CallbackContext callback) {
        application = activity.getApplication();
        this.callback.set(callback);
        foreground.set(true);

        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);

        screenCaptureCallback = () -> {
            long timestamp = System.currentTimeMillis();

            // Example: a capture at 10000 ms after one reported at 9500 ms gives 500 <= 1000, so
            // it is dropped without updating the time, which keeps the window measured from the
            // last reported event.
            if ((timestamp - eventTimeMs.get()) <= SILENCE_INTERVAL_MS) {
                return;
            }
            eventTimeMs.set(timestamp);

            CallbackContext cordovaCallback = ScreenCaptureDetector.this.callback.get();
            // After clear the callback is null, so captures are ignored here.
            if (cordovaCallback == null) {
                return;
            }

            try {
                JSONObject arg = new JSONObject();

                // The timestamp is sent as a decimal string, not as a JSON number.
                arg.put("timestamp", Long.toString(timestamp));
                arg.put("state", foreground.get() ? "active" : "inactive");

                PluginResult result = new PluginResult(PluginResult.Status.OK, arg);
                result.setKeepCallback(true);
                cordovaCallback.sendPluginResult(result);
            } catch (Exception ignored) {
            }
        };

        activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
    }

    void clear() {
        callback.set(null);

        application.unregisterComponentCallbacks(this);
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        foreground.set(true);
        // Resetting the time lets the first capture after returning to the foreground through,
        // even if one was reported less than a second earlier.
        eventTimeMs.set(0);

        try {
            // Any exception from registering is ignored, which leaves that activity without the
            // listener.
            activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        try {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTrimMemory(int trimLevel) {
        // Only TRIM_MEMORY_UI_HIDDEN marks the app as in the background; other trim levels leave
        // the flag unchanged.
        if (trimLevel == TRIM_MEMORY_UI_HIDDEN) {
            foreground.set(false);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

}
