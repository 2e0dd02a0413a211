/*
 * Runs one of two teardown steps for a service connection, chosen by the type byte. Type 0
 * releases one counted call and unbinds only when the last call ends. Any other type unlinks the
 * death recipient from the service binder and clears the binding.
 */
package unnamed;

public final class ConnectionReleaseTask extends ServiceTask {
    /**
     * The value 0 requires target to be a ServiceConnectionManager. Any other value requires a
     * BinderDeathHandler whose manager is one.
     */
    public final byte type;
    public final Object target;

    public ConnectionReleaseTask(Object target, byte type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0: {
                Object lock = ((ServiceConnectionManager) this.target).lock;
                // The manager's lock makes the count check and the unbind run as a single step.
                synchronized (lock) {
                    // decrementAndGet runs only when the count is positive. A count of 2 drops to
                    // 1 and the connection stays open. A count of 1 drops to 0 and goes on to
                    // unbind. A count already at 0 is left as it is.
                    if (((ServiceConnectionManager) this.target).activeCalls.get() > 0
                            && ((ServiceConnectionManager) this.target).activeCalls.decrementAndGet() > 0) {
                        ((ServiceConnectionManager) this.target).logger.info("Leaving the connection open for other ongoing calls.");
                    } else {
                        ServiceConnectionManager manager = (ServiceConnectionManager) this.target;
                        if (manager.service != null) {
                            manager.logger.info("Unbind from service.");
                            ServiceConnectionManager current = (ServiceConnectionManager) this.target;
                            current.context.unbindService(current.connection);
                            manager = (ServiceConnectionManager) this.target;
                            manager.bound = false;
                            manager.service = null;
                            manager.connection = null;
                        }
                        // Runs whether or not a service was bound, so the disconnect callback also
                        // fires when service was already null.
                        manager.onDisconnected();
                    }
                }
                return;
            }
            default: {
                ServiceConnectionManager manager = (ServiceConnectionManager) ((BinderDeathHandler) this.target).manager;
                manager.logger.info("unlinkToDeath");
                // Requires manager.service to be non-null. This path clears service and bound but
                // never calls unbindService.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                return;
            }
        }
    }
}
