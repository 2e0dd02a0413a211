/*
 * Runnable that hands a CodedFailure to the dispatcher's listeners. All three branches of the kind
 * switch make the same dispatch call, so kind does not change behavior here. Any kind value other
 * than 0 or 1 takes the default branch.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
   public final byte kind;
   public final EventDispatcher dispatcher;
   public final CodedFailure failure;

   public EventDispatchTask(EventDispatcher dispatcher, CodedFailure failure, byte kind) {
      this.kind = kind;
      this.dispatcher = dispatcher;
      this.failure = failure;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      CodedFailure failure = this.failure;
      EventDispatcher dispatcher = this.dispatcher;
      switch (kind) {
         case 0:
            dispatcher.getListeners().dispatch(failure);
            return;
         case 1:
            dispatcher.getListeners().dispatch(failure);
            return;
         default:
            dispatcher.getListeners().dispatch(failure);
      }
   }
}
