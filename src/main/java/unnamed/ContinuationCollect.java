/*
 * Holds the state of a suspended collect on the owning flow: invokeSuspend stores the resumed
 * result, sets the label's top bit (Integer.MIN_VALUE) and re-enters the owner's collect, passing
 * itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationCollect extends ContinuationImpl {
    public final CollectingFlow owner;
    public int label;
    public Object result;

    public ContinuationCollect(CollectingFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
