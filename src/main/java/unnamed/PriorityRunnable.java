/*
 * Runs a delegate Runnable after per-mode thread setup: mode 0 renames the current thread and
 * resets its priority to the default of 0, mode 1 runs it untouched, and other modes only reset
 * the priority.
 */
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final byte mode;
    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate, byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Runnable delegate = this.delegate;
        switch (mode) {
            case 0:
                Thread.currentThread().setName("JavaCronetEngine");
                Process.setThreadPriority(0);
                delegate.run();
                return;
            case 1:
                delegate.run();
                return;
            default:
                Process.setThreadPriority(0);
                delegate.run();
        }
    }

    @Override
    public String toString() {
        // Only mode 1 reports the delegate's description; other modes use Object's default.
        switch (this.mode) {
            case 1:
                return this.delegate.toString();
            default:
                return super.toString();
        }
    }
}
