/*
 * Thread factory that names each thread with one of two prefixes, chosen at construction, plus an
 * atomic counter starting at 1, e.g. WM.task-1 and then WM.task-2.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger mThreadsCreated;
    public final boolean mUseTaskThread;

    public NamedThreadFactory(boolean useTaskThread) {
        this.mUseTaskThread = useTaskThread;
        this.mThreadsCreated = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Throws NullPointerException on a null runnable before any thread is made.
        runnable.getClass();
        String prefix;
        prefix = this.mUseTaskThread ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, prefix + this.mThreadsCreated.incrementAndGet());
    }
}
