/*
 * Continuation for a suspended collect on a FlowSource: invokeSuspend stores the resumed result,
 * sets the sign bit of label, then calls flow.collect again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends Continuation2 {

    public Object result;
    public final FlowSource flow;
    public int label;

    public CollectContinuation(FlowSource flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
