/*
 * Presents content requests and renders the latest snapshot of them. present wraps each request in
 * a StateSnapshot and hands it, together with this holder, to a SuspendAction that runs through
 * CoroutineUtils.runScoped under the shared guard. render reads the StateSnapshot held in current
 * and passes it with its request to the content lambda, drawing nothing while current is null. On
 * every path render closes its group and registers a RetryLambda on the restart scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeStateHolder implements ContentPresenter {
   public final ContentLambda content;
   public final SharedGuard guard = new SharedGuard();
   public final LazyHolder current = AppUtils.newState((Object)null);

   public ComposeStateHolder(ContentLambda content) {
      this.content = content;
   }

   @Override
   public final Object present(ContentRequest request, SuspendBlock continuation) {
      StateSnapshot snapshot = new StateSnapshot(request);
      SuspendAction action = new SuspendAction(this, snapshot, null, (byte) 4);
      ScopeKey key = ScopeKey.Default;
      Object result = CoroutineUtils.runScoped(new CollectorCoroutine(key, this.guard, action, null, (byte) 3), continuation);
      // The suspension marker is handed back unchanged so that the caller suspends; any other
      // result means the work finished, and Unit is returned.
      if (result == CoroutineState.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   public final void render(final Function0 callback, ComposeContext composer, final int changed) {
      composer.startGroup(723898654);
      // Bit 32 is set when the composer reports this holder as changed, and bit 16 when it does
      // not, ORed into the caller's flags. shouldExecute then gets bit 0 and whether the bits
      // under mask 19 differ from 18.
      int flags = (composer.changed(this) ? 32 : 16) | changed;
      if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
         StateSnapshot snapshot = (StateSnapshot)this.current.getValue();
         if (snapshot != null) {
            ContentRequest request = snapshot.request;
            this.content.invoke(snapshot, request, callback, composer, 384);
         } else {
            // With no snapshot yet, the group is closed here and a restart block of kind 0 is
            // registered. The return keeps the shared endGroup call below from running a second
            // time.
            RestartScope scope = composer.endGroup();
            if (scope != null) {
               scope.updateBlock = (new RetryLambda(this, callback, changed, (byte) 0));
            }

            return;
         }
      } else {
         composer.skipGroup();
      }

      RestartScope scope = composer.endGroup();
      if (scope != null) {
         // The kind-1 restart block re-runs render with the same callback and changed flags
         // whenever the scope is restarted.
         scope.updateBlock = (new RetryLambda(this, callback, changed, (byte) 1));
      }
   }
}
