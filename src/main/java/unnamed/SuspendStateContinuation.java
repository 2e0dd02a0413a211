/*
 * Continuation frame for a suspend function of owner. It keeps the resumed result and a label,
 * then calls owner.resume with itself.
 */
package unnamed;

public final class SuspendStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ContinuationOwner owner;

    public SuspendStateContinuation(ContinuationOwner continuationOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so all other bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
