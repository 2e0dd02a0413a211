/*
 * Saved locals, a conversation and a lock handle, for a suspended StateMachine.process. On resume
 * it records the result, sets the sign bit of label, and calls process again with null and this
 * object.
 */
package unnamed;

public final class SuspendStateMachine4 extends ContinuationImpl {
   public Conversation conversation;
   public LockHandle lock;
   public Object result;
   public int label;
   public final StateMachine owner;

   public SuspendStateMachine4(StateMachine owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
