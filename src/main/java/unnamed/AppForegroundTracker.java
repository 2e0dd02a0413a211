/*
 * Tracks whether the app is in use by listening to activity lifecycle and memory-trim callbacks on
 * the Application, and adds or removes a screen-capture observer on activities. The constructor
 * registers the instance for both kinds of callback and queues a first task. Activity start and
 * stop events then queue more tasks on the same background executor. The state reference starts
 * ACTIVE, returns to ACTIVE on every activity start and drops to INACTIVE on a trim at level 20;
 * lastStartedAt is cleared to zero on each start.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class AppForegroundTracker implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    public final PluginLogger logger;
    public final ReceiverDispatchFunction settings;
    public final Application application;
    public final AtomicReference<AppState> state;
    public final AtomicLong lastStartedAt;
    public final Executor executor;
    public final ScreenCaptureObserver screenCaptureCallback;

    /**
     * The getClass() calls reject a null appContext or logger with NullPointerException before
     * anything is registered.
     */
    public AppForegroundTracker(AppContext appContext, PluginLogger logger, ReceiverDispatchFunction settings) {
        appContext.getClass();
        logger.getClass();
        this.logger = logger;
        this.settings = settings;
        this.application = appContext.getApplication();
        this.state = new AtomicReference<>(AppState.ACTIVE);
        this.lastStartedAt = new AtomicLong();
        // The initial, start and stop tasks all share this one executor, built on a background
        // dispatcher limited by withParallelism(1).
        this.executor = CoroutineUtils.toExecutor(DispatcherProvider.background.withParallelism(1));
        this.screenCaptureCallback = new ScreenCaptureObserver(this);
        // Registration comes after every field is assigned, so a callback reads an initialized
        // state, executor and observer.
        this.application.registerActivityLifecycleCallbacks(this);
        this.application.registerComponentCallbacks(this);
        this.executor.execute(new TaskRunnable3(this, appContext, (byte) 10));
    }

    /**
     * Registers the tracker's observer on the activity, with events delivered through the
     * tracker's executor. Any Throwable, errors as well as exceptions, is caught, boxed as a
     * ResultFailure and logged at level 6 instead of reaching the caller.
     */
    public static final void registerScreenCapture(AppForegroundTracker tracker, Activity activity) {
        Object result;
        try {
            ResultFactory factory = ResultBox.Companion;
            activity.registerScreenCaptureCallback(tracker.executor, tracker.screenCaptureCallback);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            ResultFactory factory = ResultBox.Companion;
            result = new ResultFailure(throwable);
        }
        Throwable error = ResultBox.exceptionOrNull(result);
        if (error != null) {
            ((ServiceHolder) tracker.logger).logError(6, "registerScreenCaptureCallback()", error);
        }
    }

    /**
     * Counterpart of registerScreenCapture: removes the same observer instance and logs, rather
     * than throws, any failure.
     */
    public static final void unregisterScreenCapture(AppForegroundTracker tracker, Activity activity) {
        Object result;
        try {
            ResultFactory factory = ResultBox.Companion;
            activity.unregisterScreenCaptureCallback(tracker.screenCaptureCallback);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            ResultFactory factory = ResultBox.Companion;
            result = new ResultFailure(throwable);
        }
        Throwable error = ResultBox.exceptionOrNull(result);
        if (error != null) {
            ((ServiceHolder) tracker.logger).logError(6, "unregisterScreenCaptureCallback()", error);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        // Starting any activity sets the state back to ACTIVE, undoing an INACTIVE from
        // onTrimMemory, and resets lastStartedAt to 0.
        this.state.set(AppState.ACTIVE);
        this.lastStartedAt.set(0L);
        TaskRunnable3 taskRunnable3 = new TaskRunnable3(this, activity, (byte) 10);
        this.executor.execute(taskRunnable3);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        // Stop handling is not done inline; it is queued behind any pending start tasks on the
        // same executor.
        UiRunnable uiRunnable = new UiRunnable(this, activity, (byte) 3);
        this.executor.execute(uiRunnable);
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        // Only level 20 changes state; every other trim level, and onLowMemory, leaves it as it
        // is.
        if (level == 20) {
            this.state.set(AppState.INACTIVE);
        }
    }
}
