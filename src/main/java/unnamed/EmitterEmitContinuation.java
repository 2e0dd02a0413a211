/*
 * Holds the state of a suspended Emitter.emit call. On resumption it stores the result, sets the
 * top bit of label, and calls emit again with a null value and itself, leaving emit to read its
 * progress from this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitterEmitContinuation extends ContinuationImpl {

   public final Emitter owner;
   public Object result;
   public int label;


   public EmitterEmitContinuation(Emitter owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, this);
   }
}
