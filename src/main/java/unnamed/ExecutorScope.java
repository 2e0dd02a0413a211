/*
 * Closeable dispatcher whose subclasses supply an Executor; the static block null-checks
 * PluginDispatcher.DEFAULT when the class loads.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorScope extends PluginDispatcher implements Closeable, AutoCloseable {
    static {
        PluginDispatcher.DEFAULT.getClass();
    }

    public abstract Executor getExecutor();
}
