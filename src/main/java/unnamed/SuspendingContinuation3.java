/*
 * Holds the continuation state for a suspending initialize call on ZendeskInitializer: the resumed
 * result, a label and saved locals. When resumed, it marks the label and calls initialize again,
 * passing itself.
 */
package unnamed;

public final class SuspendingContinuation3 extends ContinuationImpl {
   public int label;

   public Object result;
   public PromptMutexImpl mutex;
   public Throwable error;
   public InitTarget target;
   public final ZendeskInitializer initializer;

   public SuspendingContinuation3(ZendeskInitializer initializer, ContinuationImpl completion) {
      super(completion);
      this.initializer = initializer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit on the label, the usual Kotlin marker for a resumed call; for example,
      // label 2 becomes Integer.MIN_VALUE + 2.
      this.label |= Integer.MIN_VALUE;
      return this.initializer.initialize(null, null, this);
   }
}
