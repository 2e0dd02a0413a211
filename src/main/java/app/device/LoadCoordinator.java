/*
 * Coordinates a device's init, scan and load phases with boolean flags guarded by one read-write
 * lock, plus one-shot latches that let other threads wait for init and load to end. startInit
 * creates a fresh init latch and completeInit releases it, while awaitInit, isInitComplete and
 * isInitInProgress observe it. startLoad creates the load latch, finishLoad or reset releases it,
 * and animatorGoal and isScanInProgress wait on or inspect it. The pending scan and pending load
 * flags are each set by one method and consumed by another. Latches are read under the lock but
 * awaited after it is released, so a waiting thread never blocks state changes.
 */
package app.device;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LoadCoordinator {
    public static int flowKey = 7720;
    public static int flowGuard;
    private static String VGA_GPS;

    /**
     * Guards every flag and both latch fields. Queries take the read lock; most transitions take
     * the write lock.
     */
    private final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    private volatile boolean initStarted = false;
    private volatile boolean scanStarted = false;
    private volatile boolean pendingScan = false;
    private volatile boolean loadPending = false;
    private volatile boolean loading = false;
    private volatile boolean forceLoad = false;

    /**
     * Created anew with count 1 by each successful startInit and never cleared by reset. For that
     * reason the init queries also check initStarted.
     */
    private CountDownLatch initLatch = null;
    /**
     * Created anew for each load that startLoad admits; counted down by finishLoad or reset.
     */
    private CountDownLatch loadLatch = null;

    static {
        StringPool.flowKey = 3496;
        StringPool.flowKey = 6859;
        StringPool.flowGuard = 4146;
        flowGuard = 4748;
        StringPool.flowGuard = 3616;
        // The tag from StringPool.tagOf is passed as the first argument to every debug and error
        // call in this class.
        VGA_GPS = StringPool.tagOf(LoadCoordinator.class);
    }


    // Returns the running load's latch, or null when no load matches the requested mode.
    private CountDownLatch getLoadLatch(boolean rescan) {
        stateLock.readLock().lock();
        try {
            if (loading && loadLatch != null) {
                // A rescan caller only matches a load started with rescan. For example, after
                // startLoad(false), getLoadLatch(true) returns null, so animatorGoal(true) returns
                // true at once.
                if (!rescan || forceLoad)
                    return loadLatch;
            }
        } finally {
            stateLock.readLock().unlock();
        }
        return null;
    }


    public boolean isInitStarted() {
        stateLock.readLock().lock();
        try {
            return initStarted;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Consumes the pending scan mark. After one markPendingScan, only the first caller gets true.
     */
    public boolean initializeLink() {
        stateLock.writeLock().lock();
        try {
            if (!pendingScan)
                return false;

            pendingScan = false;
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    /**
     * Marks a load as pending once. It returns false if a load is already pending, otherwise
     * whether a load is running now. The mark makes the next startLoad refuse.
     */
    public boolean requestLoad() {
        StringPool.debug(VGA_GPS, StringPool.decode(""));
        stateLock.writeLock().lock();
        try {
            if (loadPending)
                return false;

            loadPending = true;
            return loading;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void reset() {
        stateLock.writeLock().lock();
        try {
            // Releases threads waiting on a running load before clearing the flags, so
            // animatorGoal returns for them instead of blocking.
            if (loading && loadLatch != null)
                loadLatch.countDown();
            initStarted = false;
            scanStarted = false;
            loading = false;
            forceLoad = false;
            loadPending = false;
            pendingScan = false;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Grants the scan to a single caller until finishScan clears scanStarted, and drops any
     * pending scan mark.
     */
    public boolean tryToDownload() {
        stateLock.writeLock().lock();
        try {
            if (scanStarted)
                return false;

            scanStarted = true;
            pendingScan = false;
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    public boolean isPendingScan() {
        stateLock.readLock().lock();
        try {
            return pendingScan;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public void finishLoad() {
        stateLock.readLock().lock();
        CountDownLatch resolved = null;
        try {
            // Makes a repeated finishLoad a no-op, so the latch is released only for a running
            // load.
            if (!loading)
                return;

            loading = false;
            loadPending = false;
            forceLoad = false;
            resolved = loadLatch;
        } finally {
            stateLock.readLock().unlock();
        }
        // Counting down after the unlock wakes waiters without holding the lock.
        if (resolved != null)
            resolved.countDown();
    }

    /**
     * Returns true when no matching load runs or the load ends in time. A null timeout waits with
     * no limit. A timeout or an interrupt returns false.
     */
    public boolean animatorGoal(boolean rescan, Long timeoutMs) {
        CountDownLatch latch = getLoadLatch(rescan);
        if (latch == null)
            return true;

        StringPool.debug(VGA_GPS, StringPool.decode(""));
        try {
            if (timeoutMs == null) {
                latch.await();
                return true;
            }
            return latch.await(timeoutMs.longValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            StringPool.debug(VGA_GPS, StringPool.decode(""));
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Consumes the pending load mark the same way initializeLink consumes the pending scan.
     */
    public boolean syncHemisphereListDataToReel() {
        stateLock.writeLock().lock();
        try {
            if (!loadPending)
                return false;

            loadPending = false;
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    public boolean isInitComplete() {
        stateLock.readLock().lock();
        try {
            return initStarted && initLatch != null && initLatch.getCount() == 0;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public boolean awaitInit(int timeoutMs) {
        stateLock.readLock().lock();
        CountDownLatch latch;
        try {
            if (!initStarted || initLatch == null) {
                StringPool.debug(VGA_GPS, StringPool.decode(""));
                return false;
            }
            latch = initLatch;
        } finally {
            stateLock.readLock().unlock();
        }

        StringPool.debug(VGA_GPS, StringPool.decode(""));
        boolean completed = false;
        try {
            completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!completed)
                StringPool.error(VGA_GPS, StringPool.decode(""));
        } catch (InterruptedException e) {
            StringPool.error(VGA_GPS, StringPool.decode(""), e);
            ErrorReporter.getInstance().report(e);
        }

        // initStarted is read again because completeInit(false) clears it before releasing the
        // latch. A failed init therefore returns false even though await succeeded.
        stateLock.readLock().lock();
        try {
            return initStarted && completed;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Only the first caller gets true until reset or completeInit(false) clears initStarted.
     */
    public boolean startInit() {
        stateLock.writeLock().lock();
        try {
            if (initStarted)
                return false;

            initStarted = true;
            initLatch = new CountDownLatch(1);
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    public void completeInit(boolean success) {
        stateLock.readLock().lock();
        CountDownLatch resolved;
        try {
            // Passing false clears initStarted, so a later startInit can retry with a new latch.
            initStarted = success;
            resolved = initLatch;
        } finally {
            stateLock.readLock().unlock();
        }
        if (resolved != null)
            resolved.countDown();
    }

    public boolean markPendingScan() {
        stateLock.writeLock().lock();
        try {
            if (pendingScan)
                return false;

            pendingScan = true;
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    public boolean isScanStarted() {
        stateLock.readLock().lock();
        try {
            return scanStarted;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public boolean startLoad(boolean rescan) {
        stateLock.writeLock().lock();
        try {
            if (loading)
                return false;

            // A pending request makes this call refuse and consume the mark. For example,
            // requestLoad then startLoad(false) returns false, and a second startLoad(false)
            // returns true.
            if (loadPending) {
                StringPool.debug(VGA_GPS, StringPool.decode(""));
                loadPending = false;
                return false;
            }

            loading = true;
            loadLatch = new CountDownLatch(1);
            // Records whether this load was started as a rescan; getLoadLatch uses it to match
            // waiters.
            forceLoad = rescan;
        } finally {
            stateLock.writeLock().unlock();
        }
        return true;
    }

    public boolean isInitInProgress() {
        stateLock.readLock().lock();
        CountDownLatch latchSnapshot = null;
        try {
            if (initStarted)
                latchSnapshot = initLatch;
        } finally {
            stateLock.readLock().unlock();
        }
        // In progress means init has started and its latch still has count 1.
        return latchSnapshot != null && latchSnapshot.getCount() > 0;
    }

    public boolean isScanInProgress(boolean rescan) {
        CountDownLatch latch = getLoadLatch(rescan);
        // Uses the same mode matching as animatorGoal. A load counts as in progress only while its
        // latch is unreleased.
        return latch != null && latch.getCount() > 0;
    }

    public void finishScan() {
        stateLock.writeLock().lock();
        try {
            // Clearing the flag lets tryToDownload grant the scan again.
            scanStarted = false;
        } finally {
            stateLock.writeLock().unlock();
        }
    }
}
