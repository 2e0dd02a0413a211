/*
 * Runs when a service connection completes. While holding the manager's lock, it records the
 * pending connection, attaches a completion listener to its task, counts the connection and runs
 * the callback task through the manager.
 */
package unnamed;

public final class ServiceConnectTask extends BinderTask {
   public final CompletionSource connection;
   public final BinderTask callback;
   public final ServiceBinder manager;

   public ServiceConnectTask(ServiceBinder manager, CompletionSource source, CompletionSource connection, BinderTask callback) {
      super(source);
      this.connection = connection;
      this.callback = callback;
      this.manager = manager;
   }

   @Override
   public final void onServiceConnected() {
      synchronized (this.manager.lock) {
         ServiceBinder manager = this.manager;
         CompletionSource connection = this.connection;
         manager.pendingConnections.add(connection);
         connection.task.addCompletionListener(new MultiTaskHandler(manager, connection, (byte)7));
         // getAndIncrement returns the count from before the increment, so the debug message is
         // logged for every connection after the first.
         if (this.manager.connectCount.getAndIncrement() > 0) {
            this.manager.logger.debug("Already connected to the service.");
         }

         ServiceBinder.runTask(this.manager, this.callback);
      }
   }
}
