/*
 * Continuation that stores resume state for FlowHolder.resume and re-enters it on resumption.
 */
package unnamed;

public final class SuspendContinuation6 extends ContinuationBase {
    public FlowHolder currentHolder;
    public FlowState flow;
    public ScopeKey sender;
    public Object result;
    public int label;
    public final FlowHolder this$0;

    public SuspendContinuation6(FlowHolder owner, ContinuationBase completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit changes label before this continuation is passed back to resume.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are passed with this continuation itself.
        return FlowHolder.resume(this.this$0, null, null, this);
    }
}
