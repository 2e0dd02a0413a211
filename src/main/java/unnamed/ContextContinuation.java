/*
 * Saved locals for a suspended ContextSuspender.run: the caller's coroutine context, the new
 * context and two saved values. invokeSuspend records the result, sets the sign bit of label, and
 * re-enters run with null arguments and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextContinuation extends ContinuationImpl {
   public CoroutineContext callerContext;
   public Object savedValue;
   public CoroutineContext newContext;
   public Object savedState;
   public Object result;
   public int label;

   public ContextContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContextSuspender.run(null, null, null, null, this);
   }
}
