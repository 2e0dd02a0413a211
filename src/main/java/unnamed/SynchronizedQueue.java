/*
 * Wraps ObjectPool's acquire and release in one lock, so the two calls never run at the same time
 * on a single instance. The constructor passes 12 and the byte 1 to ObjectPool.
 */
package unnamed;

public final class SynchronizedQueue extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedQueue() {
        super(12, (byte) 1);
    }

    @Override
    public final boolean release(Object instance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(instance);
        }
        return release;
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }
}
