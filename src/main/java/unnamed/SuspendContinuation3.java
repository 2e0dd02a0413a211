/*
 * Continuation state for a suspending PromptController method: each resume stores the result, sets
 * the sign bit of resumeFlags and calls owner.execute again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl {
        public PromptMutexImpl state;
        public final PromptController owner;
        public Object result;
        public int resumeFlags;
        public SuspendContinuation3(PromptController owner, ContinuationImpl continuationImpl) {
            super(continuationImpl);
            this.owner = owner;
        }
        @Override
        public final Object invokeSuspend(Object i) {
            this.result = i;
            // mark the continuation as re-entered
            this.resumeFlags |= Integer.MIN_VALUE;
            return owner.execute(this);
        }
    }
