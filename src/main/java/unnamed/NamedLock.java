/*
 * Shares one ReentrantLock per name across instances. The constructor looks the name up in a
 * static map while holding a global monitor and creates the lock on first use, so NamedLocks built
 * with the same name hold the same lock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    public static final ChartBitmapRenderer LOCKS_MUTEX;
    public static final LinkedHashMap LOCKS;
    public final ReentrantLock lock;
    public final PointerDriver logger;

    static {
        ChartBitmapRenderer chartBitmapRenderer = new ChartBitmapRenderer((byte) 16);
        LOCKS_MUTEX = chartBitmapRenderer;
        LOCKS = new LinkedHashMap();
    }

    public NamedLock(String name, boolean withLogger) {
        ReentrantLock reentrantLock;
        ChartBitmapRenderer chartBitmapRenderer = LOCKS_MUTEX;
        // Holding the shared monitor stops two threads from creating different locks for the same
        // new name.
        synchronized (chartBitmapRenderer) {
            LinkedHashMap linkedHashMap = LOCKS;
            Object lockObject = linkedHashMap.get(name);
            if (lockObject == null) {
                lockObject = new ReentrantLock();
                linkedHashMap.put(name, lockObject);
            }
            reentrantLock = (ReentrantLock) lockObject;
        }
        this.lock = reentrantLock;
        // A logger is attached only when requested; otherwise this field is null.
        this.logger = withLogger ? new PointerDriver(name, (byte) 20) : null;
    }
}
