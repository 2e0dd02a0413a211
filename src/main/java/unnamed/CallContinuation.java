/*
 * Continuation for a suspending CallOwner.execute call: resuming stores the result, sets the sign
 * bit of label and re-enters execute with only this continuation.
 */
package unnamed;

public final class CallContinuation extends ContinuationImpl {

   public final CallOwner owner;
   public Object result;
   public int label;


   public CallContinuation(CallOwner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, null, 0L, null, this);
   }
}
