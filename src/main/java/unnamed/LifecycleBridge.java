/*
 * Lifecycle observer that forwards the destroy, start and stop events to a LifecycleHandler. Each
 * callback passes the ViewLifecycle it receives as its argument, not the stored owner.
 */
package unnamed;

public final class LifecycleBridge implements LifecycleObserver {
	public final ViewLifecycle owner;
	public final LifecycleHandler handler;

	public LifecycleBridge(ViewLifecycle owner, LifecycleHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@OnLifecycleEvent(
		value = LifecycleEvent.ON_DESTROY
	)
	public void onDestroy(ViewLifecycle lifecycle) {
		this.handler.destroy(lifecycle);
	}

	@OnLifecycleEvent(
		value = LifecycleEvent.ON_START
	)
	public void onStart(ViewLifecycle lifecycle) {
		this.handler.start(lifecycle);
	}

	@OnLifecycleEvent(
		value = LifecycleEvent.ON_STOP
	)
	public void onStop(ViewLifecycle lifecycle) {
		this.handler.stop(lifecycle);
	}
}
