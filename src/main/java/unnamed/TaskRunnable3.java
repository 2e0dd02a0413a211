/*
 * Packs many deferred actions into one Runnable class: kind picks a branch in run, and task and
 * param hold that branch's two inputs as untyped objects cast on use. Branches forward to plugin,
 * lifecycle, provider, thread-setting, tracing and metrics code. Kind 13 and any unlisted kind run
 * param, then finish task even if param throws. A wrong object for a kind fails with
 * ClassCastException only when run is called.
 */
package unnamed;

import android.app.Activity;
import android.os.StrictMode;
import android.os.Trace;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.capacitorjs.plugins.textzoom.TextZoomPlugin;
import com.velrilio.network.NetworkPlugin;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;

public final class TaskRunnable3 implements Runnable {
    public final byte kind;

    public final Object param;

    public final Object task;

    /**
     * Always sets kind 13, which reaches the default branch: param runs, then task.finish runs in
     * a finally block.
     */
    public TaskRunnable3(Runnable param, CloseableTask task) {
        this.kind = 13;
        this.param = param;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CapacitorUpdaterPlugin.v((Number) this.task, (Runnable) this.param);
                return;
            }
            case 1: {
                LifecycleHost fragment = (LifecycleHost) this.task;
                BackDispatcher callback = (BackDispatcher) this.param;
                // Each later event of the fragment's lifecycle is passed, with the captured
                // callback and fragment, to LifecycleHost.onLifecycleEvent.
                fragment.getLifecycle().addObserver((LifecycleListener) (source, event) -> LifecycleHost.onLifecycleEvent(callback, fragment, source, event));
                return;
            }
            case 2: {
                LazyProvider deferred = (LazyProvider) this.task;
                Provider4 factory = (Provider4) this.param;
                // UNINITIALIZED is a sentinel compared by identity; any other provider means
                // provide already ran, so a second call only warns.
                boolean success = deferred.provider == LazyProvider.UNINITIALIZED;
                if (!success) {
                    CoroutineErrors.warn("provide() can be called only once.");
                } else {
                    PendingHandler handler;
                    // Taking and clearing pendingLogger and publishing provider happen under the
                    // same lock on deferred.
                    synchronized (deferred) {
                        handler = deferred.pendingLogger;
                        deferred.pendingLogger = null;
                        deferred.provider = factory;
                    }
                    // getClass null-checks the taken handler and throws NullPointerException if
                    // none was pending.
                    handler.getClass();
                }
                return;
            }
            case 3: {
                OneShotCallback values = (OneShotCallback) this.task;
                Provider4 argument = (Provider4) this.param;
                // Before resolved exists the provider is queued unevaluated; afterwards get() runs
                // at once and its value is added, both under the same lock.
                synchronized (values) {
                    if (values.resolved == null) {
                        values.pending.add(argument);
                    } else {
                        values.resolved.add(argument.get());
                    }
                }
                return;
            }
            case 4: {
                ThreadConfig settings = (ThreadConfig) this.task;
                Runnable task = (Runnable) this.param;
                // Priority and StrictMode policy are set on the thread running this branch and
                // stay set after task returns.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy policy = settings.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                return;
            }
            case 5: {
                String name = (String) this.task;
                CallbackRunnable2 callback = (CallbackRunnable2) this.param;
                DebugLog.log("" + name + " running callback");
                try {
                    callback.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                // endSection runs on both the normal and the failing path.
                Trace.endSection();
                return;
            }
            case 6: {
                MetricsRunner metricsEvent = (MetricsRunner) this.task;
                ReadListener metricsReader = (ReadListener) this.param;
                metricsEvent.submit(new CallbackRunnable2(metricsEvent, metricsReader, (byte) 0), "read");
                return;
            }
            case 7: {
                ServiceFactory messageHandlers = (ServiceFactory) this.task;
                ResultUtils clientWrapper = (ResultUtils) this.param;
                // fourth is read as a MetricsRunner; first holds the ServiceClient whose handler
                // receives the result.
                MetricsRunner metricsHandler = (MetricsRunner) messageHandlers.fourth;
                try {
                    ((ServiceClient) messageHandlers.first).handler.handleResult(metricsHandler, clientWrapper);
                } catch (Exception exception) {
                    // An Exception from handleResult is only logged, so the report submission and
                    // decrement below still run; an Error is not caught here.
                    metricsHandler.logError("onSucceded", exception);
                }
                ((MetricsRunner) messageHandlers.fourth).submit(new ReportTask(messageHandlers, (byte) 3), "maybeReportMetrics");
                // The pending counter drops last, after the report task is submitted.
                metricsHandler.tracker.pending.decrementAndGet();
                return;
            }
            case 8: {
                // Kinds 0 and 8 to 12 only unpack task and param and pass them to a static method
                // of the named plugin or tracker.
                NetworkScope coroutineScope = (NetworkScope) this.task;
                NetworkPlugin networkPlugin = (NetworkPlugin) this.param;
                NetworkPlugin.startLoading(coroutineScope, networkPlugin);
                return;
            }
            case 9: {
                NetworkPlugin plugin = (NetworkPlugin) this.task;
                PluginRequest call = (PluginRequest) this.param;
                NetworkPlugin.startInfoNotifier(plugin, call);
                return;
            }
            case 10: {
                AppForegroundTracker tracker = (AppForegroundTracker) this.task;
                Activity activity = (Activity) this.param;
                AppForegroundTracker.registerScreenCapture(tracker, activity);
                return;
            }
            case 11: {
                StatusBarPlugin statusBar = (StatusBarPlugin) this.task;
                PluginRequest caller = (PluginRequest) this.param;
                StatusBarPlugin.d(statusBar, caller);
                return;
            }
            case 12: {
                TextZoomPlugin zoomPlugin = (TextZoomPlugin) this.task;
                PluginRequest invocationParams = (PluginRequest) this.param;
                TextZoomPlugin.c(zoomPlugin, invocationParams);
                return;
            }
            default: {
                Runnable payloadTask = (Runnable) this.param;
                CloseableTask completionTask = (CloseableTask) this.task;
                try {
                    payloadTask.run();
                } finally {
                    completionTask.finish();
                }
                return;
            }
        }
    }

    /**
     * Here task comes before param, the reverse of the two-argument constructor's order.
     */
    public TaskRunnable3(Object task, Object param, byte kind) {
        this.kind = kind;
        this.task = task;
        this.param = param;
    }
}
