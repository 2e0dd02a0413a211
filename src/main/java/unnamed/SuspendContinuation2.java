/*
 * Continuation state for a suspending call on SuspendOwner, holding the saved call state, the
 * result and the resume label.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
    public FlingState callState;
    public Object result;
    public int label;
    public final SuspendOwner this$0;

    public SuspendContinuation2(SuspendOwner suspendOwner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so resumeWith continues the
        // call instead of starting it afresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resumeWith(null, this);
    }
}
