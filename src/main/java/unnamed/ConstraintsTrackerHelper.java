/*
 * Starts watching a work item's constraints: the monitor, spec and listener go into a suspend
 * lambda launched on a scope built from the task executor, and the caller gets back the launched
 * task's handle.
 */
package unnamed;

public abstract class ConstraintsTrackerHelper {
    public static final String TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker");

    // Launches the tracking coroutine in the executor's scope.
    public static final TaskHandle startConstraintTracking(ConstraintsMonitor constraintTracker, WorkItemSpec workSpec, PluginDispatcher taskExecutor, ConstraintsListener listener) {
        return CoroutineLauncher.launch(CoroutineUtils.scopeOf(taskExecutor), null, null, new SuspendLambdaGroup(constraintTracker, workSpec, listener, null, (byte) 28), 3);
    }
}
