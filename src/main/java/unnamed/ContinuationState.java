/*
 * Suspension state for Owner.process. invokeSuspend saves the resumed result and sets the sign bit
 * of label. It then calls process(false, this) again, with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationBase {
    public StateBase pending;
    public final Owner this$0;
    public boolean started;
    public int label;
    public Owner cachedOwner;
    public Object result;

    public ContinuationState(Owner this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(false, this);
    }
}
