/*
 * Sending end of a channel: a non-suspending offer, close, and a suspending emit that takes a
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ChannelSender extends ChannelBase, Emitter {
   boolean offer(Object element);

   void close();

   @Override
   Object emit(Object value, Continuation continuation);
}
