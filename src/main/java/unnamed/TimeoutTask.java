/*
 * Runs one of two timeout actions on a client owner, chosen by the kind byte: kind 0 handles
 * inactivity, and any other kind only logs that tasks sat queued for a long time. Both paths check
 * that the service host's log is initialized before writing to it.
 */
package unnamed;

public final class TimeoutTask extends BaseTask {
    public final byte kind;
	public final ClientOwner owner;

	public TimeoutTask(ClientOwner owner, TaskHost host, byte kind) {
		super(host);
        this.kind = kind;
		this.owner = owner;
	}
	@Override
	public final void run() {
        byte kind;
        
        kind = this.kind;
        
        var clientOwner = this.owner;
        
        switch (kind) {
            case (byte) 0: {
                // Pending state is cleared even when the client is not bound; only a bound client
                // logs the inactivity message and disconnects.
                clientOwner.clearPending();
                if (clientOwner.isBound()) {
                    var serviceHost = ((ServiceHost) clientOwner.host);
                    var serviceLog = serviceHost.log;
                    ServiceHost.checkInitialized(serviceLog);
                    var inactivityLog = serviceLog.inactivityLog;
                    inactivityLog.log("Inactivity, disconnecting from the service");
                    clientOwner.disconnect();
                }
                
                
                return;
            }
            default: {
                var serviceHost = ((ServiceHost) clientOwner.host);
                var serviceLog = serviceHost.log;
                ServiceHost.checkInitialized(serviceLog);
                var queueLog = serviceLog.queueLog;
                queueLog.log("Tasks have been queued for a long time");
                return;
            }
        }
    }
}
