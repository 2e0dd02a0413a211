/*
 * Lifecycle observer that, when constructed, wraps the source in a callback-backed ValueBinder
 * bound to itself; enabled changes are ignored.
 */
package unnamed;

public final class LifecycleBinder extends LifecycleObserverBase {
   public final ValueBinder binder;

   public LifecycleBinder(LifecycleSource source) {
      ValueBinder binder = new ValueBinder(new BinderCallback(source, (byte) 4));
      binder.bind(this);
      this.binder = binder;
   }

   @Override
   public final void onEnabledChanged(boolean enabled) {
   }
}
