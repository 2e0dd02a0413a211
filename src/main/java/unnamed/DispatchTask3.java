/*
 * A Runnable with two modes, fixed by the constructor that built it. Kind 0 hands a SwitchRunnable
 * wrapping this task to the executor. Kind 1 removes a registered callback from a registry, at
 * most once.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchTask3 implements Runnable {
    public final byte kind;
    public final Object task;
    /**
     * Only kind 1 reads this flag. It turns true after the first removal, so later runs of the
     * same instance do nothing.
     */
    public boolean started;
    public final Object executor;

    public DispatchTask3(DispatchSource task, Executor executor) {
        this.kind = 0;
        this.task = task;
        this.started = false;
        this.executor = executor;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            if (!this.started) {
                ((CallbackRegistry) this.executor).remove((RegisteredCallback) this.task);
                this.started = true;
            }
        } else {
            ((Executor) this.executor).execute(new SwitchRunnable(this, (byte) 10));
        }
    }

    public DispatchTask3(CallbackRegistry registry, RegisteredCallback callback) {
        this.kind = 1;
        // getClass throws NullPointerException on a null callback before any field is assigned.
        callback.getClass();
        this.executor = registry;
        this.task = callback;
    }
}
