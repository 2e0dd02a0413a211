/*
 * Continuation that, when resumed, stores the resumed value in result and passes itself back to
 * owner.resume, which can read result and label.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public final SuspendOwner owner;
    public SuspendingContinuation(SuspendOwner owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
