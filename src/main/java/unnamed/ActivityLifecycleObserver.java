/*
 * Watches activity lifecycles so tracking follows each screen. When an activity is created, a
 * window tracker is installed on its window, labelled with the activity's simple class name. For a
 * FragmentActivity, a fragment tracker is also registered in its support FragmentManager's
 * callback list. When an activity is destroyed, that registration is removed again. The
 * fragmentCallbacks field is the only state the create and destroy callbacks share. The pause,
 * resume, save, start and stop callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    public final TrackingScope scope;
    /**
     * Holds the tracker from the most recent onActivityCreated. onActivityDestroyed searches the
     * destroyed activity's registry for this same instance, comparing by reference.
     */
    public FragmentTracker fragmentCallbacks;

    public ActivityLifecycleObserver(TrackingScope scope) {
        this.scope = scope;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        new WindowTracker(activity.getWindow(), activity.getClass().getSimpleName(), this.scope, false, (byte) 7).install();
        // The tracker is created and stored even when the activity is not a FragmentActivity. In
        // that case it is simply never registered.
        FragmentTracker fragmentTracker = new FragmentTracker(this.scope);
        this.fragmentCallbacks = fragmentTracker;
        FragmentActivity fragmentActivity = null;
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        if (fragmentActivity == null) {
            return;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        // The FragmentManager's callback registry is reached through its field p. The tracker is
        // wrapped in a FragmentCallbackRecord before being appended.
        FragmentCallbackRegistry registry = supportFragmentManager.p;
        ((CopyOnWriteArrayList) registry.callbacks).add(new FragmentCallbackRecord(fragmentTracker));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        FragmentTracker fragmentTracker = this.fragmentCallbacks;
        if (fragmentTracker != null) {
            FragmentActivity fragmentActivity = null;
            if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
            }
            if (fragmentActivity == null) {
                return;
            }
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            if (supportFragmentManager == null) {
                return;
            }
            FragmentCallbackRegistry registry = supportFragmentManager.p;
            synchronized ((CopyOnWriteArrayList) registry.callbacks) {
                int size = ((CopyOnWriteArrayList) registry.callbacks).size();
                for (int i = 0; i < size; i++) {
                    // Matches records by identity against the stored tracker, so a tracker from
                    // another activity's creation is not removed here.
                    if (((FragmentCallbackRecord) ((CopyOnWriteArrayList) registry.callbacks).get(i)).getCallback() == fragmentTracker) {
                        ((CopyOnWriteArrayList) registry.callbacks).remove(i);
                        // Stops at the first match. size was read before the removal, so
                        // continuing the loop would index past the end of the shrunk list.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
