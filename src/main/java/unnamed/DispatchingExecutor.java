/*
 * Adapts a PluginDispatcher to the java.util.concurrent Executor interface. With an empty
 * coroutine context, execute asks DispatchHelper whether a dispatch is needed. If so, the runnable
 * goes to the dispatcher; if not, it runs at once on the calling thread. toString reports the
 * wrapped dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

public final class DispatchingExecutor implements Executor {
    public final PluginDispatcher dispatcher;

    public DispatchingExecutor(PluginDispatcher pluginDispatcher) {
        this.dispatcher = pluginDispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        if (DispatchHelper.isDispatchNeeded(dispatcher, context)) {
            DispatchHelper.dispatch(dispatcher, context, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final String toString() {
        return dispatcher.toString();
    }
}
