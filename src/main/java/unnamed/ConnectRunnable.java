/*
 * Runs a connect step for ServiceConnectionManager while holding its lock. It records the
 * connection as pending, posts a ConnectedAction to the connection's binder, counts the connect
 * and then binds the service with the stored callback.
 */
package unnamed;

public final class ConnectRunnable extends CallbackRunnable {
    public final ServiceBinderHolder connection;
    public final ServiceConnectionManager owner;
    public final ConnectionCallback callback2;

    public ConnectRunnable(ServiceConnectionManager owner, ServiceBinderHolder callback, ServiceBinderHolder serviceBinderHolder, ConnectionCallback connectionCallback) {
        super(callback);
        this.connection = serviceBinderHolder;
        this.callback2 = connectionCallback;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        synchronized (this.owner.lock) {
            ServiceConnectionManager manager = this.owner;
            ServiceBinderHolder connection = this.connection;
            manager.pendingConnections.add(connection);
            connection.binder.post(new ConnectedAction(manager, connection, (byte) 28));
            // getAndIncrement returns the old count, so the warning fires on every connect after
            // the first, and binding still goes ahead.
            if (this.owner.connectCount.getAndIncrement() > 0) {
                this.owner.logger.warn("Already connected to the service.");
            }
            ServiceConnectionManager.bindService(this.owner, this.callback2);
        }
    }
}
