/*
 * Gives each thread its own LoopDispatcher. The first call on a thread creates a
 * ThreadLoopDispatcher for that thread and stores it in a thread-local, and later calls on the
 * same thread return that instance.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal currentHolder = new ThreadLocal<>();

    public static LoopDispatcher current() {
        ThreadLocal<LoopDispatcher> threadLocal = currentHolder;
        LoopDispatcher holderValue = threadLocal.get();
        // An empty slot means this thread has no dispatcher yet, so one is created for the current
        // thread and stored.
        if (holderValue == null) {
            holderValue = new ThreadLoopDispatcher(Thread.currentThread());
            threadLocal.set(holderValue);
        }
        return holderValue;
    }
}
