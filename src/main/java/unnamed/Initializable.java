/*
 * Base task with a one-shot initialized flag on top of ForwardingTask's host. The one-argument
 * constructor adds to the host's createdCount and the two-argument one does not. checkInitialized
 * and a repeated initialize call only log a message through Logger2 and never throw.
 */
package unnamed;

public abstract class Initializable extends ForwardingTask {
	public boolean initialized;

	public Initializable(TaskHost host) {
		super(host);
		((TaskHost) this.host).createdCount++;
	}

	public final void checkInitialized() {
		if (this.initialized) {
			return;
		}
		Logger2.v("Not initialized");
	}

	public final void initialize() {
		if (!this.initialized) {
			if (!this.canInitialize()) {
				((TaskHost) this.host).pendingCount.incrementAndGet();
				this.initialized = true;
			}
			return;
		}
		Logger2.v("Can't initialize twice");
	}

	public boolean canInitialize() {
		return true;
	}

	// Does not count this instance on the host
	public Initializable(TaskHost host, int variant) {
		super(host);
	}
}
