/*
 * Invoking an instance runs one activity setup step chosen by kind and returns its result: 0
 * reports the activity fully drawn, 1 builds a fully-drawn reporter, 2 registers and returns a
 * back callback, 3 builds a view-model factory, and any other value returns a lazily created value
 * that is also hooked to the lifecycle on API 33 and later.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleEventObserver

class ActivityInit(
    val activity: HostActivity,
    val kind: Byte
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind.toInt()) {
            0 -> activity.reportFullyDrawn()

            1 -> HostActivity.createFullyDrawnReporter(activity)

            2 -> {
                val b =
                    BackCallback()
                // The callback is added to the dispatcher before it is returned, so the caller
                // gets one that is already attached.
                activity.navigationEventDispatcher.addCallback(b)
                b
            }


            3 -> {
                ActivityViewModelFactory(
                    activity.application,
                    activity,
                    activity.intent?.extras
                )
            }

            else -> LazyValue(ActivityTask(activity, 1)).also { reporter ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // the observer has to be registered from the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Posting defers the work, so invoke returns the lazy value before this
                        // task has run.
                        Handler(Looper.getMainLooper()).post(MainThreadTask(activity, reporter, 1))
                    } else {
                        activity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                            HostActivity.onLifecycleEvent(reporter, activity, source, event)
                        })
                    }
                }
            }
        }
}
