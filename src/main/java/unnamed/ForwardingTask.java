/*
 * Base task whose worker-thread check goes to the host's scheduler, after
 * ServiceHost.ensureInitialized has run on that scheduler.
 */
package unnamed;

public abstract class ForwardingTask extends uy9Base {
    public ForwardingTask(ServiceHost host) {
        super(host);
    }

    @Override
    public final void checkOnWorkerThread() {
        WorkerScheduler scheduler = ((ServiceHost) this.host).scheduler;
        ServiceHost.ensureInitialized(scheduler);
        scheduler.checkOnWorkerThread();
    }
}
